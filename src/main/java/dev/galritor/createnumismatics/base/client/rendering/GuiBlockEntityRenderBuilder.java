package dev.galritor.createnumismatics.base.client.rendering;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Draws an item and a block entity's renderer together at one place in a GUI.
 */
public class GuiBlockEntityRenderBuilder {
    private final BlockEntity blockEntity;
    private final ItemStack stack;
    private double x, y, z;
    private float scale = 1;

    private GuiBlockEntityRenderBuilder(BlockEntity blockEntity, ItemStack stack) {
        this.blockEntity = blockEntity;
        this.stack = stack;
    }

    public static GuiBlockEntityRenderBuilder of(BlockEntity blockEntity, ItemStack stack) {
        return new GuiBlockEntityRenderBuilder(blockEntity, stack);
    }

    public GuiBlockEntityRenderBuilder at(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public GuiBlockEntityRenderBuilder scale(float scale) {
        this.scale = scale;
        return this;
    }

    public void render(GuiGraphics graphics) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, y, z);
        pose.scale(scale, scale, scale);
        graphics.renderItem(stack, 0, 0);
        // Full brightness, so the projection is lit the same wherever the broker stands.
        Minecraft.getInstance().getBlockEntityRenderDispatcher()
            .renderItem(blockEntity, pose, graphics.bufferSource(), 0xF000F0, OverlayTexture.NO_OVERLAY);
        pose.popPose();
    }
}
