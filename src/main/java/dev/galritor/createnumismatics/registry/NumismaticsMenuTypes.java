/*
 * Registers the ender broker and trust list menu types through Registrate, each paired with the
 * client screen that displays it. The screen constructor sits behind a supplier, so it is only
 * reached when that supplier is called.
 */
package dev.galritor.createnumismatics.registry;

import static dev.galritor.createnumismatics.Numismatics.REGISTRATE;

import com.tterrag.registrate.util.entry.RegistryEntry;

import dev.galritor.createnumismatics.content.market.EnderBrokerMenu;
import dev.galritor.createnumismatics.content.market.EnderBrokerScreen;
import dev.galritor.createnumismatics.content.market.TrustListMenu;
import dev.galritor.createnumismatics.content.market.TrustListScreen;

import net.minecraft.world.inventory.MenuType;

public class NumismaticsMenuTypes {
    public static final RegistryEntry<MenuType<EnderBrokerMenu>> ENDER_BROKER = REGISTRATE
        .menu("ender_broker", EnderBrokerMenu::new, () -> EnderBrokerScreen::new)
        .register();

    public static final RegistryEntry<MenuType<TrustListMenu>> TRUST_LIST = REGISTRATE
        .menu("trust_list", TrustListMenu::new, () -> TrustListScreen::new)
        .register();

    /**
     * Calling it loads the class so both static registrations run.
     */
    public static void register() {}
}
