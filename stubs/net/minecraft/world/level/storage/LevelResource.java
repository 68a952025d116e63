// Stand-in for the game's save-folder locations: only ROOT, the save folder itself.
package net.minecraft.world.level.storage;

public record LevelResource(String path) {
	/**
	 * The game builds ROOT from "." and reads the name through getId, not path.
	 */
	public static final LevelResource ROOT = new LevelResource("");
}
