package dev.galritor.createnumismatics.content.market;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

/** A card slot the screen can hide; a hidden slot takes no clicks. */
public class ToggleableCardSlot extends Slot {
    public boolean active = true;

    public ToggleableCardSlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
