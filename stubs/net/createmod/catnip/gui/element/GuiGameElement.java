// Stand-in for Catnip's GuiGameElement; draws nothing.
package net.createmod.catnip.gui.element;

import net.minecraft.client.gui.*;
import net.minecraft.world.item.*;

public class GuiGameElement {
	public static GuiRenderBuilder of(ItemStack stack) { return new GuiRenderBuilder(stack); }
	public record GuiRenderBuilder(ItemStack stack) {
		/**
		 * Position and scale are dropped; Catnip applies them when rendering.
		 */
		public GuiRenderBuilder at(double x, double y, double z) { return this; }
		public GuiRenderBuilder scale(double scale) { return this; }
		public void render(GuiGraphics graphics) { graphics.renderItem(stack, 0, 0); }
	}
}
