// Stand-in for Create's Registrate.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.builders.*;
import com.tterrag.registrate.util.entry.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class CreateRegistrate {
	private final String modid;
	private CreateRegistrate(String modid) { this.modid = modid; }
	public static CreateRegistrate create(String modid) { return new CreateRegistrate(modid); }
	public <T extends Block> Builder<BlockEntry<T>> block(String name, Function<BlockBehaviour.Properties, T> factory) {
		return new Builder<>(() -> {
			T block = factory.apply(new BlockBehaviour.Properties());
			return new BlockEntry<>(block, Item.register(ResourceLocation.fromNamespaceAndPath(modid, name), new BlockItem(block, new Item.Properties())));
		});
	}
	public <T extends Item> Builder<RegistryEntry<T>> item(String name, Function<Item.Properties, T> factory) {
		return new Builder<>(() -> new RegistryEntry<>(Item.register(ResourceLocation.fromNamespaceAndPath(modid, name), factory.apply(new Item.Properties()))));
	}
	/**
	 * Here and in menu the name is ignored and nothing enters a registry, while Create's
	 * Registrate registers both under the mod id and name.
	 */
	public <T extends BlockEntity> Builder<RegistryEntry<BlockEntityType<T>>> blockEntity(String name, BlockEntityType.Factory<T> factory) {
		return new Builder<>(() -> new RegistryEntry<>(new BlockEntityType<>(factory)));
	}
	public <T extends AbstractContainerMenu> Builder<RegistryEntry<MenuType<T>>> menu(String name, MenuType.Factory<T> factory,
			Supplier<MenuType.ScreenConstructor<T>> screenFactory) {
		return new Builder<>(() -> new RegistryEntry<>(new MenuType<>(factory, screenFactory.get())));
	}
}
