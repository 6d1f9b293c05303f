// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.component.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	/**
	 * Encoded as NBT here rather than as Minecraft's count, item and component fields.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
			(buf, stack) -> buf.writeNbt(stack.isEmpty() ? new CompoundTag() : stack.save(HolderLookup.Provider.EMPTY)),
			buf -> parseOptional(HolderLookup.Provider.EMPTY, buf.readNbt()));
	private final Item item;
	private int count;
	private CustomData customData;
	public ItemStack(Item item, int count) { this.item = item; this.count = count; }
	public boolean isEmpty() { return item == null || count <= 0; }
	public Item getItem() { return item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void grow(int n) { count += n; }
	public void shrink(int n) { count -= n; }
	/**
	 * Read from the item's default, not from a stack component as in Minecraft.
	 */
	public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }
	public ItemStack copyWithCount(int n) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, n);
		copy.customData = customData;
		return copy;
	}
	public ItemStack copy() { return copyWithCount(count); }
	public ItemStack split(int n) {
		ItemStack part = copyWithCount(Math.min(n, getCount()));
		shrink(part.getCount());
		return part;
	}
	/**
	 * Every component type reads and writes the single custom data field here, unlike Minecraft's
	 * per-type component map.
	 */
	public <T> T get(DataComponents.Type<T> type) { return (T) customData; }
	public <T> void set(DataComponents.Type<T> type, T value) { customData = (CustomData) value; }
	public Component getHoverName() { return Component.translatable(item.getDescriptionId()); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.item == b.item && (a.isEmpty() && b.isEmpty() || Objects.equals(a.customData, b.customData));
	}
	public CompoundTag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", item.id.toString());
		tag.putInt("count", count);
		if (customData != null) tag.put("custom_data", customData.copyTag());
		return tag;
	}
	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		Item item = Item.byId(tag.getString("id"));
		if (item == null || tag.getInt("count") <= 0) return EMPTY;
		ItemStack stack = new ItemStack(item, tag.getInt("count"));
		if (tag.contains("custom_data")) stack.customData = CustomData.of(tag.getCompound("custom_data"));
		return stack;
	}
}
