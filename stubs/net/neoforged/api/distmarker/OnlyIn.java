// Stand-in for NeoForge's OnlyIn marker.
package net.neoforged.api.distmarker;

public @interface OnlyIn { Dist value(); }
