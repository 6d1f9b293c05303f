// Stand-in for Minecraft's AbstractWidget.
package net.minecraft.client.gui.components;

public abstract class AbstractWidget {
	private final int x, y;
	protected final int width, height;
	public boolean visible = true;
	protected AbstractWidget(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	/**
	 * Any mouse button counts here, while Minecraft's widget by default reacts only to the left
	 * button.
	 */
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (!visible || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
		onClick(mouseX, mouseY);
		return true;
	}
	public void onClick(double mouseX, double mouseY) {}
	public boolean charTyped(char c, int modifiers) { return false; }
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
}
