package com.pritaria.trialvaultesp;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OpenedVaultStoreTest {
	/**
	 * Relative, so it resolves against the working directory, the same base that the FabricLoader
	 * stub's config folder uses.
	 */
	static final Path FILE = Path.of("config/trialvaultesp/opened-vaults.json");
	static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("minecraft:overworld");
	/**
	 * In the record this becomes "minecraft:overworld|10|64|-3", the exact string that saved()
	 * looks for.
	 */
	static final BlockPos POS = new BlockPos(10, 64, -3);

	// Written before the store first loads its record: a fresh start of the game.
	@BeforeAll
	static void savedRecord() throws IOException {
		// Holds the entry that marking POS in the overworld would write, under the server key that
		// aSavedRecordIsReadBackOnAFreshStart reads.
		record("{\"mp:saved.example.net\": [\"minecraft:overworld|10|64|-3\"]}");
	}

	static void record(String json) throws IOException {
		// Files.writeString does not create parent folders, hence this call, which does nothing if
		// they already exist.
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, json);
	}

	static void open(String folder) {
		// A null connection makes the store see only the singleplayer world.
		Minecraft.getInstance().join(new MinecraftServer(Path.of("saves", folder)), null);
	}

	static void connect(String address) {
		Minecraft.getInstance().join(null, new ClientPacketListener(new ServerData(address)));
	}

	static boolean saved(String worldKey) throws IOException {
		// A missing key gives null and so false. A file that is not a JSON object makes
		// getAsJsonObject throw, which fails the test.
		JsonElement set = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().get(worldKey);
		return set != null && set.getAsJsonArray().contains(new JsonPrimitive("minecraft:overworld|10|64|-3"));
	}

	static String marker(String folder) throws IOException {
		// Throws if the store has written no marker into the save folder.
		return Files.readString(Path.of("saves", folder, "trialvaultesp-world-id.txt"));
	}

	@Test
	void markingSavesTheVaultUnderTheWorldsMarkerId() throws IOException {
		open("marked");
		OpenedVaultStore.markOpened(OVERWORLD, POS);
		assertTrue(OpenedVaultStore.contains(OVERWORLD, POS));
		assertTrue(saved("sp:" + marker("marked")));
	}

	@Test
	void aSavedRecordIsReadBackOnAFreshStart() {
		connect("saved.example.net");
		// Nothing is marked in this test, so only the seeded file can make this true.
		assertTrue(OpenedVaultStore.contains(OVERWORLD, POS));
	}

	@Test
	void unmarkingRemovesTheVault() throws IOException {
		open("unmarked");
		OpenedVaultStore.markOpened(OVERWORLD, POS);
		OpenedVaultStore.unmark(OVERWORLD, POS);
		assertFalse(OpenedVaultStore.contains(OVERWORLD, POS));
		assertFalse(saved("sp:" + marker("unmarked")));
	}

	@Test
	void recordsAreKeptApartPerDimensionWorldAndServer() throws IOException {
		open("apart");
		OpenedVaultStore.markOpened(OVERWORLD, POS);
		// Same position in another dimension, which counts as a different entry.
		assertFalse(OpenedVaultStore.contains(new ResourceKey<>("minecraft:the_nether"), POS));
		open("other");
		// Switching folders hides the mark made in "apart".
		assertFalse(OpenedVaultStore.contains(OVERWORLD, POS));
		connect("play.example.net");
		assertFalse(OpenedVaultStore.contains(OVERWORLD, POS));
		OpenedVaultStore.markOpened(OVERWORLD, POS);
		assertTrue(saved("mp:play.example.net"));
	}

	@Test
	void aBlankMarkerIsReplacedAndReusedAndAFolderWithoutOneFallsBackToItsName() throws IOException {
		// A marker of a single space, so the store has to treat it as absent.
		Files.writeString(Files.createDirectories(Path.of("saves", "blank")).resolve("trialvaultesp-world-id.txt"), " ");
		open("blank");
		OpenedVaultStore.markOpened(OVERWORLD, POS);
		// Marking replaced the blank marker with a real id.
		assertFalse(marker("blank").isBlank());
		open("blank");
		// Reopening reuses the stored id, so the earlier mark is found.
		assertTrue(OpenedVaultStore.contains(OVERWORLD, POS));
		// "file" is a plain file, so no marker can exist inside it, and the key becomes
		// "sp:folder:file".
		Files.writeString(Path.of("saves", "file"), "");
		open("file");
		OpenedVaultStore.markOpened(OVERWORLD, POS);
		assertTrue(saved("sp:folder:file"));
	}

	@Test
	void aConnectionWithoutAnAddressGoesToMpUnknown() throws IOException {
		// No server entry at all, which files the mark under "mp:unknown".
		Minecraft.getInstance().join(null, new ClientPacketListener(null));
		OpenedVaultStore.markOpened(OVERWORLD, POS);
		// A blank address maps to the same key, so the mark made without an entry is found.
		connect(" ");
		assertTrue(OpenedVaultStore.contains(OVERWORLD, POS));
		assertTrue(saved("mp:unknown"));
	}
}
