/*
 * Keeps every market order, keyed by id, plus each player's uncollected spurs in saved data
 * attached to the overworld. Orders are written as a compound list and earnings as a compound
 * keyed by UUID strings. load drops entries it cannot parse. The two earnings methods mark the
 * data dirty themselves.
 */
package dev.galritor.createnumismatics.content.market;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.createmod.catnip.nbt.NBTHelper;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class MarketSavedData extends SavedData {

    private final Map<UUID, MarketOrder> orders = new HashMap<>();

    /** Uncollected spurs, keyed by player UUID. */
    private final Map<UUID, Integer> pendingEarnings = new HashMap<>();

    public static SavedData.Factory<MarketSavedData> factory() {
        // No data-fixer type is passed, so saved data is loaded as-is.
        return new SavedData.Factory<>(MarketSavedData::new, MarketSavedData::load, null);
    }

    @Override
    public @NotNull CompoundTag save(CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        tag.put("Orders", NBTHelper.writeCompoundList(orders.values(), o -> o.save(registries)));
        CompoundTag earningsTag = new CompoundTag();
        // Compound keys must be strings, so UUIDs are written as text and parsed back in load.
        pendingEarnings.forEach((uuid, spurs) -> earningsTag.putInt(uuid.toString(), spurs));
        tag.put("PendingEarnings", earningsTag);
        return tag;
    }

    private static MarketSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        MarketSavedData sd = new MarketSavedData();
        NBTHelper.iterateCompoundList(tag.getList("Orders", Tag.TAG_COMPOUND), c -> {
            MarketOrder order = MarketOrder.load(c, registries);
            // Orders that MarketOrder.load rejects with null are silently left out.
            if (order != null) sd.orders.put(order.id, order);
        });
        CompoundTag earningsTag = tag.getCompound("PendingEarnings");
        for (String key : earningsTag.getAllKeys()) {
            // Keys that are not valid UUID strings are skipped rather than failing the whole load.
            try {
                sd.pendingEarnings.put(UUID.fromString(key), earningsTag.getInt(key));
            } catch (IllegalArgumentException ignored) {}
        }
        return sd;
    }

    public static MarketSavedData load(MinecraftServer server) {
        // Being stored on the overworld, one instance serves every dimension; a missing file
        // yields a fresh empty instance.
        return server.overworld().getDataStorage()
            .computeIfAbsent(factory(), "numismatics_market");
    }

    public Map<UUID, MarketOrder> getOrders() {
        return orders;
    }

    /** Add spurs to a player's uncollected earnings pool. */
    public void addEarnings(UUID player, int spurs) {
        // Repeated credits add up: 30 then 12 leaves 42 pending.
        pendingEarnings.merge(player, spurs, Integer::sum);
        setDirty();
    }

    /** Remove and return all pending spurs for a player (0 if none). */
    public int claimEarnings(UUID player) {
        // Removing the entry means a second claim returns 0, and dirty is set only when something
        // was actually taken.
        Integer spurs = pendingEarnings.remove(player);
        if (spurs == null) return 0;
        setDirty();
        return spurs;
    }
}
