/*
 * Client-only static cache holding the last received market order list and the player's balance
 * with its account label. Each setter replaces its values outright, and getters return whatever
 * was stored last.
 */
package dev.galritor.createnumismatics.content.market;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MarketClientData {

    private static List<OrderInfo> orders = new ArrayList<>();
    private static long lastUpdateMs = 0;
    private static int balance = 0;
    private static String accountLabel = "";

    public static void setOrders(List<OrderInfo> newOrders) {
        // The list is copied, so later changes to the caller's list do not reach the cache.
        orders = new ArrayList<>(newOrders);
        // Only order updates stamp this time; setBalance leaves it alone.
        lastUpdateMs = System.currentTimeMillis();
    }

    public static List<OrderInfo> getOrders() {
        return orders;
    }

    public static long getLastUpdateMs() {
        return lastUpdateMs;
    }

    public static void setBalance(int newBalance, String label) {
        balance = newBalance;
        accountLabel = label;
    }

    public static int getBalance() {
        return balance;
    }

    public static String getAccountLabel() {
        return accountLabel;
    }
}
