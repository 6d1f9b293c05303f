/*
 * Pairs an item template with a count, sent over the network as the stack followed by a var-int.
 */
package dev.galritor.createnumismatics.content.market;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record StorageEntry(ItemStack template, int count) {
    public static final StreamCodec<RegistryFriendlyByteBuf, StorageEntry> STREAM_CODEC =
        StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC, StorageEntry::template,
            ByteBufCodecs.VAR_INT, StorageEntry::count,
            StorageEntry::new
        );

    public boolean matches(ItemStack stack) {
        // Compares item and components only, so the template's own count never affects a match.
        return ItemStack.isSameItemSameComponents(template, stack);
    }
}
