/*
 * Binds a bank card to an account and reads the binding back. On the server, using an unbound card
 * makes sure the user's account exists and writes the user's UUID into the stack's custom data.
 * getAccountId reads it from a copy of that data and returns null for unbound cards, empty stacks
 * and items that are not cards.
 */
package dev.galritor.createnumismatics.content.bank;

import dev.galritor.createnumismatics.Numismatics;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A bank card; its custom data names the account it is bound to. */
public class CardItem extends Item {
    private static final String ACCOUNT_KEY = "AccountID";

    public CardItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Nullable
    public static UUID getAccountId(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag tag = data == null ? new CompoundTag() : data.copyTag();
        return stack.getItem() instanceof CardItem && tag.hasUUID(ACCOUNT_KEY) ? tag.getUUID(ACCOUNT_KEY) : null;
    }

    // Using an unbound card binds it to the user's own account.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A bound card is never rebound, so a card handed to another player keeps its first user's
        // account.
        if (getAccountId(stack) != null) return InteractionResultHolder.pass(stack);
        if (!level.isClientSide) {
            Numismatics.BANK.getOrCreateAccount(player.getUUID());
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putUUID(ACCOUNT_KEY, player.getUUID()));
        }
        return InteractionResultHolder.success(stack);
    }
}
