// Stand-in for Minecraft's GuiGraphics: keeps the text it would draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public class GuiGraphics {
	public final List<String> text = new ArrayList<>();
	private final PoseStack pose = new PoseStack();
	public PoseStack pose() { return pose; }
	public Object bufferSource() { return this; }
	public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
	public void fill(int x1, int y1, int x2, int y2, int color) {}
	public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}
	public void renderItem(ItemStack stack, int x, int y) {}
	public void drawString(Font font, Object text, int x, int y, int color, boolean shadow) { draw(text); }
	public void drawString(Font font, Object text, int x, int y, int color) { draw(text); }
	public void drawCenteredString(Font font, Object text, int x, int y, int color) { draw(text); }
	/**
	 * For an item only its hover name is kept, not the further tooltip lines Minecraft shows.
	 */
	public void renderTooltip(Font font, Object text, int x, int y) { draw(text instanceof ItemStack stack ? stack.getHoverName() : text); }
	private void draw(Object text) { this.text.add(text instanceof Component c ? c.getString() : (String) text); }
}
