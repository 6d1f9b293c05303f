// Stand-in for Create's IconButton.
package com.simibubi.create.foundation.gui.widget;

import com.simibubi.create.foundation.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;

public class IconButton extends AbstractWidget {
	private Runnable callback = () -> {};
	public IconButton(int x, int y, AllIcons icon) { super(x, y, 18, 18); }
	public IconButton withCallback(Runnable callback) { this.callback = callback; return this; }
	/**
	 * Empty here; Create's IconButton keeps the tooltip to show on hover.
	 */
	public void setToolTip(Component tooltip) {}
	public void onClick(double mouseX, double mouseY) { callback.run(); }
}
