package io.github.evvelio.vaultfix.mixin;

import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.foundation.ICapabilityProvider;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import io.github.evvelio.vaultfix.VaultItemLossFix;
import io.github.evvelio.vaultfix.VaultRefresh;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/**
 * When a vault part loads or unloads, tells the vault's controller to drop its combined inventory, so it is built
 * again from the parts that are currently there.
 */
@Mixin(value = ItemVaultBlockEntity.class, remap = false)
public abstract class ItemVaultBlockEntityMixin extends SmartBlockEntity implements VaultRefresh {

    /**
     * Must match the field name in Create; the mod constructor warns when it is missing.
     */
    @Shadow
    protected ICapabilityProvider<IItemHandler> itemCapability;

    @Shadow
    protected BlockPos controller;

    @Shadow
    public abstract boolean isController();

    /**
     * Only satisfies the compiler for extending SmartBlockEntity; the mixin's constructor is never
     * run.
     */
    private ItemVaultBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void vault_item_loss_fix$rebuild() {
        if (this.itemCapability == null) {
            return; // nothing was ever built, stay lazy
        }
        // Drop the cached combined inventory and invalidate the capability cache so it is built again on next use.
        this.itemCapability = null;
        invalidateCapabilities();
    }

    /** Tells the controller to rebuild when this part is initialized. */
    @Override
    public void initialize() {
        super.initialize();
        vault_item_loss_fix$tellController();
    }

    /** Tells the controller to rebuild when this part goes away. */
    @Override
    public void invalidate() {
        // On unload the controller's next build leaves this part out instead of keeping its stale
        // inventory.
        super.invalidate();
        vault_item_loss_fix$tellController();
    }

    @Unique
    private void vault_item_loss_fix$tellController() {
        // Only server-side parts that know their controller position act; controllers build their
        // own inventory.
        if (!VaultItemLossFix.enabled || this.level == null || this.level.isClientSide()
                || isController() || this.controller == null) {
            return;
        }
        // Leave controllers in unloaded chunks alone.
        if (!this.level.isLoaded(this.controller)
                || !(this.level.getBlockEntity(this.controller) instanceof VaultRefresh refresh) || refresh == this) {
            // Also stops when the controller position holds no vault or resolves to this same
            // block entity.
            return;
        }
        refresh.vault_item_loss_fix$rebuild();
    }
}
