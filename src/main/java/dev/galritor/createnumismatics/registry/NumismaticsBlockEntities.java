/*
 * Registers the ender broker block entity type through the shared Registrate instance, with
 * EnderBrokerBlockEntity's constructor as its factory.
 */
package dev.galritor.createnumismatics.registry;

import static dev.galritor.createnumismatics.Numismatics.REGISTRATE;

import com.tterrag.registrate.util.entry.RegistryEntry;

import dev.galritor.createnumismatics.content.market.EnderBrokerBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;

public class NumismaticsBlockEntities {
    public static final RegistryEntry<BlockEntityType<EnderBrokerBlockEntity>> ENDER_BROKER = REGISTRATE
        .blockEntity("ender_broker", EnderBrokerBlockEntity::new)
        .register();

    /**
     * Has no body: calling it loads the class, so the static field above runs its registration.
     */
    public static void register() {}
}
