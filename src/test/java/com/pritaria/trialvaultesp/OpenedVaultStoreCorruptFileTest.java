/*
 * Checks that a record file of broken JSON reads as empty, and that the next mark rewrites it as
 * JSON that parses and holds the vault. It uses OpenedVaultStoreTest's helpers.
 */
package com.pritaria.trialvaultesp;

import static com.pritaria.trialvaultesp.OpenedVaultStoreTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class OpenedVaultStoreCorruptFileTest {
	@Test
	void aCorruptRecordIsReadAsEmptyAndTheNextMarkWritesValidJson() throws IOException {
		record("{ not json");
		connect("play.example.net");
		assertFalse(OpenedVaultStore.contains(OVERWORLD, POS));
		OpenedVaultStore.markOpened(OVERWORLD, POS);
		// saved() throws on JSON that does not parse, so passing also proves the file was
		// rewritten.
		assertTrue(saved("mp:play.example.net"));
	}
}
