package dev.galritor.createnumismatics;

import static dev.galritor.createnumismatics.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.galritor.createnumismatics.content.market.*;
import dev.galritor.createnumismatics.example.Example;
import dev.galritor.createnumismatics.neoforge.NumismaticsConfig;
import dev.galritor.createnumismatics.registry.NumismaticsBlocks;
import dev.galritor.createnumismatics.registry.packets.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** One test a job, acting through the screen as the user does. */
class JobsTest {
    @Test
    void startOpensTheBrokerScreen() {
        Harness h = new Harness();
        EnderBrokerMenu client = (EnderBrokerMenu) Minecraft.getInstance().player.containerMenu;
        assertInstanceOf(EnderBrokerScreen.class, Minecraft.getInstance().screen);
        assertSame(h.broker(), ((EnderBrokerMenu) h.dev.containerMenu).contentHolder);
        assertNotSame(h.broker(), client.contentHolder);
        assertEquals(h.dev.getUUID(), client.contentHolder.getOwner());
        assertTrue(shown().contains("Personal account"));
    }

    @Test
    void listingSearchAndMineTab() {
        Harness h = new Harness();
        ServerPlayer sam = h.seller("Sam");
        order(sam, MarketOrder.Side.SELL, 3, 9);
        order(sam, MarketOrder.Side.SELL, 3, 4);
        List<String> rows = shown().stream().filter(s -> s.endsWith("¤")).toList();
        assertEquals(List.of("4¤", "9¤", "0¤"), rows);
        assertTrue(shown().contains("Sam"));
        type(20, 37, "ender");
        assertTrue(shown().contains("No orders"));
        type(20, 37, "blaze");
        assertTrue(shown().contains("4¤"));
        click(140, 12, 0);
        assertTrue(shown().contains("No orders"));
    }

    @Test
    void createSellAndBuyOrdersOnStorageTab() {
        Harness h = new Harness();
        h.chest().setItem(0, banker(10));
        h.dev.getInventory().add(banker(1));
        Numismatics.BANK.getOrCreateAccount(h.dev.getUUID()).deposit(100);
        click(75, 12, 0);
        click(130, 80, 0);
        assertTrue(Numismatics.MARKET.getOrders().isEmpty());
        click(24, 232, 0);
        click(12, 52, 0);
        type(12, 80, "4");
        type(66, 80, "7");
        click(130, 80, 0);
        assertEquals(6, h.chest().getItem(0).getCount());
        click(75, 12, 0);
        click(12, 52, 0);
        click(40, 52, 0);
        type(66, 80, "0");
        click(130, 80, 0);
        assertEquals(1, Numismatics.MARKET.getOrders().size());
        type(66, 80, "5");
        click(130, 80, 0);
        assertEquals(80, h.balance(h.dev));
        assertEquals(2, Numismatics.MARKET.getOrders().size());
    }

    @Test
    void quickBuyWithScrolledAmount() {
        Harness h = new Harness();
        MarketOrder order = order(h.seller("Sam"), MarketOrder.Side.SELL, 10, 5);
        Numismatics.BANK.getOrCreateAccount(h.dev.getUUID()).deposit(100);
        shown();
        screen().mouseScrolled(screen().getGuiLeft() + 195, screen().getGuiTop() + 52, 0, -1);
        click(195, 52, 0);
        assertEquals(4, h.chest().getItem(0).getCount());
        assertEquals(80, h.balance(h.dev));
        assertEquals(6, order.remaining);
    }

    @Test
    void cancelNeedsTwoClicks() {
        Harness h = new Harness();
        h.chest().setItem(0, banker(5));
        order(h.dev, MarketOrder.Side.SELL, 5, 1);
        shown();
        click(190, 52, 0);
        assertEquals(1, Numismatics.MARKET.getOrders().size());
        click(190, 52, 0);
        assertTrue(Numismatics.MARKET.getOrders().isEmpty());
        assertEquals(5, h.chest().getItem(0).getCount());
    }

    @Test
    void claimCollectedItemsOnMineTab() {
        Harness h = new Harness();
        Numismatics.BANK.getOrCreateAccount(h.dev.getUUID()).deposit(10);
        MarketOrder order = order(h.dev, MarketOrder.Side.BUY, 2, 5);
        new MarketFulfillPacket(order.id, 2).handle(h.seller("Sam"));
        click(140, 12, 0);
        assertTrue(shown().contains("C"));
        click(190, 52, 0);
        assertEquals(2, h.chest().getItem(0).getCount());
        assertTrue(Numismatics.MARKET.getOrders().isEmpty());
    }

    @Test
    void resultsShowOnTheActionBar() {
        new Harness();
        CatnipServices.NETWORK.sendToServer(new MarketCreateOrderPacket(MarketOrder.Side.BUY, banker(1), 1, 5));
        Component message = Minecraft.getInstance().player.actionBarMessage;
        assertEquals("Not enough money", message.getString());
        assertEquals(ChatFormatting.RED, message.getStyle().color());
        CatnipServices.NETWORK.sendToServer(new MarketCreateOrderPacket(MarketOrder.Side.BUY, banker(1), 1, 0));
        assertEquals("Invalid order", Minecraft.getInstance().player.actionBarMessage.getString());
        Numismatics.BANK.getOrCreateAccount(Minecraft.getInstance().player.getUUID()).deposit(5);
        CatnipServices.NETWORK.sendToServer(new MarketCreateOrderPacket(MarketOrder.Side.BUY, banker(1), 1, 5));
        assertEquals(ChatFormatting.GREEN, Minecraft.getInstance().player.actionBarMessage.getStyle().color());
    }

    @Test
    void warehouseShowsTakesStoresAndScrolls() {
        Harness h = new Harness();
        h.dev.level().setBlock(h.pos.relative(Direction.WEST), Blocks.CHEST.defaultBlockState(), 3);
        Container west = h.chest(h.pos.relative(Direction.WEST).relative(Direction.WEST));
        west.setItem(0, banker(40));
        west.setItem(1, card(UUID.randomUUID()));
        for (int i = 0; i < 27; i++) h.chest().setItem(i, card(UUID.randomUUID()));
        click(75, 12, 0);
        assertTrue(shown().contains("40"));
        EnderBrokerMenu client = (EnderBrokerMenu) Minecraft.getInstance().player.containerMenu;
        click(24, 97, 0);
        assertEquals(40, client.getCarried().getCount());
        click(100, 130, 0);
        click(24, 97, 1);
        assertEquals(20, client.getCarried().getCount());
        click(100, 130, 1);
        assertEquals(19, client.getCarried().getCount());
        click(100, 130, 0);
        Screen.shiftKeyDown = true;
        click(24, 97, 0);
        Screen.shiftKeyDown = false;
        assertEquals(40, h.dev.getInventory().getItem(0).getCount());
        assertEquals(0, west.getItem(0).getCount());
        screen().mouseScrolled(0, 0, 0, -1);
        screen().mouseScrolled(0, 0, 0, -1);
        assertEquals(1, client.getStorageScroll());
    }

    @Test
    void depositCardMakesTheCardAccountTheActingOne() {
        Harness h = new Harness();
        ServerPlayer sam = h.seller("Sam");
        h.dev.getInventory().setItem(0, card(sam));
        click(75, 12, 0);
        click(24, 232, 0);
        click(177, 50, 0);
        assertEquals(sam.getUUID(), h.broker().getDepositAccount());
        assertFalse(Minecraft.getInstance().player.containerMenu.getCarried().isEmpty());
        assertTrue(shown().contains("Card: Sam"));
        assertTrue(shown().contains("1,000¤"));
        order(h.dev, MarketOrder.Side.BUY, 1, 100);
        assertEquals(900, h.balance(sam));
        click(24, 232, 0);
        click(177, 50, 0);
        assertNull(h.broker().getDepositAccount());
    }

    @Test
    void ownerPutsACardOnTheTrustList() {
        Harness h = new Harness();
        ServerPlayer sam = h.seller("Sam");
        h.dev.getInventory().setItem(0, card(sam));
        assertFalse(h.broker().isTrusted(sam));
        click(223, 133, 0);
        assertInstanceOf(TrustListScreen.class, screen());
        click(8, 142, 0);
        click(8, 20, 0);
        assertTrue(h.broker().isTrusted(sam));
    }
    @Test
    void ordersEarningsAndBrokerSurviveARestart() {
        Map<String, CompoundTag> storage = new HashMap<>();
        Harness h = new Harness(storage);
        ServerPlayer sam = h.seller("Sam");
        MarketOrder order = order(sam, MarketOrder.Side.BUY, 3, 7);
        h.chest().setItem(0, banker(1));
        MarketActions.fulfill(h.dev, order.id, 1);
        Numismatics.MARKET.addEarnings(sam.getUUID(), 50);
        h.dev.getServer().saveEverything();
        Harness after = new Harness(storage);
        MarketOrder loaded = Numismatics.MARKET.getOrders().get(order.id);
        assertEquals(List.of(2, 14, 1), List.of(loaded.remaining, loaded.reservedMoney, loaded.collected.get(0).getCount()));
        int before = h.balance(sam);
        after.join(sam.getGameProfile());
        after.join(sam.getGameProfile());
        assertEquals(before + 50, h.balance(sam));

        h.broker().depositCard.setItem(0, card(sam.getUUID()));
        h.broker().trustList.setItem(3, card(sam.getUUID()));
        EnderBrokerBlockEntity copy = (EnderBrokerBlockEntity) h.broker().getType().create(h.pos, h.broker().getBlockState());
        copy.loadWithComponents(h.broker().saveWithoutMetadata(HolderLookup.Provider.EMPTY), HolderLookup.Provider.EMPTY);
        assertEquals(List.of(h.dev.getUUID(), sam.getUUID(), true), List.of(copy.getOwner(), copy.getDepositAccount(), copy.isTrusted(sam)));
    }

    @Test
    void configSetsFeeAndOrderLimit() {
        Harness h = new Harness();
        ServerPlayer sam = h.seller("Sam");
        NumismaticsConfig.MARKET_FEE_PERCENT.set(10);
        NumismaticsConfig.MAX_ORDERS_PER_PLAYER.set(1);
        MarketOrder order = order(sam, MarketOrder.Side.SELL, 2, 50);
        assertEquals(MarketActions.Failure.TOO_MANY_ORDERS, MarketActions.createOrder(sam, MarketOrder.Side.SELL, banker(1), 1, 1).failure());
        Numismatics.BANK.getOrCreateAccount(h.dev.getUUID()).deposit(100);
        int before = h.balance(sam);
        MarketActions.fulfill(h.dev, order.id, 2);
        assertEquals(before + 90, h.balance(sam));
        NumismaticsConfig.MARKET_FEE_PERCENT.set(5);
        NumismaticsConfig.MAX_ORDERS_PER_PLAYER.set(20);
    }

    @Test
    void changesRefreshEveryOpenBrokerWithItsOwnSearch() {
        Harness h = new Harness();
        ServerPlayer sam = h.seller("Sam");
        type(20, 37, "ender");
        shown();
        new MarketCreateOrderPacket(MarketOrder.Side.SELL, NumismaticsBlocks.ENDER_BROKER.asStack(), 1, 1).handle(sam);
        new MarketCreateOrderPacket(MarketOrder.Side.SELL, banker(1), 1, 1).handle(sam);
        assertEquals(1, MarketClientData.getOrders().size());
        new MarketCancelOrderPacket(MarketClientData.getOrders().get(0).id()).handle(sam);
        assertTrue(MarketClientData.getOrders().isEmpty());
    }

    @Test
    void ghostIngredientCallsNameTheirAreas() {
        Harness h = new Harness();
        EnderBrokerScreen screen = (EnderBrokerScreen) screen();
        assertEquals(screen.getGuiLeft() + 214, screen.getExtraAreas().get(0).getX());
        assertNull(screen.getCardSlotArea());
        assertNull(screen.getFormSlotArea());
        click(75, 12, 0);
        assertEquals(screen.getGuiTop() + 49, screen.getCardSlotArea().getY());
        assertEquals(screen.getGuiLeft() + 10, screen.getFormSlotArea().getX());
        screen.setCardGhostSynced(card(h.dev.getUUID()));
        assertEquals(h.dev.getUUID(), h.broker().getDepositAccount());
        h.chest().setItem(0, banker(64));
        screen.setFormTemplate(banker(5));
        click(130, 80, 0);
        assertEquals(0, h.chest().getItem(0).getCount());
    }

    @Test
    void sidePanelProjectionRendersEveryFrame() {
        new Harness();
        for (int frame = 0; frame < 3; frame++) assertDoesNotThrow(Harness::shown);
    }
}
