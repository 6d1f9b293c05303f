/*
 * Places the broker block, creates its block entity, records the placing player as owner and opens
 * its menu on use. Only the server opens the menu, and it sends the block position and the user's
 * trust flag to the client with it.
 */
package dev.galritor.createnumismatics.content.market;

import dev.galritor.createnumismatics.registry.NumismaticsBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class EnderBrokerBlock extends Block implements EntityBlock {
    public EnderBrokerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return NumismaticsBlockEntities.ENDER_BROKER.get().create(pos, state);
    }

    // Whoever places the broker owns it.
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // A placer that is not a player, or a missing block entity, leaves the owner null, and
        // then only the trust list can grant access.
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof EnderBrokerBlockEntity broker) {
            broker.setOwner(player.getUUID());
        }
    }

    // The client learns the position and whether the user has full access.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide || !(level.getBlockEntity(pos) instanceof EnderBrokerBlockEntity broker)) return InteractionResult.SUCCESS;
        ((ServerPlayer) player).openMenu(broker, buf -> {
            // The position is written before the boolean because EnderBrokerMenu.createOnClient
            // reads them in that order; changing one side alone breaks the client menu.
            buf.writeBlockPos(pos);
            buf.writeBoolean(broker.isTrusted(player));
        });
        return InteractionResult.SUCCESS;
    }
}
