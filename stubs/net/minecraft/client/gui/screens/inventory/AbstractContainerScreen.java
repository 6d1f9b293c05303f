// Stand-in for Minecraft's AbstractContainerScreen: slot clicks go to the server's menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	protected int leftPos;
	protected int topPos;
	public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); this.menu = menu; }
	protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }
	public int getGuiLeft() { return leftPos; }
	public int getGuiTop() { return topPos; }
	protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
	/**
	 * Only the background is drawn, not the slots, items and labels Minecraft draws.
	 */
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		renderBg(graphics, partialTick, mouseX, mouseY);
	}
	public final void tick() { containerTick(); }
	protected void containerTick() {}
	/**
	 * Every slot click is a plain pickup; Minecraft sends a quick move when shift is held.
	 */
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (super.mouseClicked(mouseX, mouseY, button)) return true;
		for (Slot slot : menu.slots) {
			int x = leftPos + slot.x, y = topPos + slot.y;
			if (!slot.isActive() || mouseX < x || mouseY < y || mouseX >= x + 16 || mouseY >= y + 16) continue;
			ServerPlayer player = minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID());
			if (player.containerMenu.containerId != menu.containerId) return true;
			player.containerMenu.clicked(slot.index, button, ClickType.PICKUP, player);
			player.containerMenu.broadcastChanges();
			return true;
		}
		return false;
	}
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (super.keyPressed(keyCode, scanCode, modifiers)) return true;
		if (keyCode == 69) minecraft.screen = null; // the inventory key
		return keyCode == 69;
	}
}
