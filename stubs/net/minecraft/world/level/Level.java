// Stand-in for the game's level: the type only.
package net.minecraft.world.level;

public abstract class Level {
}
