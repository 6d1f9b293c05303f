/*
 * Registers the ender broker block and a plain block item for it through the shared Registrate
 * instance.
 */
package dev.galritor.createnumismatics.registry;

import static dev.galritor.createnumismatics.Numismatics.REGISTRATE;

import com.tterrag.registrate.util.entry.BlockEntry;

import dev.galritor.createnumismatics.content.market.EnderBrokerBlock;

public class NumismaticsBlocks {
    public static final BlockEntry<EnderBrokerBlock> ENDER_BROKER = REGISTRATE
        .block("ender_broker", EnderBrokerBlock::new)
        .simpleItem()
        .register();

    /**
     * Calling it only loads the class, so the static registration above runs.
     */
    public static void register() {}
}
