// Stand-in for Catnip's GuiGameElement; the stand-in renderer draws nothing.
package net.createmod.catnip.gui.element;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public class GuiGameElement {
	public static GuiRenderBuilder of(ItemStack stack) { return new GuiRenderBuilder(stack); }
	public record GuiRenderBuilder(ItemStack stack) {
		public GuiRenderBuilder at(double x, double y, double z) { return this; }
		public GuiRenderBuilder scale(double scale) { return this; }
		public void render(GuiGraphics graphics) { graphics.renderItem(stack, 0, 0); }
	}
}
