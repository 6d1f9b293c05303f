// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class Item {
	private static final Map<String, Item> BY_ID = new HashMap<>();
	ResourceLocation id;
	private final int maxStackSize;
	public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }
	/**
	 * Registration only records the id in a static map, not in Minecraft's item registry.
	 */
	public static <T extends Item> T register(ResourceLocation id, T item) {
		item.id = id;
		BY_ID.put(id.toString(), item);
		return item;
	}
	static Item byId(String id) { return BY_ID.get(id); }
	public String getDescriptionId() { return "item." + id.namespace() + "." + id.path(); }
	public int getDefaultMaxStackSize() { return maxStackSize; }
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
	public static class Properties {
		int maxStackSize = 64;
		public Properties stacksTo(int size) {
			maxStackSize = size;
			return this;
		}
	}
}
