/*
 * Models one buy or sell order: a single-item template, the quantity still open, a per-item price,
 * money held back and items already gathered. create stamps a fresh random id and the current
 * time. save and load round-trip the order through NBT, and load returns null for data it cannot
 * rebuild.
 */
package dev.galritor.createnumismatics.content.market;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class MarketOrder {
    public final UUID id;
    public final UUID owner;
    public final UUID account;
    public final Side side;
    public final ItemStack item; // count always 1
    public final int amount;
    public int remaining;
    public final int pricePerItem;
    public final long createdAt; // System.currentTimeMillis()

    public enum Side { SELL, BUY }

    /** Money held back for this order. */
    public int reservedMoney;

    public final List<ItemStack> collected = new ArrayList<>();

    public MarketOrder(UUID id, UUID owner, UUID account, Side side, ItemStack item, int amount, int pricePerItem, long createdAt) {
        this.id = id;
        this.owner = owner;
        this.account = account;
        this.side = side;
        // The stored item is a count-1 template; the quantity lives in amount.
        this.item = item.copyWithCount(1);
        this.amount = amount;
        // A new order has nothing filled yet, so remaining starts equal to amount.
        this.remaining = amount;
        this.pricePerItem = pricePerItem;
        this.createdAt = createdAt;
        this.reservedMoney = 0;
    }

    public static MarketOrder create(UUID owner, UUID account, Side side, ItemStack item, int amount, int pricePerItem) {
        return new MarketOrder(
            UUID.randomUUID(), owner, account, side,
            item,
            amount, pricePerItem,
            System.currentTimeMillis()
        );
    }

    public boolean isFulfilled() {
        // Uses <= rather than == so an overshoot below zero still counts as fulfilled.
        return remaining <= 0;
    }

    public long totalPrice(int count) {
        // Widens to long before multiplying, so 50,000 per item times 64,000 items gives
        // 3,200,000,000 instead of overflowing int.
        return (long) pricePerItem * count;
    }

    // === NBT ===

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putUUID("owner", owner);
        tag.putUUID("account", account);
        tag.putString("side", side.name());
        tag.put("item", item.save(registries));
        tag.putInt("amount", amount);
        tag.putInt("remaining", remaining);
        tag.putInt("pricePerItem", pricePerItem);
        tag.putLong("createdAt", createdAt);
        // The key is written only when positive, and load reads a missing key as 0, so zero
        // round-trips.
        if (reservedMoney > 0) tag.putInt("reservedMoney", reservedMoney);

        if (!collected.isEmpty()) {
            ListTag collectedList = new ListTag();
            for (ItemStack stack : collected) {
                // Empty stacks are dropped from the saved list.
                if (!stack.isEmpty()) collectedList.add(stack.save(registries));
            }
            tag.put("collected", collectedList);
        }

        return tag;
    }

    @Nullable
    public static MarketOrder load(CompoundTag tag, HolderLookup.Provider registries) {
        UUID id = tag.getUUID("id");
        UUID owner = tag.getUUID("owner");
        // Orders without an "account" field fall back to the owner
        UUID account = tag.hasUUID("account") ? tag.getUUID("account") : owner;

        Side side;
        try {
            // An unknown side name makes the whole order unloadable.
            side = Side.valueOf(tag.getString("side"));
        } catch (IllegalArgumentException e) {
            return null;
        }

        ItemStack item = ItemStack.parseOptional(registries, tag.getCompound("item"));
        // An item that parses as empty also rejects the order.
        if (item.isEmpty()) return null;

        MarketOrder order = new MarketOrder(id, owner, account, side, item,
            tag.getInt("amount"), tag.getInt("pricePerItem"), tag.getLong("createdAt"));
        // The constructor set remaining to amount, so the saved progress must be restored
        // afterwards.
        order.remaining = tag.getInt("remaining");
        // Orders without reservedMoney default to 0
        order.reservedMoney = tag.contains("reservedMoney", Tag.TAG_INT) ? tag.getInt("reservedMoney") : 0;

        // getList yields an empty list when the key is missing, so orders without collected items
        // skip the loop.
        ListTag collectedList = tag.getList("collected", Tag.TAG_COMPOUND);
        for (int i = 0; i < collectedList.size(); i++) {
            ItemStack stack = ItemStack.parseOptional(registries, collectedList.getCompound(i));
            if (!stack.isEmpty()) order.collected.add(stack);
        }

        return order;
    }
}
