// Stand-in for Create's SmartBlockEntity, with what vaults use of Minecraft's BlockEntity.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity {

    public Level level;
    public final BlockPos worldPosition;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        worldPosition = pos;
    }

    /**
     * Empty here, unlike Create, whose version initializes the block entity's behaviours.
     */
    public void initialize() {
    }

    public void invalidate() {
    }

    public void invalidateCapabilities() {
    }
}
