// Stand-in for Create's ItemVaultBlockEntity: a part of an item vault.
package com.simibubi.create.content.logistics.vault;

import com.simibubi.create.foundation.ICapabilityProvider;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.items.IItemHandler;

public class ItemVaultBlockEntity extends SmartBlockEntity {

    public ICapabilityProvider<IItemHandler> itemCapability;
    public BlockPos controller;

    /**
     * Create's constructor also takes a type and a state; this stub passes null for both.
     */
    public ItemVaultBlockEntity(BlockPos pos) {
        super(null, pos, null);
    }

    public boolean isController() {
        return controller == null || controller.equals(worldPosition);
    }
}
