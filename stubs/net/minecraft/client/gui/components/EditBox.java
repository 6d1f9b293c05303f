// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import java.util.function.*;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private Predicate<String> filter = s -> true;
	private Consumer<String> responder = s -> {};
	public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height); }
	public void setBordered(boolean bordered) {}
	public void setTextColor(int color) {}
	public void setHint(Component hint) {}
	public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
	public void setFilter(Predicate<String> filter) { this.filter = filter; }
	public void setResponder(Consumer<String> responder) { this.responder = responder; }
	public String getValue() { return value; }
	public void setValue(String text) {
		if (!filter.test(text)) return;
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		responder.accept(value);
	}
	/**
	 * Typed characters are always appended at the end; there is no cursor or selection as in
	 * Minecraft's EditBox.
	 */
	public boolean charTyped(char c, int modifiers) {
		if (!visible || value.length() >= maxLength) return false;
		setValue(value + c);
		return true;
	}
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (!visible || keyCode != 259 || value.isEmpty()) return false;
		setValue(value.substring(0, value.length() - 1));
		return true;
	}
}
