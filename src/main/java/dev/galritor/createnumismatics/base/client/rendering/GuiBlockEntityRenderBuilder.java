/*
 * Draws an item and a block entity together inside a GUI at a chosen offset and scale. The record
 * never changes: of starts at the origin with scale 1, and at and scale each return a new copy, so
 * calls chain before render.
 */
package dev.galritor.createnumismatics.base.client.rendering;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public record GuiBlockEntityRenderBuilder(BlockEntity blockEntity, ItemStack stack, double x, double y, double z, float scale) {
    public static GuiBlockEntityRenderBuilder of(BlockEntity blockEntity, ItemStack stack) {
        return new GuiBlockEntityRenderBuilder(blockEntity, stack, 0, 0, 0, 1);
    }

    public GuiBlockEntityRenderBuilder at(double x, double y, double z) {
        return new GuiBlockEntityRenderBuilder(blockEntity, stack, x, y, z, scale);
    }

    public GuiBlockEntityRenderBuilder scale(float scale) {
        return new GuiBlockEntityRenderBuilder(blockEntity, stack, x, y, z, scale);
    }

    public void render(GuiGraphics graphics) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        // Translating before scaling keeps the offset in unscaled GUI units; popPose below undoes
        // both, so later drawing is not shifted.
        pose.translate(x, y, z);
        pose.scale(scale, scale, scale);
        graphics.renderItem(stack, 0, 0);
        Minecraft.getInstance().getBlockEntityRenderDispatcher()
            .renderItem(blockEntity, pose, graphics.bufferSource(), 0xF000F0, OverlayTexture.NO_OVERLAY);
        pose.popPose();
    }
}
