/*
 * Gives the market fee percentage and the per-player order cap, each call passing straight through
 * to the NeoForge implementation.
 */
package dev.galritor.createnumismatics.content.market;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.galritor.createnumismatics.content.market.neoforge.MarketConfigImpl;

public class MarketConfig {
    @ExpectPlatform
    public static int marketFeePercent() {
        return MarketConfigImpl.marketFeePercent();
    }

    @ExpectPlatform
    public static int maxOrdersPerPlayer() {
        return MarketConfigImpl.maxOrdersPerPlayer();
    }
}
