package io.github.evvelio.vaultfix;

/**
 * Lets a vault part ask its controller to drop its combined inventory so it is built again.
 */
public interface VaultRefresh {

    /**
     * The mod-id prefix keeps this name from clashing with members of the vault class.
     */
    void vault_item_loss_fix$rebuild();
}
