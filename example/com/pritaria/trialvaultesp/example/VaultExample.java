package com.pritaria.trialvaultesp.example;

import java.nio.file.Path;

import com.pritaria.trialvaultesp.OpenedVaultStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Plays the game's part around the store, through the stand-ins of stubs/:
 * {@code world=FOLDER|server=ADDRESS mark|unmark|contains DIMENSION X Y Z}.
 */
public final class VaultExample {
	public static void main(String[] args) {
		if (args[0].startsWith("world=")) {
			Minecraft.getInstance().join(new MinecraftServer(Path.of(args[0].substring(6))), null);
		} else if (args[0].startsWith("server=")) {
			Minecraft.getInstance().join(null, new ClientPacketListener(new ServerData(args[0].substring(7))));
		} else {
			throw new IllegalArgumentException("expected world=FOLDER or server=ADDRESS, got " + args[0]);
		}
		ResourceKey<Level> dimension = new ResourceKey<>(args[2]);
		BlockPos pos = new BlockPos(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5]));
		switch (args[1]) {
			case "mark" -> OpenedVaultStore.markOpened(dimension, pos);
			case "unmark" -> OpenedVaultStore.unmark(dimension, pos);
			case "contains" -> {
			}
			default -> throw new IllegalArgumentException("expected mark, unmark or contains, got " + args[1]);
		}
		System.out.println("opened: " + OpenedVaultStore.contains(dimension, pos));
	}
}
