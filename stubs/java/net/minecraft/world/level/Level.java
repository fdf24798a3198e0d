// Stand-in for Minecraft's Level: the block entities of its loaded chunks, by position.
package net.minecraft.world.level;

import java.util.HashMap;

import net.minecraft.core.BlockPos;

public class Level extends HashMap<BlockPos, Object> {

    public boolean clientSide;

    public boolean isClientSide() {
        return clientSide;
    }

    public boolean isLoaded(BlockPos pos) {
        // Loaded here means holding a block entity, not lying in a loaded chunk.
        return containsKey(pos);
    }

    public Object getBlockEntity(BlockPos pos) {
        return get(pos);
    }
}
