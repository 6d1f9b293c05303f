/*
 * Client screen for a broker menu with three tabs: a market list of all orders, a storage tab with
 * a warehouse grid and an order-creation form, and a list of the player's own orders. Every 2
 * seconds containerTick asks the server for a fresh snapshot, sending the search text; rows and
 * balance are then read back from MarketClientData. Each frame, render clears the hover fields,
 * renderBg draws the active tab and records what the cursor is over, and render then shows the
 * matching tooltip. Clicks and scrolls are routed by tab and turn into buy, cancel, claim,
 * create-order and storage packets, with tab, scrollOffset, buyAmountIndex and the armed-cancel
 * state shared between drawing and input.
 */
package dev.galritor.createnumismatics.content.market;

import com.google.common.collect.ImmutableList;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.menu.AbstractSimiContainerScreen;
import com.simibubi.create.foundation.gui.widget.IconButton;

import dev.galritor.createnumismatics.base.client.rendering.GuiBlockEntityRenderBuilder;
import dev.galritor.createnumismatics.registry.NumismaticsBlocks;
import dev.galritor.createnumismatics.registry.NumismaticsGuiTextures;
import dev.galritor.createnumismatics.registry.packets.BrokerStorageClickPacket;
import dev.galritor.createnumismatics.registry.packets.MarketCancelOrderPacket;
import dev.galritor.createnumismatics.registry.packets.MarketClaimPacket;
import dev.galritor.createnumismatics.registry.packets.MarketCreateOrderPacket;
import dev.galritor.createnumismatics.registry.packets.MarketFulfillPacket;
import dev.galritor.createnumismatics.registry.packets.MarketSnapshotRequestPacket;
import dev.galritor.createnumismatics.registry.packets.SetGhostSlotPacket;
import dev.galritor.createnumismatics.util.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.createmod.catnip.gui.element.GuiGameElement;
import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnderBrokerScreen extends AbstractSimiContainerScreen<EnderBrokerMenu> {
    /**
     * Texture and window size; the width is also used to right-align the status balance, the count
     * column and the buy buttons.
     */
    private static final int WINDOW_WIDTH = 208;
    private static final int WINDOW_HEIGHT = 256;

    private static final int TAB_Y = 11;
    private static final int TAB_HEIGHT = 16;
    private static final int TAB_WIDTH = 62;
    /**
     * Tab i starts at leftPos + 8 + i * 66, so the tabs sit at 8, 74 and 140 with a 4 px gap, and
     * the last one ends at 202, inside the 208 px window.
     */
    private static final int TAB_STEP = 66; // three tabs across the window
    /**
     * Order rows start 48 px below the top and are 18 px apart, so the six visible rows span y 48
     * to 156, above the status bar text at 167.
     */
    private static final int LIST_TOP = 48;
    private static final int ROW_HEIGHT = 18;
    private static final int VISIBLE_ROWS = 6;

    /**
     * Resetting lastRefreshMs to 0 makes the next containerTick send a request at once; search
     * edits, tab switches and order creation all do this.
     */
    private static final long REFRESH_INTERVAL_MS = 2000L;

    /**
     * Projection origin relative to leftPos/topPos; 214 is past the 208 px window, so the side
     * panel sits outside the texture and is reported through extraAreas.
     */
    private static final int PROJECTION_X = 214;
    private static final int PROJECTION_Y = 40;

    /**
     * ARGB colours with full alpha, shared by text, tabs and buttons.
     */
    private static final int TEXT = 0xFFE8DCC8;
    private static final int TEXT_DIM = 0xFF9A8E7E;
    private static final int GREEN = 0xFF7EC46A;
    private static final int ORANGE = 0xFFE4B763;
    private static final int RED = 0xFFD4685E;
    private static final int SLOT_FRAME = 0xFF8B8B8B;
    private static final int SLOT_BG = 0xFF2B2A30;

    /**
     * Declaration order sets both the left-to-right drawing order in renderTabs and the hit
     * testing in mouseClicked, which both use Tab.values() and the index.
     */
    private enum Tab {
        MARKET("gui.numismatics.market.tab.market"),
        STORAGE("gui.numismatics.market.tab.storage"),
        MINE("gui.numismatics.market.tab.mine");

        final String translationKey;

        Tab(String key) {
            this.translationKey = key;
        }
    }

    /**
     * scrollOffset is the index of the first visible order row; renderOrderList and mouseScrolled
     * clamp it to 0..size-6.
     */
    private Tab tab = Tab.MARKET;
    private int scrollOffset = 0;
    private long lastRefreshMs = 0L;

    private EditBox searchBox;

    // Quick-buy: Market rows show an "xN" buy button; scrolling over it changes N.
    private static final int[] BUY_AMOUNTS = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024};
    /**
     * One index shared by every row: after the first scroll over any buy button, all rows show the
     * same amount until the screen is rebuilt.
     */
    private int buyAmountIndex = -1; // -1 = derive a sensible default from each row's stock
    /**
     * Set during the frame's background pass and read after super.render to pick the tooltip;
     * render clears it first so it never outlives the hover.
     */
    private boolean hoveredBuyButton = false;
    // Click-twice-to-cancel: the first click arms, the second within the window confirms.
    private static final long CANCEL_CONFIRM_MS = 3000L;
    /**
     * Only one order can be armed at a time; tab switches and claims clear it, and it expires on
     * its own once CANCEL_CONFIRM_MS has passed since armedCancelAtMs.
     */
    @Nullable
    private UUID armedCancelId = null;
    private long armedCancelAtMs = 0L;

    /**
     * Holds a single-count copy; it is sent with the create-order packet and cleared after a
     * successful submit.
     */
    private ItemStack formTemplate = ItemStack.EMPTY; // form reference, client-local only
    /**
     * false means the form creates a SELL order; the side button flips it.
     */
    private boolean formSideBuy = false;
    private EditBox amountBox;
    private EditBox priceBox;

    /**
     * Hover targets filled in while the background is drawn; render resets both before each frame.
     */
    private ItemStack hoveredOrderItem = ItemStack.EMPTY;
    @Nullable
    private StorageEntry hoveredStorageEntry = null;

    // The broker block itself renders as the 5x projection item.
    private final ItemStack renderedItem = NumismaticsBlocks.ENDER_BROKER.asStack();

    /**
     * Empty until init, which runs after leftPos/topPos are known.
     */
    private List<Rect2i> extraAreas = ImmutableList.of();

    public EnderBrokerScreen(EnderBrokerMenu container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    /**
     * super.init computes leftPos and topPos from the window size and offset, so it must run
     * before any widget position or the extra area is built.
     */
    @Override
    protected void init() {
        setWindowSize(WINDOW_WIDTH, WINDOW_HEIGHT);
        // Center the composite area (list + projection panel) in the screen.
        setWindowOffset(-70, 0);
        super.init();

        // Side panel holding the projection and the trust-list button.
        extraAreas = ImmutableList.of(new Rect2i(leftPos + PROJECTION_X, topPos + PROJECTION_Y, 84, 118));

        // The trust-list button sits inside the side panel, 92 px below the projection origin.
        IconButton trustListButton = new IconButton(leftPos + PROJECTION_X + 8, topPos + PROJECTION_Y + 92, AllIcons.I_VIEW_SCHEDULE);
        trustListButton.withCallback(() -> menu.contentHolder.openTrustList());
        trustListButton.setToolTip(Component.translatable("gui.numismatics.trust_list"));
        addRenderableWidget(trustListButton);

        searchBox = new EditBox(font, leftPos + 13, topPos + 36, 90, 10, Component.empty());
        searchBox.setBordered(false);
        searchBox.setMaxLength(32);
        searchBox.setTextColor(TEXT);
        searchBox.setHint(Component.translatable("gui.numismatics.market.search"));
        // Force a snapshot request on the next tick whenever the filter changes.
        searchBox.setResponder(s -> lastRefreshMs = 0L);
        addRenderableWidget(searchBox);

        // The digit-only filter also accepts an empty string, which parsePositive turns into -1
        // and submitCreateForm rejects; typing allows up to 4 digits while scrolling clamps to
        // 1..4096.
        amountBox = new EditBox(font, leftPos + 10, topPos + 78, 44, 12, Component.empty());
        amountBox.setFilter(s -> s.matches("\\d*"));
        amountBox.setMaxLength(4);
        amountBox.setValue("64");
        amountBox.setTextColor(TEXT);

        // Price accepts up to 9 digits, so any typed value fits in an int; scrolling clamps it to
        // 1..100,000,000.
        priceBox = new EditBox(font, leftPos + 64, topPos + 78, 56, 12, Component.empty());
        priceBox.setFilter(s -> s.matches("\\d*"));
        priceBox.setMaxLength(9);
        priceBox.setValue("1");
        priceBox.setTextColor(TEXT);

        addRenderableWidget(amountBox);
        addRenderableWidget(priceBox);

        // Must come after the boxes are created, since it writes their visible flags.
        updateWidgetVisibility();
    }

    /**
     * Runs on init, on every tab switch and after an order is submitted, so widget visibility
     * always follows the current tab.
     */
    private void updateWidgetVisibility() {
        boolean storage = tab == Tab.STORAGE;
        amountBox.visible = storage;
        priceBox.visible = storage;
        searchBox.visible = tab == Tab.MARKET;
        // The card slot is only active on the storage tab, and only for players with full access.
        boolean active = storage && menu.hasFullAccess();
        // Only a ToggleableCardSlot can be switched; any other slot type at that index is left as
        // it is.
        if (menu.slots.get(menu.cardSlotIndex()) instanceof ToggleableCardSlot toggleableCard) {
            toggleableCard.active = active;
        }
    }

    @Override
    public List<Rect2i> getExtraAreas() {
        return extraAreas;
    }

    // Screen area of the card slot, only while the storage tab shows it.
    @Nullable
    public Rect2i getCardSlotArea() {
        // Null on other tabs or without full access, matching when the card slot is active; the
        // rectangle is the slot's 16x16 cell in screen coordinates.
        if (tab != Tab.STORAGE || !menu.hasFullAccess()) return null;
        Slot slot = menu.getSlot(menu.cardSlotIndex());
        return new Rect2i(leftPos + slot.x, topPos + slot.y, 16, 16);
    }

    // Screen area of the item form slot, only while the storage tab is shown.
    @Nullable
    public Rect2i getFormSlotArea() {
        // Same 16x16 cell that renderStorage draws the form template into at (10, 49).
        return tab == Tab.STORAGE ? new Rect2i(leftPos + 10, topPos + 49, 16, 16) : null;
    }

    public void setFormTemplate(ItemStack stack) {
        // Empty input clears the form; otherwise only one item of the stack is kept as the
        // reference.
        this.formTemplate = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
    }

    // Sets the card ghost slot locally and mirrors the change to the server.
    public void setCardGhostSynced(ItemStack stack) {
        // Updating the local menu first lets the slot show the change at once, before the server
        // echoes it.
        menu.setGhostSlot(menu.cardSlotIndex(), stack);
        CatnipServices.NETWORK.sendToServer(new SetGhostSlotPacket(menu.containerId, menu.cardSlotIndex(), stack));
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        if (System.currentTimeMillis() - lastRefreshMs > REFRESH_INTERVAL_MS) {
            lastRefreshMs = System.currentTimeMillis();
            CatnipServices.NETWORK.sendToServer(new MarketSnapshotRequestPacket(currentFilter()));
        }
    }

    private String currentFilter() {
        // Returns an empty filter if a tick arrives before init has created the search box.
        return searchBox == null ? "" : searchBox.getValue();
    }

    private UUID myId() {
        // Null when there is no local player; every caller checks for null before comparing
        // owners.
        return Minecraft.getInstance().player != null ? Minecraft.getInstance().player.getUUID() : null;
    }

    /**
     * Builds a new list on each call: MARKET gets every order, MINE only orders owned by the local
     * player, STORAGE an empty list. Search filtering is not done here; the filter only goes to
     * the server with the snapshot request.
     */
    private List<OrderInfo> visibleOrders() {
        List<OrderInfo> all = MarketClientData.getOrders();
        List<OrderInfo> out = new ArrayList<>();
        switch (tab) {
            case MARKET -> out.addAll(all);
            case MINE -> {
                UUID myId = myId();
                if (myId != null) {
                    for (OrderInfo info : all) {
                        if (info.owner().equals(myId)) out.add(info);
                    }
                }
            }
            default -> {
            }
        }
        return out;
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;

        graphics.blit(NumismaticsGuiTextures.ENDER_BROKER.location, x, y, 0, 0, WINDOW_WIDTH, WINDOW_HEIGHT);

        renderTabs(graphics, x, y, mouseX, mouseY);

        switch (tab) {
            case MARKET -> {
                // Search field background.
                graphics.fill(x + 7, y + 34, x + 101, y + 46, 0xFF261A0E);
                renderOrderList(graphics, x, y, mouseX, mouseY, true);
            }
            case STORAGE -> {
                renderStorage(graphics, x, y, mouseX, mouseY);
                renderStorageScrollbar(graphics);
            }
            case MINE -> renderOrderList(graphics, x, y, mouseX, mouseY, false);
        }

        // The status bar is drawn on every tab, below the list and storage areas.
        renderStatusBar(graphics, x, y);

        // 5x projection of the broker item, plus the block entity render.
        GuiGameElement.of(renderedItem).at(x + PROJECTION_X, y + PROJECTION_Y, -200).scale(5).render(graphics);
        GuiBlockEntityRenderBuilder.of(menu.contentHolder, renderedItem)
                .at(x + PROJECTION_X, y + PROJECTION_Y, -230)
                .scale(5)
                .render(graphics);
    }

    private void renderTabs(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        Tab[] tabs = Tab.values();
        for (int i = 0; i < tabs.length; i++) {
            int tx = x + 8 + i * TAB_STEP;
            boolean active = tabs[i] == tab;
            boolean hovered = inBounds(mouseX, mouseY, tx, y + TAB_Y, TAB_WIDTH, TAB_HEIGHT);
            // Active tabs use the lightest brown and an orange top edge and label; hover only
            // lightens the fill.
            int bg = active ? 0xFF5A4632 : (hovered ? 0xFF4A3828 : 0xFF342414);
            graphics.fill(tx, y + TAB_Y, tx + TAB_WIDTH, y + TAB_Y + TAB_HEIGHT, bg);
            graphics.fill(tx, y + TAB_Y, tx + TAB_WIDTH, y + TAB_Y + 1, active ? ORANGE : 0xFF5A4632);
            graphics.drawCenteredString(font, Component.translatable(tabs[i].translationKey), tx + TAB_WIDTH / 2, y + TAB_Y + 4, active ? ORANGE : TEXT_DIM);
        }
    }

    private void renderStatusBar(GuiGraphics graphics, int x, int y) {
        // An empty label means the personal account; otherwise the label is shown as the card
        // name.
        String label = MarketClientData.getAccountLabel();
        Component accountText = label.isEmpty()
                ? Component.translatable("gui.numismatics.market.account.personal")
                : Component.translatable("gui.numismatics.market.account.card", label);
        graphics.drawString(font, accountText, x + 8, y + 167, TEXT_DIM, false);

        // Balance is right-aligned so it ends 8 px inside the right edge: x + 208 - 8 - width.
        String balance = TextUtils.formatInt(MarketClientData.getBalance()) + "¤";
        graphics.drawString(font, balance, x + WINDOW_WIDTH - 8 - font.width(balance),
                y + 167, GREEN, false);
    }

    private void renderOrderList(GuiGraphics graphics, int x, int y, int mouseX, int mouseY, boolean withSearch) {
        List<OrderInfo> orders = visibleOrders();
        // Clamped here too because the order list can shrink between snapshots; for example, with
        // 10 orders the offset may be 0..4, and with 6 or fewer it is 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, orders.size() - VISIBLE_ROWS)));

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = i + scrollOffset;
            if (idx >= orders.size()) break;
            OrderInfo info = orders.get(idx);
            int ry = y + LIST_TOP + i * ROW_HEIGHT;

            UUID myId = myId();
            boolean own = myId != null && info.owner().equals(myId);
            boolean sellListing = info.side() == MarketOrder.Side.SELL;

            // Translucent highlight across the whole row under the cursor.
            if (inBounds(mouseX, mouseY, x + 4, ry - 1, WINDOW_WIDTH - 8, ROW_HEIGHT)) {
                graphics.fill(x + 4, ry - 1, x + WINDOW_WIDTH - 4, ry - 1 + ROW_HEIGHT, 0x22FFFFFF);
            }

            // The colour stripe marks the side: orange for SELL, green for BUY.
            graphics.fill(x + 6, ry, x + 9, ry + ROW_HEIGHT - 2, sellListing ? ORANGE : GREEN);
            graphics.renderItem(info.item(), x + 12, ry);
            // Only the 16x16 icon sets the item tooltip, not the whole row.
            if (inBounds(mouseX, mouseY, x + 12, ry, 16, 16)) hoveredOrderItem = info.item();

            // Names are cut to 56 px with an ellipsis so they end before the price column at x +
            // 92.
            graphics.drawString(font, trimToWidth(info.item().getHoverName().getString(), 56), x + 31, ry + 1, TEXT, false);
            graphics.drawString(font, TextUtils.formatInt(info.pricePerItem()) + "¤", x + 92, ry + 1, GREEN, false);
            String count = info.remaining() + "/" + info.amount();
            // Market rows with a buy button right-align "stock/total" against that button.
            int countRight = tab == Tab.MARKET && !own ? buyButtonX(info) - 3 : x + 179;
            graphics.drawString(font, count, countRight - font.width(count), ry + 1, TEXT_DIM, false);

            String sideTag = Component.translatable(sellListing
                    ? "gui.numismatics.market.create.side.sell"
                    : "gui.numismatics.market.create.side.buy").getString();
            graphics.drawString(font, sideTag, x + 31, ry + 10, sellListing ? ORANGE : GREEN, false);
            // The owner name starts 4 px after the side tag and is cut to end by x + 162.
            int ownerX = x + 31 + font.width(sideTag) + 4;
            graphics.drawString(font, trimToWidth(info.ownerName(), x + 162 - ownerX),
                    ownerX, ry + 10, TEXT_DIM, false);

            // Row action buttons are 17x14.
            if (tab == Tab.MINE) {
                // On MINE, a BUY order with collected items shows a claim button; every other own
                // order shows cancel. The same split decides what mouseClicked does at x + 183.
                if (info.side() == MarketOrder.Side.BUY && info.collected() > 0) {
                    drawActionButton(graphics, mouseX, mouseY, x + 183, ry + 1, "C", GREEN);
                } else {
                    drawCancelButton(graphics, mouseX, mouseY, x + 183, ry + 1, isCancelArmed(info));
                }
            } else if (tab == Tab.MARKET && own) {
                drawCancelButton(graphics, mouseX, mouseY, x + 183, ry + 1, isCancelArmed(info));
            } else if (tab == Tab.MARKET) {
                // Only other players' rows on MARKET get a buy button; own rows get cancel
                // instead.
                drawBuyButton(graphics, mouseX, mouseY, ry, sellListing ? ORANGE : GREEN, info);
            }
        }

        // The empty message is drawn on both list tabs when there is nothing to show.
        if (orders.isEmpty()) {
            graphics.drawCenteredString(font, Component.translatable("gui.numismatics.market.empty"),
                    x + WINDOW_WIDTH / 2, y + LIST_TOP + 40, TEXT_DIM);
        }
    }

    private void renderStorageScrollbar(GuiGraphics graphics) {
        if (tab != Tab.STORAGE || !menu.hasFullAccess()) return;
        // Rows are ceil(entries / 9) with a minimum of 3, so the bar appears only when there are
        // more than 3 rows and maxScroll is at least 1. For example, 40 entries give (40 + 8) / 9
        // = 5 rows, maxScroll 2, thumb 54 / 5 = 10 px, and at scroll 1 the thumb is at (54 - 10) *
        // 1 / 2 = 22.
        int totalRows = Math.max((menu.getStorageView().size() + 8) / 9, 3);
        if (totalRows <= 3) return;
        graphics.fill(leftPos + 194, topPos + 96, leftPos + 199, topPos + 150, 0xFF261A0E);
        int thumbHeight = Math.max(54 / totalRows, 8);
        int maxScroll = totalRows - 3;
        int thumbY = (54 - thumbHeight) * menu.getStorageScroll() / maxScroll;
        graphics.fill(leftPos + 194, topPos + 96 + thumbY, leftPos + 199, topPos + 96 + thumbY + thumbHeight, SLOT_FRAME);
    }

    /**
     * Shared 17x14 button used for the claim "C"; hover lightens the fill and turns the label
     * white.
     */
    private void drawActionButton(GuiGraphics graphics, int mouseX, int mouseY, int bx, int by, String label, int color) {
        boolean hovered = inBounds(mouseX, mouseY, bx, by, 17, 14);
        graphics.fill(bx, by, bx + 17, by + 14, hovered ? 0xFF5A4632 : 0xFF342414);
        graphics.fill(bx, by, bx + 17, by + 1, 0xFF5A4632);
        graphics.drawCenteredString(font, label, bx + 8, by + 3, hovered ? 0xFFFFFFFF : color);
    }

    // Buy buttons show "x{amount}" with a small arrow; the actual amount is clamped to remaining
    // at click time, and scrolling cycles BUY_AMOUNTS.
    private int rowBuyIndex(OrderInfo info) {
        // A scrolled preference wins; otherwise the default is the largest amount not above the
        // row's stock. Remaining 50 gives 32 (index 5), remaining 3000 gives 1024, and remaining 0
        // falls back to 1 through the max(..., 1).
        if (buyAmountIndex >= 0) return buyAmountIndex;
        int idx = 0;
        for (int i = 0; i < BUY_AMOUNTS.length; i++) {
            if (BUY_AMOUNTS[i] <= Math.max(info.remaining(), 1)) idx = i;
        }
        return idx;
    }

    private int rowBuyAmount(OrderInfo info) {
        return BUY_AMOUNTS[rowBuyIndex(info)];
    }

    private int buyButtonWidth(OrderInfo info) {
        // 13 px covers the 4 px left padding and the arrow column at the right edge.
        return font.width("x" + rowBuyAmount(info)) + 13;
    }

    private int buyButtonX(OrderInfo info) {
        // The button's right edge is fixed at leftPos + 200; drawing, clicking and scrolling all
        // use this same rectangle.
        return leftPos + WINDOW_WIDTH - 8 - buyButtonWidth(info);
    }

    private void drawBuyButton(GuiGraphics graphics, int mouseX, int mouseY, int ry, int color, OrderInfo info) {
        // Sold-out rows are greyed and get no hover highlight or hint tooltip; mouseClicked also
        // skips them.
        boolean available = info.remaining() > 0;
        if (!available) color = 0xFF6A6258;
        int bw = buyButtonWidth(info);
        int bx = leftPos + WINDOW_WIDTH - 8 - bw;
        int by = ry + 1;
        boolean hovered = inBounds(mouseX, mouseY, bx, by, bw, 14);
        graphics.fill(bx, by, bx + bw, by + 14, hovered && available ? 0xFF5A4632 : 0xFF342414);
        graphics.fill(bx, by, bx + bw, by + 1, 0xFF5A4632);
        graphics.drawString(font, "x" + rowBuyAmount(info), bx + 4, by + 3, hovered && available ? 0xFFFFFFFF : color);

        // Small up/down arrows pinned to the button's right edge.
        int ax = bx + bw - 5;
        int arrowColor = hovered && available ? 0xFFFFFFFF : TEXT_DIM;
        graphics.fill(ax, by + 1, ax + 1, by + 2, arrowColor);
        graphics.fill(ax - 1, by + 2, ax + 2, by + 3, arrowColor);
        graphics.fill(ax - 2, by + 3, ax + 3, by + 4, arrowColor);
        graphics.fill(ax - 2, by + 10, ax + 3, by + 11, arrowColor);
        graphics.fill(ax - 1, by + 11, ax + 2, by + 12, arrowColor);
        graphics.fill(ax, by + 12, ax + 1, by + 13, arrowColor);

        if (hovered && available) hoveredBuyButton = true;
    }

    private void cycleBuyAmount(OrderInfo info, int dir) {
        // Steps from what this row shows now (its own default if none is set), then stores the
        // result for all rows. For example, a row with 50 left shows 32; one scroll up sets index
        // 6, so every row then shows x64.
        buyAmountIndex = Mth.clamp(rowBuyIndex(info) + dir, 0, BUY_AMOUNTS.length - 1);
    }

    private void drawCancelButton(GuiGraphics graphics, int mouseX, int mouseY, int bx, int by, boolean armed) {
        boolean hovered = inBounds(mouseX, mouseY, bx, by, 17, 14);
        // An armed button turns red with a "!" so the second click is plainly the confirmation.
        graphics.fill(bx, by, bx + 17, by + 14, armed ? 0xFFA03830 : (hovered ? 0xFF5A4632 : 0xFF342414));
        graphics.fill(bx, by, bx + 17, by + 1, armed ? RED : 0xFF5A4632);
        graphics.drawCenteredString(font, armed ? "!" : "X", bx + 8, by + 3,
                armed ? 0xFFFFFFFF : (hovered ? 0xFFFFFFFF : RED));
    }

    private boolean isCancelArmed(OrderInfo info) {
        // The armed state expires only through this time check, made during drawing and clicking;
        // no timer clears it. A null armedCancelId never matches an order id.
        return info.id().equals(armedCancelId) && System.currentTimeMillis() - armedCancelAtMs < CANCEL_CONFIRM_MS;
    }

    private void clickCancel(OrderInfo info) {
        // The first click arms this order and replaces any other armed order; a second click
        // within 3 seconds sends the cancel and disarms.
        if (isCancelArmed(info)) {
            armedCancelId = null;
            CatnipServices.NETWORK.sendToServer(new MarketCancelOrderPacket(info.id()));
        } else {
            armedCancelId = info.id();
            armedCancelAtMs = System.currentTimeMillis();
        }
    }

    // Plain slot well: a one-pixel frame around a dark 16x16 cell.
    private void drawSlotFrame(GuiGraphics graphics, int sx, int sy) {
        graphics.fill(sx - 1, sy - 1, sx + 17, sy + 17, SLOT_FRAME);
        graphics.fill(sx, sy, sx + 16, sy + 16, SLOT_BG);
    }

    /**
     * Without full access only the denial text is drawn; mouseClicked ignores storage clicks for
     * such players too.
     */
    private void renderStorage(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        if (!menu.hasFullAccess()) {
            graphics.drawCenteredString(font, Component.translatable("gui.numismatics.market.warehouse.denied"),
                    x + WINDOW_WIDTH / 2, y + 90, TEXT_DIM);
            return;
        }

        // Form slot + side selector + card slot, all on one row.
        graphics.drawString(font, Component.translatable("gui.numismatics.market.create.item"), x + 10, y + 36, TEXT, false);
        // The form cell is framed by hand rather than with drawSlotFrame so its frame can light up
        // on hover.
        boolean slotHovered = inBounds(mouseX, mouseY, x + 10, y + 49, 18, 18);
        graphics.fill(x + 9, y + 48, x + 27, y + 66, slotHovered ? 0xFFC6C6C6 : SLOT_FRAME);
        graphics.fill(x + 10, y + 49, x + 26, y + 65, SLOT_BG);
        if (!formTemplate.isEmpty()) {
            graphics.renderItem(formTemplate, x + 11, y + 50);
        }

        boolean sideHovered = inBounds(mouseX, mouseY, x + 34, y + 49, 74, 18);
        graphics.fill(x + 34, y + 49, x + 108, y + 65, sideHovered ? 0xFF5A4632 : 0xFF342414);
        graphics.drawCenteredString(font,
                Component.translatable(formSideBuy ? "gui.numismatics.market.create.side.buy" : "gui.numismatics.market.create.side.sell"),
                x + 71, y + 52, formSideBuy ? GREEN : ORANGE);

        // Card slot label and frame.
        graphics.drawString(font, Component.translatable("gui.numismatics.market.warehouse.card"), x + 170, y + 36, TEXT);
        drawSlotFrame(graphics, x + 176, y + 49);

        // Amount and price labels.
        graphics.drawString(font, Component.translatable("gui.numismatics.market.create.amount"), x + 10, y + 69, TEXT_DIM, false);
        graphics.drawString(font, Component.translatable("gui.numismatics.market.create.price"), x + 64, y + 69, TEXT_DIM, false);

        // The outer fill changes on hover and the inner green face stays the same; the click
        // rectangle in mouseClicked uses the same 66x13 bounds.
        boolean confirmHovered = inBounds(mouseX, mouseY, x + 128, y + 77, 66, 13);
        graphics.fill(x + 128, y + 77, x + 194, y + 90, confirmHovered ? 0xFF6AA85C : 0xFF4A4A4A);
        graphics.fill(x + 129, y + 78, x + 193, y + 89, 0xFF8AC87C);
        graphics.drawCenteredString(font, Component.translatable("gui.numismatics.market.create.confirm"), x + 161, y + 79, 0xFFFFFFFF);

        // Warehouse inventory.
        graphics.fill(x + 8, y + 94, x + WINDOW_WIDTH - 8, y + 95, 0xFF5A4632);
        if (menu.storageSlotCount() == 0) {
            graphics.drawCenteredString(font, Component.translatable("gui.numismatics.market.warehouse.no_storage"),
                    x + WINDOW_WIDTH / 2, y + 120, TEXT_DIM);
        } else {
            List<StorageEntry> entries = menu.getStorageView();
            // The menu's storage scroll counts rows, so it is multiplied by 9 to get the first
            // entry index.
            int offset = menu.getStorageScroll() * 9;
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    int sx = x + 23 + col * 18;
                    int sy = y + 96 + row * 18;
                    drawSlotFrame(graphics, sx, sy);
                    // Cells past the end of the entry list are drawn as empty frames.
                    int idx = offset + row * 9 + col;
                    boolean cellHovered = inBounds(mouseX, mouseY, sx, sy, 16, 16);
                    if (idx < entries.size()) {
                        StorageEntry entry = entries.get(idx);
                        graphics.renderItem(entry.template(), sx, sy);
                        drawStorageCount(graphics, entry.count(), sx, sy);
                        if (cellHovered) {
                            hoveredStorageEntry = entry;
                            // Using the same start and end colour makes fillGradient a flat
                            // translucent white overlay.
                            graphics.fillGradient(sx, sy, sx + 16, sy + 16, 0x80FFFFFF, 0x80FFFFFF);
                        }
                    } else if (cellHovered && !menu.getCarried().isEmpty()) {
                        // Empty cell while carrying something = "store it here".
                        graphics.fillGradient(sx, sy, sx + 16, sy + 16, 0x80FFFFFF, 0x80FFFFFF);
                    }
                }
            }
        }
    }

    // Counts go in the lower-right corner of the cell; counts of three or more digits are drawn
    // at half scale so they fit.
    private void drawStorageCount(GuiGraphics graphics, int count, int sx, int sy) {
        // Counts of 0 or 1 draw nothing, as with normal item stacks. The z offset of 300 draws the
        // text above the rendered item.
        if (count <= 1) return;
        String text = Integer.toString(count);
        graphics.pose().pushPose();
        graphics.pose().translate(0, 0, 300);
        // For 3 or more digits the origin moves to the cell's bottom-right corner and is scaled by
        // half, so drawing at (-width, -9) ends the text at the corner; "128", 18 px wide, takes 9
        // px on screen.
        if (text.length() > 2) {
            graphics.pose().translate(sx + 17, sy + 17, 0);
            graphics.pose().scale(0.5f, 0.5f, 1);
            graphics.drawString(font, text, -font.width(text), -9, 0xFFFFFF, true);
        } else {
            graphics.drawString(font, text, sx + 17 - font.width(text), sy + 9, 0xFFFFFF, true);
        }
        graphics.pose().popPose();
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Hover fields are cleared before super.render because the background pass sets them
        // again; tooltip priority is order item, then storage entry, then the buy-amount hint.
        hoveredOrderItem = ItemStack.EMPTY;
        hoveredBuyButton = false;
        hoveredStorageEntry = null;
        super.render(graphics, mouseX, mouseY, partialTick);
        if (!hoveredOrderItem.isEmpty()) {
            graphics.renderTooltip(font, hoveredOrderItem, mouseX, mouseY);
        } else if (hoveredStorageEntry != null) {
            // Warehouse cells: tooltip from the entry's template.
            graphics.renderTooltip(font, hoveredStorageEntry.template(), mouseX, mouseY);
        } else if (hoveredBuyButton) {
            graphics.renderTooltip(font, Component.translatable("gui.numismatics.market.buy_amount_hint"), mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int x = leftPos;
        int y = topPos;

        // Tabs.
        if (mouseY >= y + TAB_Y && mouseY < y + TAB_Y + TAB_HEIGHT) {
            Tab[] tabs = Tab.values();
            for (int i = 0; i < tabs.length; i++) {
                int tx = x + 8 + i * TAB_STEP;
                if (mouseX >= tx && mouseX < tx + TAB_WIDTH) {
                    tab = tabs[i];
                    scrollOffset = 0;
                    armedCancelId = null;
                    updateWidgetVisibility();
                    lastRefreshMs = 0L;
                    return true;
                }
            }
        }

        // For list tabs, only the row whose vertical band holds the cursor is tested for its
        // button.
        if (tab != Tab.STORAGE) {
            List<OrderInfo> orders = visibleOrders();
            for (int i = 0; i < VISIBLE_ROWS; i++) {
                int idx = i + scrollOffset;
                if (idx >= orders.size()) break;
                int ry = y + LIST_TOP + i * ROW_HEIGHT;
                if (mouseY < ry || mouseY >= ry + ROW_HEIGHT) continue;
                OrderInfo info = orders.get(idx);
                UUID myId = myId();
                boolean own = myId != null && info.owner().equals(myId);

                if (tab == Tab.MINE) {
                    // Same 17x14 rectangle where renderOrderList draws the claim or cancel button.
                    if (inBounds(mouseX, mouseY, x + 183, ry + 1, 17, 14)) {
                        // Filled BUY orders show "C" — claiming never needs confirming.
                        if (info.side() == MarketOrder.Side.BUY && info.collected() > 0) {
                            armedCancelId = null;
                            CatnipServices.NETWORK.sendToServer(new MarketClaimPacket(info.id()));
                        } else {
                            clickCancel(info);
                        }
                        return true;
                    }
                } else if (tab == Tab.MARKET && own) {
                    if (inBounds(mouseX, mouseY, x + 183, ry + 1, 17, 14)) {
                        clickCancel(info);
                        return true;
                    }
                } else if (tab == Tab.MARKET && info.remaining() > 0
                        && inBounds(mouseX, mouseY, buyButtonX(info), ry + 1, buyButtonWidth(info), 14)) {
                    // Quick-buy: clamp to remaining so a large preference can still fill the last items.
                    CatnipServices.NETWORK.sendToServer(new MarketFulfillPacket(info.id(),
                            Math.min(rowBuyAmount(info), info.remaining())));
                    return true;
                }
            }
        } else if (menu.hasFullAccess()) {
            // Item form slot: picks up from the cursor, or clears if nothing is carried.
            if (inBounds(mouseX, mouseY, x + 9, y + 48, 20, 20)) {
                ItemStack carried = menu.getCarried();
                // The cursor stack is copied at count 1 rather than moved, so the carried items
                // stay on the cursor.
                formTemplate = carried.isEmpty() ? ItemStack.EMPTY : carried.copyWithCount(1);
                return true;
            }
            if (inBounds(mouseX, mouseY, x + 34, y + 47, 74, 18)) {
                formSideBuy = !formSideBuy;
                return true;
            }
            if (inBounds(mouseX, mouseY, x + 128, y + 77, 66, 13)) {
                submitCreateForm();
                return true;
            }
            // Warehouse grid: a carried stack is stored, otherwise the clicked entry is requested
            // with an action chosen by mouse button and shift.
            if (menu.hasFullAccess() && menu.storageSlotCount() > 0
                    && inBounds(mouseX, mouseY, x + 23, y + 96, 162, 54)) {
                // Offsets divided by the 18 px cell pitch; the 162x54 rectangle limits col to 0..8
                // and row to 0..2.
                int col = ((int) mouseX - (x + 23)) / 18;
                int row = ((int) mouseY - (y + 96)) / 18;
                if (!menu.getCarried().isEmpty()) {
                    // Carrying something: send a store request.
                    CatnipServices.NETWORK.sendToServer(new BrokerStorageClickPacket(ItemStack.EMPTY,
                            button == 1 ? 4 : 3));
                    return true;
                }
                List<StorageEntry> entries = menu.getStorageView();
                int idx = menu.getStorageScroll() * 9 + row * 9 + col;
                if (idx < entries.size()) {
                    // Shift-click sends action 2, right-click 1, any other button 0; a click on an
                    // empty cell falls through to super.
                    int action = hasShiftDown() ? 2 : (button == 1 ? 1 : 0);
                    CatnipServices.NETWORK.sendToServer(new BrokerStorageClickPacket(entries.get(idx).template(),
                            action));
                    return true;
                }
            }
        }

        // Anything not handled above goes to the base screen, which covers the widgets and menu
        // slots.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private void submitCreateForm() {
        // Nothing is sent unless a template is set and both boxes parse to values above zero; the
        // amount and price text is kept after submitting.
        if (formTemplate.isEmpty()) return;
        int amount = parsePositive(amountBox.getValue());
        int price = parsePositive(priceBox.getValue());
        if (amount <= 0 || price <= 0) return;
        CatnipServices.NETWORK.sendToServer(new MarketCreateOrderPacket(
                formSideBuy ? MarketOrder.Side.BUY : MarketOrder.Side.SELL, formTemplate, amount, price));
        formTemplate = ItemStack.EMPTY;
        lastRefreshMs = 0L;
        // Jump to MINE so the fresh order is immediately visible there.
        tab = Tab.MINE;
        updateWidgetVisibility();
    }

    private int parsePositive(String s) {
        try {
            // Returns -1 for text that does not parse, including an empty box; "0" parses to 0,
            // which callers reject or raise separately.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String trimToWidth(String s, int maxWidth) {
        // Returns an empty string when even "..." does not fit; otherwise it drops one character
        // at a time until the text plus "..." fits the width.
        if (maxWidth <= font.width("...")) return "";
        if (font.width(s) <= maxWidth) return s;
        String ellipsis = "...";
        while (!s.isEmpty() && font.width(s + ellipsis) > maxWidth) {
            s = s.substring(0, s.length() - 1);
        }
        return s + ellipsis;
    }

    private boolean inBounds(double mx, double my, int bx, int by, int bw, int bh) {
        // Half-open bounds, so a point on the right or bottom edge is outside.
        return mx >= bx && mx < bx + bw && my >= by && my < by + bh;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // A focused text box takes every key but Escape (256), the inventory key too.
        if (keyCode != 256 && getFocused() instanceof EditBox box && box.visible) {
            box.keyPressed(keyCode, scanCode, modifiers);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Amount/price boxes take priority — scrolling over them steps their number (Shift = by 10).
        if (tab == Tab.STORAGE) {
            // On the storage tab, scrolling over a box edits its number; otherwise it scrolls the
            // warehouse grid, and the event is always consumed.
            if (scrollEditBox(amountBox, mouseX, mouseY, scrollY, 4096)) return true;
            if (scrollEditBox(priceBox, mouseX, mouseY, scrollY, 100_000_000)) return true;
            // Scrolling up (positive scrollY) lowers the row index; the entry count is passed so
            // the menu can bound the scroll.
            menu.setStorageScroll(menu.getStorageScroll() - (int) Math.signum(scrollY),
                    menu.getStorageView().size());
            return true;
        }
        // Scrolling over a market row's buy button cycles that row's amount.
        if (tab == Tab.MARKET && scrollY != 0) {
            List<OrderInfo> orders = visibleOrders();
            for (int i = 0; i < VISIBLE_ROWS; i++) {
                int idx = i + scrollOffset;
                if (idx >= orders.size()) break;
                OrderInfo info = orders.get(idx);
                UUID myId = myId();
                // Own rows show cancel instead of a buy button, so they are skipped here.
                if (myId != null && info.owner().equals(myId)) continue;
                int ry = topPos + LIST_TOP + i * ROW_HEIGHT;
                if (inBounds(mouseX, mouseY, buyButtonX(info), ry + 1, buyButtonWidth(info), 14)) {
                    cycleBuyAmount(info, scrollY > 0 ? 1 : -1);
                    return true;
                }
            }
        }
        // Any other scroll moves the order list one row against the wheel direction, clamped the
        // same way as in renderOrderList.
        scrollOffset -= (int) Math.signum(scrollY);
        List<OrderInfo> orders = visibleOrders();
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, orders.size() - VISIBLE_ROWS)));
        return true;
    }

    private boolean scrollEditBox(EditBox box, double mouseX, double mouseY, double scrollY, int max) {
        // Ignored for null, hidden or unscrolled boxes and when the cursor is outside the box's
        // own bounds.
        if (box == null || !box.visible || scrollY == 0
                || !inBounds(mouseX, mouseY, box.getX(), box.getY(), box.getWidth(), box.getHeight())) {
            return false;
        }
        int current = parsePositive(box.getValue());
        // Empty or unparsable text counts as 0, so one scroll up on an empty box gives 1.
        if (current < 0) current = 0;
        int step = hasShiftDown() ? 10 : 1;
        // The result is clamped to 1..max: "5" with Shift and a scroll down gives -5, which
        // becomes 1.
        int next = Mth.clamp(current + (scrollY > 0 ? step : -step), 1, max);
        box.setValue(Integer.toString(next));
        return true;
    }
}
