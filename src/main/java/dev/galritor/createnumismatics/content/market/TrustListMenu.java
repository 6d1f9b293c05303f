/*
 * Shows the broker's nine trust-list slots above the player inventory and lets only the owner
 * change them. It keeps EnderBrokerMenu's click handling, so a click on a trust slot reaches
 * setGhostSlot. That rejects other players and slot ids outside 0 to 8, then stores a one-item
 * copy of a card through setCard.
 */
package dev.galritor.createnumismatics.content.market;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Nine trust-list card slots that only the owner edits; a player whose card is here is trusted. */
public class TrustListMenu extends EnderBrokerMenu {
    public TrustListMenu(MenuType<?> type, int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
        super(type, id, inv, extraData);
    }

    public TrustListMenu(MenuType<?> type, int id, Inventory inv, EnderBrokerBlockEntity broker) {
        super(type, id, inv, broker);
    }

    @Override
    protected void addSlots() {
        for (int i = 0; i < 9; i++) addSlot(new Slot(contentHolder.trustList, i, 8 + i * 18, 20));
        addPlayerSlots(8, 84);
    }

    @Override
    public void setGhostSlot(int slotId, ItemStack stack) {
        if (slotId >= 0 && slotId < 9 && player.getUUID().equals(contentHolder.getOwner())) setCard(slotId, stack);
    }
}
