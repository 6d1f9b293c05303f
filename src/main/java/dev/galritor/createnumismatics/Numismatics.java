/*
 * Holds the mod's shared state: its id, the registrate, the bank of accounts and the market, which
 * stays null until the server-starting listener loads it.
 */
package dev.galritor.createnumismatics;

import com.simibubi.create.foundation.data.CreateRegistrate;

import dev.galritor.createnumismatics.content.backend.GlobalBankManager;
import dev.galritor.createnumismatics.content.market.MarketSavedData;

import net.minecraft.resources.ResourceLocation;

public class Numismatics {
    public static final String MOD_ID = "numismatics";

    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MOD_ID);

    public static final GlobalBankManager BANK = new GlobalBankManager();

    /** The running server's market, loaded when the server starts. */
    public static MarketSavedData MARKET;

    /**
     * Puts a path under the mod's namespace, e.g. "ender_broker" becomes numismatics:ender_broker.
     */
    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
