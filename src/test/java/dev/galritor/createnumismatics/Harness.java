package dev.galritor.createnumismatics;

import com.mojang.authlib.GameProfile;

import dev.galritor.createnumismatics.content.market.EnderBrokerBlockEntity;
import dev.galritor.createnumismatics.content.market.MarketActions;
import dev.galritor.createnumismatics.content.market.MarketOrder;
import dev.galritor.createnumismatics.example.Example;
import dev.galritor.createnumismatics.registry.NumismaticsBlocks;
import dev.galritor.createnumismatics.registry.NumismaticsItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** The example's world: the client's player at its own open broker, with a chest beside it. */
class Harness {
    static int joined;
    final ServerPlayer dev;
    final BlockPos pos = new BlockPos(0, 64, 0);

    Harness() {
        this(new HashMap<>());
    }

    Harness(Map<String, CompoundTag> storage) {
        dev = Example.start(storage, "Dev" + ++joined);
        Example.placeAndUseBroker(dev, pos);
    }

    ServerPlayer join(GameProfile profile) {
        ServerPlayer p = new ServerPlayer(dev.getServer(), dev.getServer().overworld(), profile);
        dev.getServer().getPlayerList().placeNewPlayer(p);
        return p;
    }

    /** Another player at an own broker of theirs, with money and a chest of blaze bankers and Ender Brokers. */
    ServerPlayer seller(String name) {
        ServerPlayer p = join(new GameProfile(UUID.randomUUID(), name));
        BlockPos at = new BlockPos(10 * ++joined, 64, 0);
        Example.placeAndUseBroker(p, at);
        chest(at).setItem(0, banker(64));
        chest(at).setItem(1, NumismaticsBlocks.ENDER_BROKER.asStack().copyWithCount(64));
        Numismatics.BANK.getOrCreateAccount(p.getUUID()).deposit(1000);
        return p;
    }

    static MarketOrder order(ServerPlayer p, MarketOrder.Side side, int amount, int price) {
        MarketActions.Result result = MarketActions.createOrder(p, side, banker(1), amount, price);
        if (!result.ok()) throw new AssertionError(result.failure());
        return Numismatics.MARKET.getOrders().values().stream().filter(o -> o.owner.equals(p.getUUID())).reduce((a, b) -> b).orElseThrow();
    }

    static ItemStack banker(int count) {
        return NumismaticsBlocks.BLAZE_BANKER.asStack().copyWithCount(count);
    }

    /** A card the player bound to their own account by using it. */
    static ItemStack card(ServerPlayer p) {
        ItemStack card = new ItemStack(NumismaticsItems.CARD.get());
        p.getInventory().setItem(0, card);
        card.getItem().use(p.level(), p, InteractionHand.MAIN_HAND);
        p.getInventory().setItem(0, ItemStack.EMPTY);
        return card;
    }

    static ItemStack card(UUID account) {
        ItemStack card = new ItemStack(NumismaticsItems.CARD.get());
        CustomData.update(DataComponents.CUSTOM_DATA, card, tag -> tag.putUUID("AccountID", account));
        return card;
    }

    Container chest(BlockPos at) {
        return (Container) dev.level().getBlockEntity(at.relative(Direction.EAST));
    }

    Container chest() {
        return chest(pos);
    }

    EnderBrokerBlockEntity broker() {
        return (EnderBrokerBlockEntity) dev.level().getBlockEntity(pos);
    }

    int balance(ServerPlayer p) {
        return Numismatics.BANK.getOrCreateAccount(p.getUUID()).getBalance();
    }

    static AbstractContainerScreen<?> screen() {
        return (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
    }

    /** A click at a place of the open screen's window. */
    static void click(int x, int y, int button) {
        screen().mouseClicked(screen().getGuiLeft() + x + 0.5, screen().getGuiTop() + y + 0.5, button);
    }

    static void type(int x, int y, String text) {
        click(x, y, 0);
        for (int i = 0; i < 10; i++) screen().keyPressed(259, 0, 0);
        for (char c : text.toCharArray()) screen().charTyped(c, 0);
    }

    /** What the open screen draws after a tick. */
    static List<String> shown() {
        screen().tick();
        GuiGraphics graphics = new GuiGraphics();
        screen().render(graphics, 0, 0, 0);
        return graphics.text;
    }
}
