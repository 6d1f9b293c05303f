// Stand-in for Minecraft's MenuType.
package net.minecraft.world.inventory;

import net.minecraft.client.gui.screens.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;

public class MenuType<T extends AbstractContainerMenu> {
	public interface Factory<T extends AbstractContainerMenu> {
		T create(MenuType<T> type, int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData);
	}
	public interface ScreenConstructor<T extends AbstractContainerMenu> { Screen create(T menu, Inventory inventory, Component title); }
	private final Factory<T> factory;
	private final ScreenConstructor<T> screen;
	/**
	 * The type holds its screen constructor here, whereas Minecraft registers screens separately.
	 */
	public MenuType(Factory<T> factory, ScreenConstructor<T> screen) { this.factory = factory; this.screen = screen; }
	public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) { return factory.create(this, containerId, inventory, extraData); }
	public Screen createScreen(T menu, Inventory inventory, Component title) { return screen.create(menu, inventory, title); }
}
