// Stand-in for the game's client: only what the mod calls, and join() for the host's part.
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

	/** Opens a singleplayer world, a connection, or neither (null). */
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
