// Stand-in for Create's AbstractSimiContainerScreen.
package com.simibubi.create.foundation.gui.menu;

import java.util.List;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractSimiContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
	private int windowXOffset, windowYOffset;
	protected AbstractSimiContainerScreen(T menu, Inventory inv, Component title) { super(menu, inv, title); }
	protected void setWindowSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}
	protected void setWindowOffset(int xOffset, int yOffset) {
		windowXOffset = xOffset;
		windowYOffset = yOffset;
	}
	protected void init() {
		super.init();
		leftPos += windowXOffset;
		topPos += windowYOffset;
	}
	public List<Rect2i> getExtraAreas() { return List.of(); }
}
