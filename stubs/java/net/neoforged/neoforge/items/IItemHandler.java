// Stand-in for NeoForge's IItemHandler: an inventory.
package net.neoforged.neoforge.items;

public interface IItemHandler {
}
