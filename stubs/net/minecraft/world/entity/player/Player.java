// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;
	private final Inventory inventory;
	public AbstractContainerMenu containerMenu;
	protected Player(Level level, GameProfile profile, Inventory sharedWith) {
		super(level, profile.getId());
		this.gameProfile = profile;
		this.inventory = sharedWith == null ? new Inventory(this) : new Inventory(this, sharedWith.items);
	}
	public GameProfile getGameProfile() { return gameProfile; }
	public Inventory getInventory() { return inventory; }
	public ItemStack getItemInHand(InteractionHand hand) { return inventory.getItem(inventory.selected); }
	/**
	 * Does nothing here, whereas Minecraft throws the stack into the world as an item.
	 */
	public void drop(ItemStack stack, boolean includeThrowerName) {}
}
