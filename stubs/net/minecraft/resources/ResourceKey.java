// Stand-in for the game's registry key: only what the mod calls.
package net.minecraft.resources;

public final class ResourceKey<T> {
	private final String identifier;

	/** @param identifier for example "minecraft:overworld" */
	public ResourceKey(String identifier) {
		// Public here, whereas the game makes keys through ResourceKey.create from a registry and
		// a location.
		this.identifier = identifier;
	}

	public String identifier() {
		return identifier;
	}
}
