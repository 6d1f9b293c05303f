/*
 * Drives the market end to end through the example harness. Each test starts a fresh world with
 * the player's broker at the origin and Sam's broker ten blocks south, each with a chest one block
 * east. It works the real client screen by clicking and typing at GUI-relative pixel positions.
 * Helpers place orders straight through MarketActions, read balances from the bank and render the
 * screen into a GuiGraphics whose text list the tests search. Most assertions gather several
 * values into one list, so a failure shows them all at once.
 */
package dev.galritor.createnumismatics;

import static dev.galritor.createnumismatics.content.market.MarketActions.*;
import static dev.galritor.createnumismatics.content.market.MarketActions.Failure.*;
import static dev.galritor.createnumismatics.content.market.MarketOrder.Side.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import dev.galritor.createnumismatics.content.market.*;
import dev.galritor.createnumismatics.example.Example;
import dev.galritor.createnumismatics.neoforge.NumismaticsConfig;
import dev.galritor.createnumismatics.registry.*;
import dev.galritor.createnumismatics.registry.packets.*;

import java.util.*;
import java.util.stream.Stream;

import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.*;

/** From the example's start: the client's player at an own broker with a chest east, and Sam at another. */
class MarketTest {
    /**
     * Counts starts so each gets a new player name: Dev1, Dev2, and so on.
     */
    static int joined;
    /**
     * Saved tags by name, shared with the harness; the restart test reads the market's tag from it
     * under numismatics_market.
     */
    final Map<String, CompoundTag> storage = new HashMap<>();
    final BlockPos pos = new BlockPos(0, 64, 0), samPos = new BlockPos(0, 64, 10);
    ServerPlayer dev, sam;

    @BeforeEach
    void start() {
        // Passing the same storage each time means a second start in one test reloads what was
        // saved.
        dev = Example.start(storage, "Dev" + ++joined);
        Example.placeAndUseBroker(dev, pos);
        sam = join(new GameProfile(UUID.randomUUID(), "Sam"));
        Example.placeAndUseBroker(sam, samPos);
        chest(samPos).setItem(0, brokers(64));
        chest(samPos).setItem(1, card(sam.getUUID()));
        // Sam begins every test with 1000 spurs, the base for sums such as 1090, 997 and 900.
        deposit(sam, 1000);
    }

    ServerPlayer join(GameProfile profile) {
        ServerPlayer p = new ServerPlayer(dev.getServer(), dev.getServer().overworld(), profile);
        dev.getServer().getPlayerList().placeNewPlayer(p);
        return p;
    }

    static void deposit(ServerPlayer p, int spurs) {
        Numismatics.BANK.getOrCreateAccount(p.getUUID()).deposit(spurs);
    }

    static int balance(ServerPlayer p) {
        return Numismatics.BANK.getOrCreateAccount(p.getUUID()).getBalance();
    }

    /**
     * The new order is found by comparing the order ids before and after, because createOrder's
     * result is ignored here; orElseThrow fails the test if the order was refused.
     */
    static MarketOrder order(ServerPlayer p, MarketOrder.Side side, int amount, int price) {
        Set<UUID> before = new HashSet<>(Numismatics.MARKET.getOrders().keySet());
        createOrder(p, side, brokers(1), amount, price);
        return Numismatics.MARKET.getOrders().values().stream().filter(o -> !before.contains(o.id)).findFirst().orElseThrow();
    }

    static ItemStack brokers(int count) {
        return NumismaticsBlocks.ENDER_BROKER.asStack().copyWithCount(count);
    }

    static ItemStack card(UUID account) {
        ItemStack card = new ItemStack(NumismaticsItems.CARD.get(), 1);
        // The card is bound by writing the account id into its custom data under AccountID.
        CustomData.update(DataComponents.CUSTOM_DATA, card, tag -> tag.putUUID("AccountID", account));
        return card;
    }

    /**
     * The chest is the block entity one step east of the given position.
     */
    Container chest(BlockPos at) {
        return (Container) dev.level().getBlockEntity(at.relative(Direction.EAST));
    }

    EnderBrokerBlockEntity broker() {
        return (EnderBrokerBlockEntity) dev.level().getBlockEntity(pos);
    }

    /**
     * The client's copy of the menu, apart from dev.containerMenu on the server.
     */
    static EnderBrokerMenu clientMenu() {
        return (EnderBrokerMenu) Minecraft.getInstance().player.containerMenu;
    }

    static AbstractContainerScreen<?> screen() {
        return (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
    }

    static void click(int x, int y, int button) {
        // The half pixel lands the click inside the pixel at x, y from the GUI's top left corner.
        screen().mouseClicked(screen().getGuiLeft() + x + 0.5, screen().getGuiTop() + y + 0.5, button);
    }

    /**
     * Clicks the field to focus it, then sends each character both as a key press with its
     * upper-case code and as a typed char.
     */
    static void type(int x, int y, String text) {
        click(x, y, 0);
        for (int i = 0; i < 10; i++) screen().keyPressed(259, 0, 0);
        for (char c : text.toCharArray()) {
            screen().keyPressed(Character.toUpperCase(c), 0, 0);
            screen().charTyped(c, 0);
        }
    }

    static List<String> shown() {
        // Ticks first so pending updates reach the screen, then renders into a fresh GuiGraphics
        // and returns the strings it drew.
        screen().tick();
        GuiGraphics graphics = new GuiGraphics();
        screen().render(graphics, 0, 0, 0);
        return graphics.text;
    }

    @Test
    void startOpensTheBrokerScreen() {
        assertSame(broker(), ((EnderBrokerMenu) dev.containerMenu).contentHolder);
        assertEquals(dev.getUUID(), clientMenu().contentHolder.getOwner());
        assertTrue(shown().contains("Personal account"));
    }

    @Test
    void listingScrollSearchAndMineTab() {
        // Sam lists one broker at each price from 7 down to 1.
        for (int price = 7; price > 0; price--) order(sam, SELL, 1, price);
        List<String> text = shown();
        assertEquals(List.of("1¤", "2¤", "3¤", "4¤", "5¤", "6¤", "0¤"), text.stream().filter(s -> s.endsWith("¤")).toList());
        assertTrue(text.contains("Sam"));
        screen().mouseScrolled(0, 0, 0, -1);
        screen().mouseScrolled(0, 0, 0, -1);
        assertEquals("2¤", shown().stream().filter(s -> s.endsWith("¤")).findFirst().get());
        // Searching for card matches no listing, and ender brings the brokers back.
        type(20, 37, "card");
        assertTrue(shown().contains("No orders"));
        type(20, 37, "ender");
        assertTrue(shown().contains("1¤"));
        // The tab at x 140 lists only the player's own orders, and the player has none.
        click(140, 12, 0);
        assertTrue(shown().contains("No orders"));
    }

    @Test
    void createSellAndBuyOrdersOnStorageTab() {
        chest(pos).setItem(0, brokers(10));
        dev.getInventory().add(brokers(1));
        deposit(dev, 100);
        click(75, 12, 0);
        click(24, 232, 0);
        click(12, 52, 0);
        type(12, 80, "4");
        type(66, 80, "7");
        click(130, 80, 0);
        click(130, 80, 0);
        click(75, 12, 0);
        click(12, 52, 0);
        click(40, 52, 0);
        type(66, 80, "0");
        click(130, 80, 0);
        type(66, 80, "5");
        click(130, 80, 0);
        // 10 - 4 = 6 brokers stay in the chest and 100 - 4 × 5 = 80 spurs remain, while the
        // zero-price attempt adds no order, leaving 2 in total.
        assertEquals(List.of(6, 80, 2), List.of(chest(pos).getItem(0).getCount(), balance(dev), Numismatics.MARKET.getOrders().size()));
    }

    @Test
    void quickBuyWithScrolledAmount() {
        MarketOrder order = order(sam, SELL, 10, 5);
        deposit(dev, 100);
        shown();
        // One scroll step over the buy button sets the amount to 4: 4 × 5 = 20 spurs leave 80, and
        // 10 - 4 = 6 stay listed.
        screen().mouseScrolled(screen().getGuiLeft() + 195, screen().getGuiTop() + 52, 0, -1);
        click(195, 52, 0);
        assertEquals(List.of(4, 80, 6), List.of(chest(pos).getItem(0).getCount(), balance(dev), order.remaining));
    }

    @Test
    void cancelNeedsTwoClicks() {
        chest(pos).setItem(0, brokers(5));
        order(dev, SELL, 5, 1);
        shown();
        // The first click only arms the cancel; the brokers, which left the chest when the order
        // was made, come back after the second.
        click(190, 52, 0);
        assertEquals(0, chest(pos).getItem(0).getCount());
        click(190, 52, 0);
        assertEquals(List.of(0, 5), List.of(Numismatics.MARKET.getOrders().size(), chest(pos).getItem(0).getCount()));
    }

    @Test
    void claimCollectedItemsOnMineTab() {
        deposit(dev, 10);
        // Sam fills the player's buy of 2, and claiming it from the Mine tab moves both brokers
        // into the chest.
        new MarketFulfillPacket(order(dev, BUY, 2, 5).id, 2).handle(sam);
        click(140, 12, 0);
        assertTrue(shown().contains("C"));
        click(190, 52, 0);
        assertEquals(2, chest(pos).getItem(0).getCount());
    }

    /**
     * Results reach the client's action bar, red for a refusal and green for a success.
     */
    @Test
    void resultsShowOnTheActionBar() {
        var client = Minecraft.getInstance().player;
        CatnipServices.NETWORK.sendToServer(new MarketCreateOrderPacket(BUY, brokers(1), 1, 5));
        assertEquals(List.of("Not enough money", ChatFormatting.RED), List.of(client.actionBarMessage.getString(), client.actionBarMessage.getStyle().color()));
        deposit(dev, 5);
        CatnipServices.NETWORK.sendToServer(new MarketCreateOrderPacket(BUY, brokers(1), 1, 5));
        assertEquals(ChatFormatting.GREEN, client.actionBarMessage.getStyle().color());
    }

    @Test
    void warehouseShowsTakesStoresAndScrolls() {
        dev.level().setBlockEntity(new ChestBlockEntity(pos.relative(Direction.WEST), null));
        // chest() looks one block east, so passing two steps west reaches the chest just placed
        // west of the broker.
        Container west = chest(pos.relative(Direction.WEST).relative(Direction.WEST));
        west.setItem(0, brokers(40));
        west.setItem(1, card(UUID.randomUUID()));
        // 27 cards with distinct accounts fill every slot of the east chest, so stored brokers can
        // only go west.
        for (int i = 0; i < 27; i++) chest(pos).setItem(i, card(UUID.randomUUID()));
        click(75, 12, 0);
        assertTrue(shown().contains("40"));
        click(24, 97, 0);
        click(100, 130, 0);
        click(24, 97, 1);
        click(100, 130, 1);
        assertEquals(19, clientMenu().getCarried().getCount());
        click(100, 130, 0);
        Screen.shiftKeyDown = true;
        click(24, 97, 0);
        Screen.shiftKeyDown = false;
        screen().mouseScrolled(0, 0, 0, -1);
        screen().mouseScrolled(0, 0, 0, -1);
        assertEquals(List.of(40, 0, 1), List.of(dev.getInventory().getItem(0).getCount(), west.getItem(0).getCount(), clientMenu().getStorageScroll()));
    }

    @Test
    void storageTabTellsOfNoStorageAndNoAccess() {
        // With another broker in place of the east chest the storage tab reports no storage, and
        // at Sam's broker it reports no full access.
        dev.level().setBlock(pos.relative(Direction.EAST), NumismaticsBlocks.ENDER_BROKER.get().defaultBlockState(), 3);
        click(75, 12, 0);
        assertTrue(shown().contains("No storage"));
        dev.level().getBlockState(samPos).useWithoutItem(dev.level(), dev, new BlockHitResult(samPos));
        click(75, 12, 0);
        assertTrue(shown().contains("No full access"));
    }

    @Test
    void boundDepositCardMakesItsAccountTheActingOne() {
        ItemStack card = new ItemStack(NumismaticsItems.CARD.get(), 1);
        sam.getInventory().setItem(0, card);
        // Using the blank card binds it to Sam. In the player's deposit slot it then makes Sam's
        // account pay for the player's orders: 1000 - 100 = 900.
        card.getItem().use(sam.level(), sam, InteractionHand.MAIN_HAND);
        dev.getInventory().setItem(0, card);
        click(75, 12, 0);
        click(24, 232, 0);
        click(177, 50, 0);
        assertTrue(shown().containsAll(List.of("Card: Sam", "1,000¤")));
        // A fresh client level reads the saved tag, so this checks that the deposit account
        // survives saving.
        assertEquals(sam.getUUID(), ((EnderBrokerBlockEntity) new ClientLevel(dev.level()).getBlockEntity(pos)).getDepositAccount());
        order(dev, BUY, 1, 100);
        assertEquals(900, balance(sam));
        // Clicking the card slot again takes the card out and clears the deposit account.
        click(24, 232, 0);
        click(177, 50, 0);
        assertNull(broker().getDepositAccount());
    }

    @Test
    void ownerPutsACardOnTheTrustList() {
        dev.getInventory().setItem(0, card(sam.getUUID()));
        click(223, 133, 0);
        click(8, 142, 0);
        click(8, 20, 0);
        // A fresh client copy loads the saved tag.
        assertTrue(((EnderBrokerBlockEntity) new ClientLevel(dev.level()).getBlockEntity(pos)).isTrusted(sam));
    }

    @Test
    void ordersEarningsAndBrokerSurviveARestart() {
        ServerPlayer seller = sam;
        // The buy of 3 at 7 reserves 21; filling 1 from the chest leaves 2 remaining and 21 - 7 =
        // 14 reserved.
        order(seller, BUY, 1, 1);
        MarketOrder order = order(seller, BUY, 3, 7);
        chest(pos).setItem(0, brokers(1));
        fulfill(dev, order.id, 1);
        Numismatics.MARKET.addEarnings(seller.getUUID(), 50);
        dev.getServer().saveEverything();
        // An order that fails to load is dropped.
        ListTag orders = storage.get("numismatics_market").getList("Orders", 10);
        // Corrupts the side of the other order, taking index 1 when index 0 holds the order being
        // kept.
        orders.getCompound(orders.getCompound(0).getUUID("id").equals(order.id) ? 1 : 0).putString("side", "SIDEWAYS");
        int before = balance(seller);
        start();
        MarketOrder loaded = Numismatics.MARKET.getOrders().get(order.id);
        assertEquals(List.of(1, 2, 14, 1), List.of(Numismatics.MARKET.getOrders().size(), loaded.remaining, loaded.reservedMoney, loaded.collected.get(0).getCount()));
        // Joining twice pays the held 50 once, so the balance grows by 50, not 100.
        join(seller.getGameProfile());
        join(seller.getGameProfile());
        assertEquals(before + 50, balance(seller));
    }

    @Test
    void configSetsFeeAndOrderLimit() {
        // With a 10% fee, Sam's sale of 2 at 50 pays 100 - 10 = 90, so 1000 becomes 1090; the last
        // two lines restore the values for later tests.
        NumismaticsConfig.MARKET_FEE_PERCENT.set(10);
        NumismaticsConfig.MAX_ORDERS_PER_PLAYER.set(1);
        MarketOrder order = order(sam, SELL, 2, 50);
        assertEquals(TOO_MANY_ORDERS, createOrder(sam, SELL, brokers(1), 1, 1).failure());
        deposit(dev, 100);
        fulfill(dev, order.id, 2);
        assertEquals(1090, balance(sam));
        NumismaticsConfig.MARKET_FEE_PERCENT.set(5);
        NumismaticsConfig.MAX_ORDERS_PER_PLAYER.set(20);
    }

    @Test
    void changesRefreshEveryOpenBrokerWithItsOwnSearch() {
        // The player's search stays at ender, so the refresh sent after Sam's orders keeps the
        // broker listing and drops the card one.
        type(20, 37, "ender");
        shown();
        new MarketCreateOrderPacket(SELL, card(sam.getUUID()), 1, 1).handle(sam);
        new MarketCreateOrderPacket(SELL, brokers(1), 1, 1).handle(sam);
        assertEquals(1, MarketClientData.getOrders().size());
        new MarketCancelOrderPacket(MarketClientData.getOrders().get(0).id()).handle(sam);
        assertTrue(MarketClientData.getOrders().isEmpty());
    }

    @Test
    void ghostIngredientCallsNameTheirAreas() {
        // Areas are in screen coordinates: the side panel starts 214 to the right of the GUI's
        // left edge, and the card and form slot areas exist only on the storage tab.
        EnderBrokerScreen screen = (EnderBrokerScreen) screen();
        assertEquals(screen.getGuiLeft() + 214, screen.getExtraAreas().get(0).getX());
        assertTrue(screen.getCardSlotArea() == null && screen.getFormSlotArea() == null);
        click(75, 12, 0);
        assertEquals(List.of(screen.getGuiTop() + 49, screen.getGuiLeft() + 10), List.of(screen.getCardSlotArea().getY(), screen.getFormSlotArea().getX()));
        screen.setCardGhostSynced(card(dev.getUUID()));
        assertEquals(List.of(dev.getUUID(), dev.getUUID()), List.of(broker().getDepositAccount(), clientMenu().contentHolder.getDepositAccount()));
        chest(pos).setItem(0, brokers(64));
        // The submitted order takes all 64 chest brokers, not the template's count of 5.
        screen.setFormTemplate(brokers(5));
        click(130, 80, 0);
        assertEquals(0, chest(pos).getItem(0).getCount());
    }

    @Test
    void sidePanelProjectionRendersEveryFrame() {
        assertDoesNotThrow(MarketTest::shown);
    }

    @Test
    void eachRefusalHasItsFailure() {
        // Bob has no broker open, so his order fails with NO_ACCESS. Each later call breaks one
        // rule, in the order of the expected list, and none of them touches the 10 listed or the
        // 10 × 5 = 50 reserved.
        ServerPlayer bob = join(new GameProfile(UUID.randomUUID(), "Bob"));
        MarketOrder sell = order(sam, SELL, 10, 5);
        MarketOrder buy = order(sam, BUY, 10, 5);
        assertEquals(List.of(NO_ACCESS, INVALID_ORDER, NOT_ENOUGH_ITEMS, NOT_ENOUGH_MONEY, ORDER_NOT_FOUND, OWN_ORDER,
                NOT_ENOUGH_MONEY, NOT_ENOUGH_ITEMS, NOT_YOUR_ORDER, NOT_YOUR_ORDER, NOTHING_TO_CLAIM), Stream.of(
                createOrder(bob, SELL, brokers(1), 1, 1), createOrder(dev, SELL, brokers(1), 0, 5),
                createOrder(dev, SELL, brokers(1), 5, 1), createOrder(dev, BUY, brokers(1), 1, 5),
                fulfill(dev, UUID.randomUUID(), 1), fulfill(sam, sell.id, 1), fulfill(dev, sell.id, 1),
                fulfill(dev, buy.id, 1), cancel(dev, sell.id), claim(dev, buy.id), claim(sam, sell.id)).map(Result::failure).toList());
        assertEquals(List.of(10, 50), List.of(sell.remaining, buy.reservedMoney));
    }

    @Test
    void fillsCutTheCountRemoveSoldOutSellsKeepBuysAndHoldEarningsOfAGoneAccount() {
        deposit(dev, 1000);
        MarketOrder sell = order(sam, SELL, 3, 20);
        // Asking for 64 of a 3-item sell fills only 3. The player pays 60 and Sam gets 60 less the
        // 5% fee, 57. Sam's buy of 3 at 20 then reserves 60, and the player's fill of it earns 57.
        // Both end at 997, the sold-out sell is gone, and the buy stays with its 3 collected.
        fulfill(dev, sell.id, 64);
        MarketOrder buy = order(sam, BUY, 3, 20);
        fulfill(dev, buy.id, 3);
        assertEquals(List.of(997, 997, 0, 3, false, true), List.of(balance(dev), balance(sam), buy.reservedMoney,
                buy.collected.get(0).getCount(), Numismatics.MARKET.getOrders().containsKey(sell.id), Numismatics.MARKET.getOrders().containsKey(buy.id)));
        // The order's second id names an account that does not exist, so the sale's 100 less 5%,
        // 95, is held as Sam's earnings.
        MarketOrder orphan = MarketOrder.create(sam.getUUID(), UUID.randomUUID(), SELL, brokers(1), 1, 100);
        Numismatics.MARKET.getOrders().put(orphan.id, orphan);
        fulfill(dev, orphan.id, 1);
        assertEquals(95, Numismatics.MARKET.claimEarnings(sam.getUUID()));
    }

    @Test
    void warehouseGhostSlotsAndTrustListRefuseWhatTheyMust() {
        chest(pos).setItem(0, brokers(64));
        // A full inventory keeps all 64 in the chest, and an empty ghost stack leaves slot 5
        // filled. Sam, using the player's broker without trust, can neither take items, set the
        // card nor open the trust list.
        for (int i = 0; i < 36; i++) dev.getInventory().setItem(i, card(UUID.randomUUID()));
        new BrokerStorageClickPacket(brokers(1), 2).handle(dev);
        new SetGhostSlotPacket(dev.containerMenu.containerId, 5, ItemStack.EMPTY).handle(dev);
        assertFalse(dev.containerMenu.getSlot(5).getItem().isEmpty());
        dev.level().getBlockState(pos).useWithoutItem(dev.level(), sam, new BlockHitResult(pos));
        new BrokerStorageClickPacket(brokers(1), 0).handle(sam);
        new SetGhostSlotPacket(sam.containerMenu.containerId, 0, card(sam.getUUID())).handle(sam);
        new OpenTrustListPacket().handle(sam);
        assertEquals(List.of(64, true, false), List.of(chest(pos).getItem(0).getCount(), broker().getDepositAccount() == null,
                sam.containerMenu instanceof TrustListMenu));
    }

    @Test
    void listingFiltersCapsAndShowsAGoneDepositAccount() {
        deposit(dev, 5);
        // 101 buy orders exceed the 100 the snapshot carries, and the one-space search still lets
        // 100 through.
        for (int i = 0; i < 101; i++) Numismatics.MARKET.getOrders().put(UUID.randomUUID(), MarketOrder.create(sam.getUUID(), sam.getUUID(), BUY, brokers(1), 1, 1));
        MarketSnapshotPacket.sendTo(dev, " ");
        assertEquals(List.of(100, 5), List.of(MarketClientData.getOrders().size(), MarketClientData.getBalance()));
        // A card for an account that does not exist shows a balance of 0 and an empty label.
        broker().depositCard.setItem(0, card(UUID.randomUUID()));
        MarketSnapshotPacket.sendTo(dev, "");
        assertEquals(List.of(0, ""), List.of(MarketClientData.getBalance(), MarketClientData.getAccountLabel()));
    }
}
