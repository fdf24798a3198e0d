/*
 * Checks that loadConfig writes a properties file with the fix enabled and later reads
 * enabled=false back from it. It also checks that a vault part's initialize clears its
 * controller's item capability only while the fix is on, and that invalidate clears it too.
 * MixinHost.start() has to run before the vault classes load, so that the mod's mixin is woven
 * into them.
 */
package io.github.evvelio.vaultfix;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.foundation.ICapabilityProvider;

import java.nio.file.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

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

    @Test
    void aPartThatLoadsOrUnloadsMakesItsControllerRebuild() {
        host.MixinHost.start();
        var controller = new ItemVaultBlockEntity(new BlockPos(0, 0, 0));
        var part = new ItemVaultBlockEntity(new BlockPos(0, 1, 0));
        part.controller = controller.worldPosition;
        part.level = new Level();
        part.level.put(part.controller, controller);
        controller.itemCapability = new ICapabilityProvider<>() {};
        // enabled is static and the config test can leave it false, so each case here sets it
        // before acting.
        VaultItemLossFix.enabled = false;
        part.initialize();
        assertNotNull(controller.itemCapability);
        VaultItemLossFix.enabled = true;
        part.initialize();
        assertNull(controller.itemCapability);
        // The capability is set again so that the invalidate check cannot pass because of the
        // earlier clearing.
        controller.itemCapability = new ICapabilityProvider<>() {};
        part.invalidate();
        assertNull(controller.itemCapability);
    }
}
