// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls; nothing is drawn, each drawing call is recorded as text.
package com.mojang.blaze3d.systems;

/** No renderer here: these calls do nothing. */
public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
