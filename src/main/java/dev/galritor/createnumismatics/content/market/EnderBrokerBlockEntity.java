/*
 * Stores a broker's owner, its one-slot deposit card and nine-slot trust list, and treats each
 * container on its six sides as its warehouse. isTrusted and getDepositAccount read card bindings
 * through CardItem, and the market code uses them to choose whose money and which storage to act
 * with. The static count, extract and insert helpers work over any list of containers in list
 * order, so the same code serves a warehouse and a player's inventory. The owner and both card
 * containers are saved under fixed keys and read back on load.
 */
package dev.galritor.createnumismatics.content.market;

import dev.galritor.createnumismatics.content.bank.CardItem;
import dev.galritor.createnumismatics.registry.NumismaticsMenuTypes;
import dev.galritor.createnumismatics.registry.packets.OpenTrustListPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** The broker's owner and cards; the containers beside it are its warehouse. */
public class EnderBrokerBlockEntity extends BlockEntity implements MenuProvider {
    @Nullable
    private UUID owner;
    /**
     * Holds a one-item card copy set through the menu's ghost slot; its bound account pays and is
     * paid for trusted users' trades.
     */
    public final SimpleContainer depositCard = new SimpleContainer(1);
    public final SimpleContainer trustList = new SimpleContainer(9);

    public EnderBrokerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        setChanged();
    }

    /** The owner, or a player whose own card is on the trust list. */
    public boolean isTrusted(Player player) {
        // A null owner never equals a UUID, and empty trust slots give a null account id, so
        // neither grants access.
        if (player.getUUID().equals(owner)) return true;
        for (int i = 0; i < trustList.getContainerSize(); i++) {
            // The player's UUID is compared with the card's account id; they match because
            // CardItem binds an unbound card to its user's UUID.
            if (player.getUUID().equals(CardItem.getAccountId(trustList.getItem(i)))) return true;
        }
        return false;
    }

    @Nullable
    public UUID getDepositAccount() {
        return CardItem.getAccountId(depositCard.getItem(0));
    }

    // Called on the client; the server opens the list only for the owner.
    public void openTrustList() {
        CatnipServices.NETWORK.sendToServer(new OpenTrustListPacket());
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.numismatics.ender_broker");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new EnderBrokerMenu(NumismaticsMenuTypes.ENDER_BROKER.get(), containerId, inventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // A broker without an owner writes no Owner key, and loading then sets the owner back to
        // null instead of keeping an earlier value.
        if (owner != null) tag.putUUID("Owner", owner);
        tag.put("DepositCard", depositCard.createTag(registries));
        tag.put("TrustList", trustList.createTag(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        depositCard.fromTag(tag.getList("DepositCard", Tag.TAG_COMPOUND), registries);
        trustList.fromTag(tag.getList("TrustList", Tag.TAG_COMPOUND), registries);
    }

    public List<Container> getWarehouse() {
        List<Container> containers = new ArrayList<>();
        // Sides are visited in Direction.values() order (down, up, north, south, west, east),
        // which sets the order in which extract and insert drain and fill containers; with no
        // level the list is empty.
        for (Direction direction : Direction.values()) {
            if (level != null && level.getBlockEntity(worldPosition.relative(direction)) instanceof Container container) {
                containers.add(container);
            }
        }
        return containers;
    }

    public int getStorageSlotCount() {
        return getWarehouse().stream().mapToInt(Container::getContainerSize).sum();
    }

    /** The warehouse's contents, one entry per item and components. */
    public List<StorageEntry> getStorageEntries() {
        List<Container> warehouse = getWarehouse();
        List<StorageEntry> entries = new ArrayList<>();
        for (Container container : warehouse) {
            for (int i = 0; i < container.getContainerSize(); i++) {
                ItemStack stack = container.getItem(i);
                // Stacks already covered by an entry are skipped. Each new entry carries a
                // one-item template and the total across the whole warehouse, e.g. 40 and 30 of
                // the same item in two chests give one entry with 70.
                if (stack.isEmpty() || entries.stream().anyMatch(e -> e.matches(stack))) continue;
                entries.add(new StorageEntry(stack.copyWithCount(1), count(warehouse, stack)));
            }
        }
        return entries;
    }

    public static int count(List<Container> containers, ItemStack template) {
        return extract(containers, template, Integer.MAX_VALUE, true);
    }

    /** Removes up to count items like the template, unless simulating; returns the count. */
    public static int extract(List<Container> containers, ItemStack template, int count, boolean simulate) {
        int removed = 0;
        for (Container container : containers) {
            for (int i = 0; i < container.getContainerSize() && removed < count; i++) {
                ItemStack stack = container.getItem(i);
                if (stack.isEmpty() || !ItemStack.isSameItemSameComponents(template, stack)) continue;
                // Takes only what is still needed, e.g. slots of 40 and 30 with count 50 remove 40
                // and then 10, leaving 20 in the second slot; the loop stops once count is
                // reached.
                int n = Math.min(count - removed, stack.getCount());
                if (!simulate) {
                    // The slot gets a new stack with the reduced count; removing all of it gives
                    // count zero, which is an empty stack.
                    container.setItem(i, stack.copyWithCount(stack.getCount() - n));
                    container.setChanged();
                }
                removed += n;
            }
        }
        return removed;
    }

    /** Stores the stack onto stacks of its kind and into empty slots; returns what did not fit. */
    public static ItemStack insert(List<Container> containers, ItemStack stack) {
        ItemStack rest = stack.copy();
        for (Container container : containers) {
            for (int i = 0; i < container.getContainerSize() && !rest.isEmpty(); i++) {
                ItemStack slot = container.getItem(i);
                if (!slot.isEmpty() && !ItemStack.isSameItemSameComponents(slot, rest)) continue;
                // An empty slot has count 0, so it takes up to a full stack. E.g. a slot of 60
                // with a max of 64 takes 4 of a 10-item rest, and the next empty slot takes the
                // other 6.
                int n = Math.min(rest.getCount(), rest.getMaxStackSize() - slot.getCount());
                container.setItem(i, rest.copyWithCount(slot.getCount() + n));
                container.setChanged();
                rest.shrink(n);
            }
        }
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
}
