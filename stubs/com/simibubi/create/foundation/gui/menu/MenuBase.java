// Stand-in for Create's MenuBase.
package com.simibubi.create.foundation.gui.menu;

import net.minecraft.network.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public abstract class MenuBase<T> extends AbstractContainerMenu {
	public Player player;
	public Inventory playerInventory;
	public T contentHolder;
	protected MenuBase(MenuType<?> type, int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(type, id);
		init(inv, createOnClient(extraData));
	}
	protected MenuBase(MenuType<?> type, int id, Inventory inv, T contentHolder) {
		super(type, id);
		init(inv, contentHolder);
	}
	protected void init(Inventory inv, T contentHolderIn) {
		player = inv.player;
		playerInventory = inv;
		contentHolder = contentHolderIn;
		initAndReadInventory(contentHolder);
		// Create's MenuBase also calls broadcastChanges after addSlots, but this stub does not.
		addSlots();
	}
	protected abstract T createOnClient(RegistryFriendlyByteBuf extraData);
	protected abstract void initAndReadInventory(T contentHolder);
	protected abstract void addSlots();
	protected void addPlayerSlots(int x, int y) {
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				addSlot(new Slot(playerInventory, col + row * 9 + 9, x + col * 18, y + row * 18));
		for (int col = 0; col < 9; col++)
			addSlot(new Slot(playerInventory, col, x + col * 18, y + 58));
	}
}
