// Stand-in for the Fabric loader, which no reachable registry serves: only what the mod calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The config folder of the game directory, which is the working directory. */
	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}
}
