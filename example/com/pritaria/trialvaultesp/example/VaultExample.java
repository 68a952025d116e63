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

/** Plays the game's part: world=FOLDER|server=ADDRESS mark|unmark|contains DIMENSION X Y Z. */
public final class VaultExample {
	public static void main(String[] args) {
		// Everything after the first '=' is kept, so "server=a=b" gives "a=b". With no '=' at all,
		// indexOf returns -1 and the whole argument is used.
		String place = args[0].substring(args[0].indexOf('=') + 1);
		// Any argument not starting with "world=" is taken as a server address. A world folder is
		// used as given, not under "saves" as the tests do.
		if (args[0].startsWith("world=")) {
			Minecraft.getInstance().join(new MinecraftServer(Path.of(place)), null);
		} else {
			Minecraft.getInstance().join(null, new ClientPacketListener(new ServerData(place)));
		}
		ResourceKey<Level> dimension = new ResourceKey<>(args[2]);
		// At least six arguments are needed, and non-numeric coordinates throw
		// NumberFormatException here.
		BlockPos pos = new BlockPos(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5]));
		// Any other action word falls through to the query alone.
		if (args[1].equals("mark")) {
			OpenedVaultStore.markOpened(dimension, pos);
		} else if (args[1].equals("unmark")) {
			OpenedVaultStore.unmark(dimension, pos);
		}
		System.out.println("opened: " + OpenedVaultStore.contains(dimension, pos));
	}
}
