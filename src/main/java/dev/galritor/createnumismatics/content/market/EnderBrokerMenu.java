package dev.galritor.createnumismatics.content.market;

import com.simibubi.create.foundation.gui.menu.MenuBase;

import dev.galritor.createnumismatics.content.bank.CardItem;
import dev.galritor.createnumismatics.util.GhostSlotMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/** The deposit card ghost slot and the inventory; on the client also the warehouse view. */
public class EnderBrokerMenu extends MenuBase<EnderBrokerBlockEntity> implements GhostSlotMenu {
    // Set from the extra data while the client menu is built, before field initializers run.
    private boolean fullAccess;
    private String marketFilter = "";
    private List<StorageEntry> storageView = new ArrayList<>();
    private int storageSlotCount;
    private int storageScroll;

    public EnderBrokerMenu(MenuType<?> type, int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
        super(type, id, inv, extraData);
    }

    public EnderBrokerMenu(MenuType<?> type, int id, Inventory inv, EnderBrokerBlockEntity broker) {
        super(type, id, inv, broker);
    }

    @Override
    protected EnderBrokerBlockEntity createOnClient(RegistryFriendlyByteBuf extraData) {
        EnderBrokerBlockEntity broker = (EnderBrokerBlockEntity) Minecraft.getInstance().level.getBlockEntity(extraData.readBlockPos());
        fullAccess = extraData.readBoolean();
        return broker;
    }

    @Override
    protected void initAndReadInventory(EnderBrokerBlockEntity contentHolder) {}

    @Override
    protected void addSlots() {
        addSlot(new ToggleableCardSlot(contentHolder.depositCard, 0, 176, 49));
        addPlayerSlots(24, 174);
    }

    public int cardSlotIndex() {
        return 0;
    }

    /** The server asks the broker; the client keeps what the server said when the menu opened. */
    public boolean hasFullAccess() {
        return player.level().isClientSide ? fullAccess : contentHolder.isTrusted(player);
    }

    // Card slots are ghost slots: a click puts a copy of the carried card there, or clears it.
    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId >= 0 && slotId < slots.size() && getSlot(slotId).container != playerInventory) setGhostSlot(slotId, getCarried());
        else super.clicked(slotId, button, clickType, player);
    }

    @Override
    public void setGhostSlot(int slotId, ItemStack stack) {
        if (slotId == cardSlotIndex() && hasFullAccess()) setCard(slotId, stack);
    }

    protected void setCard(int slotId, ItemStack stack) {
        if (!stack.isEmpty() && !(stack.getItem() instanceof CardItem)) return;
        getSlot(slotId).set(stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1));
        contentHolder.setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        return player.level().getBlockEntity(contentHolder.getBlockPos()) == contentHolder;
    }

    public String getMarketFilter() {
        return marketFilter;
    }

    public void setMarketFilter(String filter) {
        marketFilter = filter;
    }

    public void setStorage(List<StorageEntry> entries, int slotCount) {
        storageView = entries;
        storageSlotCount = slotCount;
        setStorageScroll(storageScroll, entries.size());
    }

    public List<StorageEntry> getStorageView() {
        return storageView;
    }

    public int storageSlotCount() {
        return storageSlotCount;
    }

    public int getStorageScroll() {
        return storageScroll;
    }

    /** Scrolls by rows of nine, keeping the last three rows filled. */
    public void setStorageScroll(int scroll, int entryCount) {
        storageScroll = Math.max(0, Math.min(scroll, (entryCount + 8) / 9 - 3));
    }
}
