/*
 * Defines two server settings, the market fee percent (0 to 100, default 5) and the order limit
 * per player (1 to 1000, default 20), and reads their current values.
 */
package dev.galritor.createnumismatics.neoforge;

import net.neoforged.neoforge.common.ModConfigSpec;

public class NumismaticsConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue MARKET_FEE_PERCENT = BUILDER.defineInRange("marketFeePercent", 5, 0, 100);

    public static final ModConfigSpec.IntValue MAX_ORDERS_PER_PLAYER = BUILDER.defineInRange("maxOrdersPerPlayer", 20, 1, 1000);

    public static final ModConfigSpec SPEC = BUILDER.build();

    public static int marketFeePercent() {
        return MARKET_FEE_PERCENT.get();
    }

    public static int maxOrdersPerPlayer() {
        return MAX_ORDERS_PER_PLAYER.get();
    }
}
