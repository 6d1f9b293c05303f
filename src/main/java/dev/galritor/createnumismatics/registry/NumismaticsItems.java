/*
 * Registers the card item through the shared Registrate instance; register() does nothing but load
 * the class so the static registration runs.
 */
package dev.galritor.createnumismatics.registry;

import static dev.galritor.createnumismatics.Numismatics.REGISTRATE;

import com.tterrag.registrate.util.entry.RegistryEntry;

import dev.galritor.createnumismatics.content.bank.CardItem;

public class NumismaticsItems {
    public static final RegistryEntry<CardItem> CARD = REGISTRATE
        .item("card", CardItem::new)
        .register();

    public static void register() {}
}
