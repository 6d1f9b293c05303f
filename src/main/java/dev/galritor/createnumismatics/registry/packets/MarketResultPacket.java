/*
 * Turns a MarketActions.Result into a coloured, translatable message on the server and sends it to
 * one player along with the success flag. The client only shows the message. Text lookup happens
 * on the client because the component carries a translation key rather than finished text.
 */
package dev.galritor.createnumismatics.registry.packets;

import dev.galritor.createnumismatics.content.market.MarketActions;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;

import java.util.Locale;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ClientboundPacketPayload;
import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * S2C: the outcome of a market action, shown as an action-bar message only to the requester.
 */
public record MarketResultPacket(Component message, boolean success) implements ClientboundPacketPayload {
    /**
     * The component codec carries the style as well as the key, so the green or red colour chosen
     * in sendResult reaches the client.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MarketResultPacket> STREAM_CODEC = StreamCodec.composite(
            ComponentSerialization.STREAM_CODEC, MarketResultPacket::message,
            ByteBufCodecs.BOOL, MarketResultPacket::success,
            MarketResultPacket::new
    );

    public static void sendResult(ServerPlayer player, MarketActions.Result result) {
        // On failure the key comes from the failure constant's name, lowercased with Locale.ROOT
        // so the result does not depend on the server's locale; a constant named NO_FUNDS would
        // give gui.numismatics.market.result.no_funds. This branch needs failure() to be set
        // whenever ok() is false.
        Component message = result.ok()
                ? Component.translatable("gui.numismatics.market.result.success").withStyle(ChatFormatting.GREEN)
                : Component.translatable("gui.numismatics.market.result." + result.failure().name().toLowerCase(Locale.ROOT))
                        .withStyle(ChatFormatting.RED);
        CatnipServices.NETWORK.sendToClient(player, new MarketResultPacket(message, result.ok()));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void handle(LocalPlayer player) {
        // Passing true shows the text in the action bar above the hotbar instead of adding it to
        // chat.
        player.displayClientMessage(message, true);
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.MARKET_RESULT;
    }
}
