/*
 * NeoForge backing for MarketConfig, reading both values from the mod's NeoForge config class.
 */
package dev.galritor.createnumismatics.content.market.neoforge;

import dev.galritor.createnumismatics.neoforge.NumismaticsConfig;

public class MarketConfigImpl {
    public static int marketFeePercent() {
        return NumismaticsConfig.marketFeePercent();
    }

    public static int maxOrdersPerPlayer() {
        return NumismaticsConfig.maxOrdersPerPlayer();
    }
}
