// Stand-in for the game's integrated server: only what the mod calls.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;

public final class MinecraftServer {
	private final Path saveFolder;

	/**
	 * Takes the save folder directly, whereas the game's server gets it from its level storage.
	 */
	public MinecraftServer(Path saveFolder) {
		this.saveFolder = saveFolder;
	}

	public Path getWorldPath(LevelResource resource) {
		return saveFolder.resolve(resource.path());
	}
}
