// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;
	private final Inventory inventory;
	public AbstractContainerMenu containerMenu;
	/** Stacks dropped at the player's feet. */
	public final List<ItemStack> dropped = new ArrayList<>();
	protected Player(Level level, GameProfile profile, Inventory sharedWith) {
		super(level, profile.getId());
		this.gameProfile = profile;
		this.inventory = sharedWith == null ? new Inventory(this) : new Inventory(this, sharedWith.items);
	}
	public GameProfile getGameProfile() { return gameProfile; }
	public Inventory getInventory() { return inventory; }
	public ItemStack getItemInHand(InteractionHand hand) { return inventory.getItem(inventory.selected); }
	public void drop(ItemStack stack, boolean includeThrowerName) { dropped.add(stack); }
}
