package dev.galritor.createnumismatics.registry.packets;

import dev.galritor.createnumismatics.registry.NumismaticsPackets;
import dev.galritor.createnumismatics.util.GhostSlotMenu;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ServerboundPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * C2S: place an item into a ghost slot of the open menu via {@link GhostSlotMenu#setGhostSlot}.
 * Carries the {@code containerId} of the menu the client saw the slot in; if the open menu differs, the packet
 * is ignored.
 */
public record SetGhostSlotPacket(int containerId, int slotId, ItemStack stack) implements ServerboundPacketPayload {
    /**
     * The optional codec lets an empty stack travel, which is how a client can clear a ghost slot.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetGhostSlotPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SetGhostSlotPacket::containerId,
            ByteBufCodecs.VAR_INT, SetGhostSlotPacket::slotId,
            ItemStack.OPTIONAL_STREAM_CODEC, SetGhostSlotPacket::stack,
            SetGhostSlotPacket::new
    );

    @Override
    public void handle(ServerPlayer player) {
        // The open menu is read at handling time, so it may already differ from the one the client
        // acted on.
        AbstractContainerMenu menu = player.containerMenu;
        // Ignore packets meant for another menu or for a menu without ghost slots.
        if (menu.containerId != containerId || !(menu instanceof GhostSlotMenu ghostMenu)) return;
        // Checked after the id match so a menu the player can no longer use, for example out of
        // range, cannot be edited.
        if (!menu.stillValid(player)) return;
        // Slot bounds are not checked here; the menu receives the raw slot id.
        ghostMenu.setGhostSlot(slotId, stack);
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.SET_GHOST_SLOT;
    }
}
