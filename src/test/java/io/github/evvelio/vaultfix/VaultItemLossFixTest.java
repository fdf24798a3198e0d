package io.github.evvelio.vaultfix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VaultItemLossFixTest {

    @Test
    void configIsOnByDefaultAndCanTurnTheFixOff(@TempDir Path dir) throws Exception {
        VaultItemLossFix.loadConfig(dir);
        assertTrue(VaultItemLossFix.enabled);
        var file = dir.resolve("vault_item_loss_fix.properties");
        assertTrue(Files.readString(file).contains("enabled=true"));
        Files.writeString(file, "enabled=false");
        VaultItemLossFix.loadConfig(dir);
        assertFalse(VaultItemLossFix.enabled);
    }
}
