// Stand-in for Minecraft's BlockState: the state of a block.
package net.minecraft.world.level.block.state;

public class BlockState {
}
