// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;

public abstract class Screen {
	public static boolean shiftKeyDown;
	private final Component title;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	protected Screen(Component title) { this.title = title; }
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = new Font();
		this.width = width;
		this.height = height;
		widgets.clear();
		init();
	}
	protected void init() {}
	public Component getTitle() { return title; }
	protected <T extends AbstractWidget> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }
	/**
	 * Draws nothing, not even the added widgets, which Minecraft's Screen renders.
	 */
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
	public void tick() {}
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (AbstractWidget widget : widgets) {
			if (widget.mouseClicked(mouseX, mouseY, button)) {
				focused = widget;
				return true;
			}
		}
		return false;
	}
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
	public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }
	/**
	 * Only the focused widget sees keys; Minecraft's Screen also closes on Escape and moves focus
	 * with Tab.
	 */
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return focused != null && focused.keyPressed(keyCode, scanCode, modifiers); }
	public AbstractWidget getFocused() { return focused; }
	public static boolean hasShiftDown() { return shiftKeyDown; }
}
