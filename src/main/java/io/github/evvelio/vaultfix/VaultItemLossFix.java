package io.github.evvelio.vaultfix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes Create item vaults rebuild their combined inventory when one of their parts loads or unloads, so items
 * in parts that were not loaded when the combined inventory was built don't go missing.
 */
@Mod(VaultItemLossFix.MOD_ID)
public class VaultItemLossFix {

    public static final String MOD_ID = "vault_item_loss_fix";
    public static final Logger LOGGER = LoggerFactory.getLogger("Vault Item Loss Fix");

    /** Toggled from vault_item_loss_fix.properties, left on by default. */
    public static volatile boolean enabled = true;

    public VaultItemLossFix() {
        loadConfig(FMLPaths.CONFIGDIR.get());

        // The mixin shadows this field; warn if this Create version no longer has it.
        try {
            // Passing false checks that the class exists without running its static initializers
            // this early.
            var vault = Class.forName("com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity", false,
                    VaultItemLossFix.class.getClassLoader());
            // Throws NoSuchFieldException when the field the mixin shadows was renamed or removed.
            vault.getDeclaredField("itemCapability");
        } catch (ReflectiveOperationException | LinkageError e) {
            LOGGER.warn("This Create version changed how vaults build their inventory; the fix may be inactive "
                    + "({})", e.toString());
        }
    }

    /** Reads vault_item_loss_fix.properties, falling back to the fix on when the key is missing or unreadable. */
    static void loadConfig(Path configDir) {
        var file = configDir.resolve(MOD_ID + ".properties");
        var props = new Properties();
        if (Files.exists(file)) {
            try (var reader = Files.newBufferedReader(file)) {
                props.load(reader);
            } catch (IOException e) {
                LOGGER.warn("Could not read {}, using defaults", file, e);
            }
        }
        // A missing key or unreadable file gives true, but any value other than "true" in any
        // case, such as "yes", turns the fix off.
        enabled = Boolean.parseBoolean(props.getProperty("enabled", "true"));

        // The "enabled" switch for the vault item loss fix.
        props.setProperty("enabled", Boolean.toString(enabled));
        // The file is always rewritten, so it is created on first start and a value like "yes" is
        // saved back as "false".
        try {
            // Lets the write succeed when the config directory does not exist yet.
            Files.createDirectories(configDir);
            try (var writer = Files.newBufferedWriter(file)) {
                props.store(writer, "Vault Item Loss Fix. enabled: vaults rebuild their combined inventory when "
                        + "one of their parts loads or unloads.");
            }
        } catch (IOException e) {
            LOGGER.warn("Could not write {}", file, e);
        }
    }
}
