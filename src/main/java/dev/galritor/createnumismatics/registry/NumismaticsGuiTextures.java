/*
 * Gives each GUI background texture its resource location, built once when its enum constant is
 * created.
 */
package dev.galritor.createnumismatics.registry;

import dev.galritor.createnumismatics.Numismatics;

import net.minecraft.resources.ResourceLocation;

public enum NumismaticsGuiTextures {
    ENDER_BROKER("ender_broker"),
    TRUST_LIST("trust_list");

    public final ResourceLocation location;

    NumismaticsGuiTextures(String file) {
        // ENDER_BROKER, for example, passes textures/gui/ender_broker.png to
        // Numismatics.asResource.
        this.location = Numismatics.asResource("textures/gui/" + file + ".png");
    }
}
