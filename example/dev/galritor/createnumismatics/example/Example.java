/*
 * Boots the mod and a server, then runs one Ender Broker session from start to finish and prints
 * the screen it leaves open. The static block builds the mod entry point first, so registrations
 * exist before start creates the server and joins a player. placeAndUseBroker then places the
 * broker, puts a chest beside it and uses the block. main ticks, renders and prints the broker
 * menu's screen that this opens on the client.
 */
package dev.galritor.createnumismatics.example;

import com.mojang.authlib.GameProfile;

import dev.galritor.createnumismatics.neoforge.NumismaticsNeoForge;
import dev.galritor.createnumismatics.registry.NumismaticsBlocks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;

/** The start: does the host's part and prints what the open Ender Broker screen shows. */
public class Example {
    static {
        // Runs once when the class loads, before main, because every later step needs the
        // registrations this constructor makes.
        new NumismaticsNeoForge(BusBuilder.builder().build(), new ModContainer());
    }

    /** Starts a server over the world storage and joins the client's player. */
    public static ServerPlayer start(Map<String, CompoundTag> worldStorage, String name) {
        MinecraftServer server = new MinecraftServer(worldStorage);
        server.start();
        // nameUUIDFromBytes gives a fixed UUID for each name, so the same name always joins as the
        // same player and account.
        return Minecraft.getInstance().joinServer(server, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
    }

    /** Places an Ender Broker with a chest east of it, and uses it. */
    public static void placeAndUseBroker(ServerPlayer player, BlockPos pos) {
        ItemStack broker = NumismaticsBlocks.ENDER_BROKER.asStack();
        ((BlockItem) broker.getItem()).place(player.level(), pos, player, broker);
        // East is one of the six sides getWarehouse checks, so this chest becomes the broker's
        // warehouse.
        player.level().setBlockEntity(new ChestBlockEntity(pos.relative(Direction.EAST), null));
        player.level().getBlockState(pos).useWithoutItem(player.level(), player, new BlockHitResult(pos));
    }

    public static void main(String[] args) {
        placeAndUseBroker(start(new HashMap<>(), "Dev"), new BlockPos(0, 64, 0));
        Minecraft.getInstance().screen.tick();
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        System.out.println(Minecraft.getInstance().screen.getTitle().getString() + " screen: " + String.join(" | ", graphics.text));
    }
}
