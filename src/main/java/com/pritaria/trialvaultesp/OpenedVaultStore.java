package com.pritaria.trialvaultesp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persisted per-world (and per-server-address for multiplayer) record of which trial vaults
 * the local player has already opened.
 */
public final class OpenedVaultStore {
	private static final Logger LOGGER = LoggerFactory.getLogger("TrialPritaRia");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path FILE = FabricLoader.getInstance().getConfigDir()
			.resolve("trialvaultesp").resolve("opened-vaults.json");

	/** worldKey -> "dimension|x|y|z" entries. Loaded lazily once; mutated in place afterwards. */
	private static Map<String, Set<String>> data;
	// Memoized per-server resolved singleplayer world id: the world-id marker file only needs to
	// be read from or written to disk once per open world.
	private static MinecraftServer cachedIdServer;
	private static String cachedWorldId;

	private OpenedVaultStore() {
	}

	private static synchronized Map<String, Set<String>> data() {
		if (data == null) {
			data = load();
		}
		return data;
	}

	/** @return true if this (dimension, position) was already marked opened in the current world. */
	public static synchronized boolean contains(ResourceKey<Level> dimension, BlockPos pos) {
		Set<String> set = data().get(worldKey());
		return set != null && set.contains(entryKey(dimension, pos));
	}

	/** Marks a (dimension, position) as opened in the current world and saves to disk if it changed. */
	public static synchronized void markOpened(ResourceKey<Level> dimension, BlockPos pos) {
		// The empty set is created before the add, so it stays in the map even when nothing is
		// saved.
		Set<String> set = data().computeIfAbsent(worldKey(), key -> new HashSet<>());
		if (set.add(entryKey(dimension, pos))) {
			save();
		}
	}

	/**
	 * Reverses a previous {@link #markOpened} and saves to disk if it changed.
	 */
	public static synchronized void unmark(ResourceKey<Level> dimension, BlockPos pos) {
		Set<String> set = data().get(worldKey());
		if (set != null && set.remove(entryKey(dimension, pos))) {
			save();
		}
	}

	// Dimension + block position identify a vault within one world.
	private static String entryKey(ResourceKey<Level> dimension, BlockPos pos) {
		// For example, position (10, 64, -3) gives "<dimension id>|10|64|-3".
		return dimension.identifier() + "|" + pos.getX() + "|" + pos.getY() + "|" + pos.getZ();
	}

	// Singleplayer: reuses one UUID minted once per world, written to a small "trialvaultesp-world-id.txt"
	// file in that world's own save folder (created on first open if absent, reused after that).
	// Multiplayer: the server address.
	static String worldKey() {
		Minecraft client = Minecraft.getInstance();
		try {
			MinecraftServer server = client.hasSingleplayerServer() ? client.getSingleplayerServer() : null;
			if (server != null) {
				return "sp:" + singleplayerWorldId(server);
			}
		} catch (Exception ignored) {
			// Any failure while resolving the singleplayer id puts every such world into one
			// shared "sp:unknown" bucket.
			return "sp:unknown";
		}
		try {
			ServerData serverData = client.getConnection() != null ? client.getConnection().getServerData() : null;
			if (serverData == null || serverData.ip == null || serverData.ip.isBlank()) {
				return "mp:unknown";
			}
			// The address is taken as typed, so two addresses for one server keep separate
			// records.
			return "mp:" + serverData.ip;
		} catch (Exception ignored) {
			return "mp:unknown";
		}
	}

	private static String singleplayerWorldId(MinecraftServer server) {
		// The cache is keyed by server object identity, so a newly started server for the same
		// world reads the marker file again rather than reusing the old id.
		if (server == cachedIdServer && cachedWorldId != null) {
			return cachedWorldId;
		}
		String id = resolveOrCreateWorldId(server);
		cachedIdServer = server;
		cachedWorldId = id;
		return id;
	}

	private static String resolveOrCreateWorldId(MinecraftServer server) {
		try {
			Path root = server.getWorldPath(LevelResource.ROOT);
			Path idFile = root.resolve("trialvaultesp-world-id.txt");
			if (Files.isRegularFile(idFile)) {
				String existing = Files.readString(idFile, StandardCharsets.UTF_8).strip();
				// A blank marker file counts as absent, and a fresh UUID overwrites it below.
				if (!existing.isEmpty()) {
					return existing;
				}
			}
			String fresh = UUID.randomUUID().toString();
			Files.createDirectories(root);
			Files.writeString(idFile, fresh, StandardCharsets.UTF_8);
			return fresh;
		} catch (Exception e) {
			LOGGER.warn("Could not read/write world-id marker file - falling back to the save folder name (less robust: gets confused if a deleted world's folder name gets reused).", e);
			try {
				// Two worlds that share a folder name share opened-vault entries under this key.
				return "folder:" + server.getWorldPath(LevelResource.ROOT).getFileName();
			} catch (Exception ignored) {
				return "unknown";
			}
		}
	}

	private static Map<String, Set<String>> load() {
		if (!Files.exists(FILE)) {
			return new HashMap<>();
		}
		try {
			String json = Files.readString(FILE, StandardCharsets.UTF_8);
			// Concrete HashMap/HashSet types give mutable sets, which markOpened and unmark change
			// in place.
			Type type = new TypeToken<HashMap<String, HashSet<String>>>() {
			}.getType();
			Map<String, Set<String>> loaded = GSON.fromJson(json, type);
			// An empty file makes Gson return null, which is treated the same as a missing file.
			return loaded != null ? loaded : new HashMap<>();
		} catch (IOException | RuntimeException e) {
			LOGGER.warn("Could not read {}, starting fresh.", FILE, e);
			return new HashMap<>();
		}
	}

	private static void save() {
		try {
			Files.createDirectories(FILE.getParent());
			// This writes the whole map. Callers reach here only after data() has loaded it, so
			// the field is never null at this point.
			Files.writeString(FILE, GSON.toJson(data), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LOGGER.warn("Could not write {}", FILE, e);
		}
	}
}
