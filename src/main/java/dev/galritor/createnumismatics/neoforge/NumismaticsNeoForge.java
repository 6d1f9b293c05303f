/*
 * Starts the mod: it registers the server config, blocks, items, block entities, menus and
 * packets, then hooks two game events. On server start the market is loaded into
 * Numismatics.MARKET. On each login the player's account is created if needed, any earnings held
 * for them are paid in, and their name is remembered against their UUID.
 */
package dev.galritor.createnumismatics.neoforge;

import dev.galritor.createnumismatics.Numismatics;
import dev.galritor.createnumismatics.content.market.MarketSavedData;
import dev.galritor.createnumismatics.registry.NumismaticsBlockEntities;
import dev.galritor.createnumismatics.registry.NumismaticsBlocks;
import dev.galritor.createnumismatics.registry.NumismaticsItems;
import dev.galritor.createnumismatics.registry.NumismaticsMenuTypes;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;
import dev.galritor.createnumismatics.util.UsernameUtils;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@Mod(Numismatics.MOD_ID)
public class NumismaticsNeoForge {
    public NumismaticsNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.SERVER, NumismaticsConfig.SPEC);
        NumismaticsBlocks.register();
        NumismaticsItems.register();
        NumismaticsBlockEntities.register();
        NumismaticsMenuTypes.register();
        NumismaticsPackets.register();
        // Until this runs Numismatics.MARKET is null, and both the market actions and the login
        // handler read it.
        NeoForge.EVENT_BUS.addListener(ServerStartingEvent.class,
            event -> Numismatics.MARKET = MarketSavedData.load(event.getServer()));
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, NumismaticsNeoForge::onPlayerLoggedIn);
    }

    // Every player has an own account; spurs earned while offline are paid into it here.
    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        // The account is created before the deposit, so earnings are paid in even on a player's
        // first login.
        Numismatics.BANK.getOrCreateAccount(player.getUUID()).deposit(Numismatics.MARKET.claimEarnings(player.getUUID()));
        UsernameUtils.INSTANCE.remember(player.getUUID(), player.getGameProfile().getName());
    }
}
