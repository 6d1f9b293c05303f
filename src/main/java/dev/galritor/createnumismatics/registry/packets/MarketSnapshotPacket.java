/*
 * Builds one player's view of the market on the server and sends it: orders matching a search
 * filter, capped and sorted by price, plus a balance and an account label. sendTo serves direct
 * requests and is also called by broadcastUpdate, which runs it once per player with that player's
 * own stored filter, so each viewer keeps their search after a refresh. Owner names are resolved
 * on the server, so the client receives ready-made names. On arrival the client replaces its
 * MarketClientData with the packet contents.
 */
package dev.galritor.createnumismatics.registry.packets;

import com.mojang.authlib.GameProfile;

import dev.galritor.createnumismatics.Numismatics;
import dev.galritor.createnumismatics.content.backend.BankAccount;
import dev.galritor.createnumismatics.content.market.EnderBrokerBlockEntity;
import dev.galritor.createnumismatics.content.market.EnderBrokerMenu;
import dev.galritor.createnumismatics.content.market.MarketActions;
import dev.galritor.createnumismatics.content.market.MarketClientData;
import dev.galritor.createnumismatics.content.market.MarketOrder;
import dev.galritor.createnumismatics.content.market.OrderInfo;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;
import dev.galritor.createnumismatics.util.UsernameUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ClientboundPacketPayload;
import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * S2C: the menu's market listing and the viewer's balance (the broker's deposit account if trusted, else their own).
 */
public record MarketSnapshotPacket(List<OrderInfo> orders, int balance, String accountLabel) implements ClientboundPacketPayload {
    /**
     * The decoder uses this same cap and rejects longer lists, so the loop in sendTo must stop at
     * this number or the client would fail to read the packet.
     */
    private static final int MAX_ORDERS = 100;

    public static final StreamCodec<RegistryFriendlyByteBuf, MarketSnapshotPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(ArrayList::new, OrderInfo.STREAM_CODEC, MAX_ORDERS), MarketSnapshotPacket::orders,
            ByteBufCodecs.VAR_INT, MarketSnapshotPacket::balance,
            ByteBufCodecs.STRING_UTF8, MarketSnapshotPacket::accountLabel,
            MarketSnapshotPacket::new
    );

    public static void sendTo(ServerPlayer player, String filter) {
        // After trimming, a blank filter matches every order. Matching is a case-insensitive
        // substring test on the item's display name, so "iron" matches "Iron Ingot".
        final String needle = filter.toLowerCase(Locale.ROOT).trim();

        List<OrderInfo> infos = new ArrayList<>();
        for (MarketOrder order : Numismatics.MARKET.getOrders().values()) {
            if (!needle.isEmpty() && !order.item.getHoverName().getString().toLowerCase(Locale.ROOT).contains(needle)) continue;
            infos.add(OrderInfo.of(order, resolveOwnerName(player, order.owner)));
            // The cap is applied before sorting. With more than 100 matches, the orders kept are
            // the first 100 in map iteration order, not the 100 best prices.
            if (infos.size() >= MAX_ORDERS) break;
        }
        // Sell orders are keyed by price and buy orders by negated price. Sells at 5 and 9 list
        // cheapest first, and buys at 5 and 9 (keys -5 and -9) list the higher bid first. With
        // positive prices every buy key is negative, so all buys come before all sells.
        infos.sort(Comparator.comparingInt(o -> o.side() == MarketOrder.Side.SELL ? o.pricePerItem() : -o.pricePerItem()));

        int balance = 0;
        String accountLabel = "";
        EnderBrokerBlockEntity broker = MarketActions.getBroker(player);
        // The broker's deposit account is used only when a broker is found and it trusts the
        // player; in every other case the player's own account is read.
        UUID cardAccount = broker != null && broker.isTrusted(player) ? broker.getDepositAccount() : null;
        if (cardAccount != null) {
            BankAccount account = Numismatics.BANK.getAccount(cardAccount);
            // If the deposit account cannot be found, balance stays 0 and the label stays empty,
            // with no fallback to the player's own account.
            if (account != null) {
                balance = account.getBalance();
                accountLabel = UsernameUtils.INSTANCE.getName(cardAccount, "?");
            }
        } else {
            BankAccount account = Numismatics.BANK.getAccount(player.getUUID());
            // The own-account branch never sets a label, so accountLabel is empty whenever the
            // balance is the player's own.
            balance = account != null ? account.getBalance() : 0;
        }

        CatnipServices.NETWORK.sendToClient(player, new MarketSnapshotPacket(infos, balance, accountLabel));
    }

    /** Best-effort: the online player, else the server profile cache, else the backend's UUID-based name. */
    private static String resolveOwnerName(ServerPlayer viewer, UUID owner) {
        MinecraftServer server = viewer.getServer();
        // With no server, both live lookups are skipped and the backend name, or "?", is returned.
        if (server != null) {
            ServerPlayer online = server.getPlayerList().getPlayer(owner);
            if (online != null) return online.getGameProfile().getName();
            var cache = server.getProfileCache();
            if (cache != null) {
                Optional<GameProfile> cached = cache.get(owner);
                if (cached.isPresent()) return cached.get().getName();
            }
        }
        return UsernameUtils.INSTANCE.getName(owner, "?");
    }

    /** Refresh the listing for every player with a broker menu open. */
    public static void broadcastUpdate(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Only players whose currently open menu is a broker menu receive a refresh, each
            // filtered by the text stored on that menu.
            if (player.containerMenu instanceof EnderBrokerMenu menu) sendTo(player, menu.getMarketFilter());
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void handle(LocalPlayer player) {
        // The incoming orders replace the client's stored listing.
        MarketClientData.setOrders(orders);
        MarketClientData.setBalance(balance, accountLabel);
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.MARKET_SNAPSHOT;
    }
}
