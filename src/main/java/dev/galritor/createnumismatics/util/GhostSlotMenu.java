package dev.galritor.createnumismatics.util;

import net.minecraft.world.item.ItemStack;

/** Slots that hold a one-item copy of what is put there, never the stack itself. */
public interface GhostSlotMenu {
    void setGhostSlot(int slotId, ItemStack stack);
}
