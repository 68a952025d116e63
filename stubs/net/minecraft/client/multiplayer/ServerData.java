// Stand-in for the game's server entry: only what the mod reads.
package net.minecraft.client.multiplayer;

public final class ServerData {
	/** The address as typed. */
	public final String ip;

	/**
	 * Takes only the address, where the game's entry also takes a name and more.
	 */
	public ServerData(String ip) {
		this.ip = ip;
	}
}
