// Stand-in for the game's client, which no reachable registry serves: only what the mod calls,
// plus join() for the host's part.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;

public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private MinecraftServer singleplayerServer;
	private ClientPacketListener connection;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** Opens a singleplayer world (server not null) or a connection; null for either leaves it out. */
	public void join(MinecraftServer singleplayerServer, ClientPacketListener connection) {
		this.singleplayerServer = singleplayerServer;
		this.connection = connection;
	}

	public boolean hasSingleplayerServer() {
		return singleplayerServer != null;
	}

	public MinecraftServer getSingleplayerServer() {
		return singleplayerServer;
	}

	public ClientPacketListener getConnection() {
		return connection;
	}
}
