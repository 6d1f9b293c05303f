package dev.galritor.createnumismatics.registry;

import static dev.galritor.createnumismatics.Numismatics.REGISTRATE;

import com.tterrag.registrate.util.entry.BlockEntry;

import dev.galritor.createnumismatics.content.market.EnderBrokerBlock;

import net.minecraft.world.level.block.Block;

public class NumismaticsBlocks {
    public static final BlockEntry<EnderBrokerBlock> ENDER_BROKER = REGISTRATE
        .block("ender_broker", EnderBrokerBlock::new)
        .simpleItem()
        .register();

    // Only drawn in the Ender Broker's side panel.
    public static final BlockEntry<Block> BLAZE_BANKER = REGISTRATE
        .block("blaze_banker", Block::new)
        .simpleItem()
        .register();

    public static void register() {}
}
