package dev.galritor.createnumismatics.content.market;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The broker's nine trust-list card slots; a player whose card is here is trusted at the broker.
 * Only the owner edits them.
 */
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
