// Stand-in for the game's client connection: only what the mod calls.
package net.minecraft.client.multiplayer;

public final class ClientPacketListener {
	private final ServerData serverData;

	/**
	 * The game's listener is not built from a server entry alone.
	 */
	public ClientPacketListener(ServerData serverData) {
		this.serverData = serverData;
	}

	public ServerData getServerData() {
		return serverData;
	}
}
