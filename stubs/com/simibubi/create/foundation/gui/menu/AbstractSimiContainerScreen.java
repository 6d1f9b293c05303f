// Stand-in for Create's AbstractSimiContainerScreen.
package com.simibubi.create.foundation.gui.menu;

import java.util.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.renderer.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public abstract class AbstractSimiContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
	private int windowXOffset, windowYOffset;
	protected AbstractSimiContainerScreen(T menu, Inventory inv, Component title) { super(menu, inv, title); }
	protected void setWindowSize(int width, int height) { imageWidth = width; imageHeight = height; }
	protected void setWindowOffset(int xOffset, int yOffset) { windowXOffset = xOffset; windowYOffset = yOffset; }
	protected void init() { super.init(); leftPos += windowXOffset; topPos += windowYOffset; }
	public List<Rect2i> getExtraAreas() { return List.of(); }
}
