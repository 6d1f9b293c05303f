/*
 * Draws the trust list window: a 176 by 166 background texture with the menu title in dark grey,
 * without shadow, near its top left corner.
 */
package dev.galritor.createnumismatics.content.market;

import com.simibubi.create.foundation.gui.menu.AbstractSimiContainerScreen;

import dev.galritor.createnumismatics.registry.NumismaticsGuiTextures;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class TrustListScreen extends AbstractSimiContainerScreen<TrustListMenu> {
    public TrustListScreen(TrustListMenu container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected void init() {
        // The size is set before super.init so that the window position worked out there uses it.
        setWindowSize(176, 166);
        super.init();
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(NumismaticsGuiTextures.TRUST_LIST.location, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        graphics.drawString(font, getTitle(), leftPos + 8, topPos + 6, 0xFF404040, false);
    }
}
