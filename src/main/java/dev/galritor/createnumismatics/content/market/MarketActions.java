/*
 * Carries out the market's order actions (create, fulfil, cancel and claim), each returning a
 * Result whose failure is null on success. Access, money and storage are worked out on each call
 * from the player's open menu. trustedBroker decides whether the broker's deposit account and
 * warehouse are used, or the player's own account and inventory. Items and money move only after
 * that action's checks pass, and each change to the stored orders is followed by setDirty. On
 * fulfilment the fee comes out of what the paid side receives.
 */
package dev.galritor.createnumismatics.content.market;

import dev.galritor.createnumismatics.Numismatics;
import dev.galritor.createnumismatics.content.backend.BankAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Market rules. A player trusted at the open broker acts with its deposit account (if any) and its
 * warehouse; anyone else with their own account and inventory.
 */
public class MarketActions {
    public enum Failure {
        NO_ACCESS, INVALID_ORDER, TOO_MANY_ORDERS, NOT_ENOUGH_ITEMS, NOT_ENOUGH_MONEY,
        ORDER_NOT_FOUND, OWN_ORDER, NOT_YOUR_ORDER, NOTHING_TO_CLAIM
    }

    public record Result(@Nullable Failure failure) {
        private static final Result OK = new Result(null);

        public boolean ok() {
            return failure == null;
        }
    }

    /** The block entity of the player's open broker menu, else null. */
    @Nullable
    public static EnderBrokerBlockEntity getBroker(ServerPlayer player) {
        // A TrustListMenu is also an EnderBrokerMenu, so a player with the trust list open counts
        // as being at that broker.
        return player.containerMenu instanceof EnderBrokerMenu menu ? menu.contentHolder : null;
    }

    @Nullable
    private static EnderBrokerBlockEntity trustedBroker(ServerPlayer player) {
        EnderBrokerBlockEntity broker = getBroker(player);
        return broker != null && broker.isTrusted(player) ? broker : null;
    }

    private static BankAccount actingAccount(ServerPlayer player) {
        EnderBrokerBlockEntity broker = trustedBroker(player);
        UUID card = broker != null ? broker.getDepositAccount() : null;
        // A trusted user at a broker with a bound deposit card acts with the card's account, which
        // is created here if it does not exist yet; otherwise the player's own account is used.
        return Numismatics.BANK.getOrCreateAccount(card != null ? card : player.getUUID());
    }

    private static List<Container> stock(ServerPlayer player) {
        EnderBrokerBlockEntity broker = trustedBroker(player);
        // A trusted broker with no containers beside it gives an empty list, so selling from it
        // fails and bought items overflow into the player's inventory.
        return broker != null ? broker.getWarehouse() : List.of(player.getInventory());
    }

    // All or nothing.
    private static boolean takeFromStock(ServerPlayer player, ItemStack item, int count) {
        List<Container> stock = stock(player);
        if (EnderBrokerBlockEntity.count(stock, item) < count) return false;
        EnderBrokerBlockEntity.extract(stock, item, count, false);
        return true;
    }

    private static void giveToStock(ServerPlayer player, List<ItemStack> stacks) {
        List<Container> stock = stock(player);
        for (ItemStack stack : stacks) {
            ItemStack rest = EnderBrokerBlockEntity.insert(stock, stack);
            if (!rest.isEmpty()) player.getInventory().placeItemBackInInventory(rest);
        }
    }

    private static List<ItemStack> stacks(ItemStack item, int count) {
        List<ItemStack> stacks = new ArrayList<>();
        // Splits a count into full stacks plus a remainder, e.g. 150 of an item that stacks to 64
        // gives 64, 64 and 22; a count of zero gives no stacks.
        for (int left = count; left > 0; left -= item.getMaxStackSize()) {
            stacks.add(item.copyWithCount(Math.min(left, item.getMaxStackSize())));
        }
        return stacks;
    }

    // Into the order's account, or the owner's pending earnings when that account is gone.
    private static void payOrderAccount(MarketOrder order, int spurs) {
        BankAccount account = Numismatics.BANK.getAccount(order.account);
        if (account != null) account.deposit(spurs);
        else Numismatics.MARKET.addEarnings(order.owner, spurs);
    }

    private static int afterFee(long total) {
        // Works in long, and integer division rounds the fee down, e.g. 5 percent of 200 is 10,
        // leaving 190, while 5 percent of 19 is 0, leaving all 19.
        return (int) (total - total * MarketConfig.marketFeePercent() / 100);
    }

    public static Result createOrder(ServerPlayer player, MarketOrder.Side side, ItemStack item, int amount, int price) {
        EnderBrokerBlockEntity broker = trustedBroker(player);
        if (broker == null) return new Result(Failure.NO_ACCESS);
        if (item.isEmpty() || amount <= 0 || price <= 0) return new Result(Failure.INVALID_ORDER);
        long held = Numismatics.MARKET.getOrders().values().stream().filter(o -> o.owner.equals(player.getUUID())).count();
        if (held >= MarketConfig.maxOrdersPerPlayer()) return new Result(Failure.TOO_MANY_ORDERS);

        BankAccount account = actingAccount(player);
        MarketOrder order = MarketOrder.create(player.getUUID(), account.id, side, item, amount, price);
        // The order is stored only after its goods or money are secured, so a failed sell or buy
        // leaves nothing behind.
        if (side == MarketOrder.Side.SELL) {
            if (!takeFromStock(player, order.item, amount)) return new Result(Failure.NOT_ENOUGH_ITEMS);
        } else {
            long total = order.totalPrice(amount);
            // The long total is checked against Integer.MAX_VALUE before the cast; the reserved
            // amount is what cancel later refunds.
            if (total > Integer.MAX_VALUE || !account.deduct((int) total)) return new Result(Failure.NOT_ENOUGH_MONEY);
            order.reservedMoney = (int) total;
        }
        Numismatics.MARKET.getOrders().put(order.id, order);
        Numismatics.MARKET.setDirty();
        return Result.OK;
    }

    public static Result fulfill(ServerPlayer player, UUID orderId, int count) {
        MarketOrder order = Numismatics.MARKET.getOrders().get(orderId);
        if (order == null) return new Result(Failure.ORDER_NOT_FOUND);
        if (order.owner.equals(player.getUUID())) return new Result(Failure.OWN_ORDER);
        // The request is capped at what is left, e.g. 25 asked of 10 remaining takes 10; a zero or
        // negative request, or an order with nothing left, is rejected.
        count = Math.min(count, order.remaining);
        if (count <= 0) return new Result(Failure.INVALID_ORDER);
        long total = order.totalPrice(count);

        if (order.side == MarketOrder.Side.SELL) {
            if (total > Integer.MAX_VALUE || !actingAccount(player).deduct((int) total)) return new Result(Failure.NOT_ENOUGH_MONEY);
            giveToStock(player, stacks(order.item, count));
            payOrderAccount(order, afterFee(total));
        } else {
            if (!takeFromStock(player, order.item, count)) return new Result(Failure.NOT_ENOUGH_ITEMS);
            // Delivered items wait in the order until the owner claims them, and the payout comes
            // from the money reserved when the order was created.
            order.collected.addAll(stacks(order.item, count));
            order.reservedMoney -= (int) total;
            actingAccount(player).deposit(afterFee(total));
        }
        order.remaining -= count;
        // Buy orders stay until their items are claimed.
        if (order.side == MarketOrder.Side.SELL && order.isFulfilled()) Numismatics.MARKET.getOrders().remove(order.id);
        Numismatics.MARKET.setDirty();
        return Result.OK;
    }

    public static Result cancel(ServerPlayer player, UUID orderId) {
        MarketOrder order = Numismatics.MARKET.getOrders().get(orderId);
        if (order == null) return new Result(Failure.ORDER_NOT_FOUND);
        if (!order.owner.equals(player.getUUID())) return new Result(Failure.NOT_YOUR_ORDER);
        if (order.side == MarketOrder.Side.SELL) {
            // Unsold items go to the stock the owner is using now, which depends on the broker
            // menu open when they cancel, not where the order was placed.
            giveToStock(player, stacks(order.item, order.remaining));
        } else {
            // The unspent reserve goes back to the order's account, or to pending earnings if that
            // account is gone, and items already delivered are handed over too.
            payOrderAccount(order, order.reservedMoney);
            giveToStock(player, order.collected);
        }
        Numismatics.MARKET.getOrders().remove(order.id);
        Numismatics.MARKET.setDirty();
        return Result.OK;
    }

    public static Result claim(ServerPlayer player, UUID orderId) {
        MarketOrder order = Numismatics.MARKET.getOrders().get(orderId);
        if (order == null) return new Result(Failure.ORDER_NOT_FOUND);
        if (!order.owner.equals(player.getUUID())) return new Result(Failure.NOT_YOUR_ORDER);
        if (order.side != MarketOrder.Side.BUY || order.collected.isEmpty()) return new Result(Failure.NOTHING_TO_CLAIM);
        giveToStock(player, order.collected);
        order.collected.clear();
        if (order.isFulfilled()) Numismatics.MARKET.getOrders().remove(order.id);
        Numismatics.MARKET.setDirty();
        return Result.OK;
    }
}
