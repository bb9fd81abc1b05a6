// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls; nothing is drawn, each drawing call is recorded as text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Records every drawing call as one line of text. */
public class GuiGraphics {
    private final List<String> log = new ArrayList<>();
    private final PoseStack pose = new PoseStack(log);

    public PoseStack m_280168_() { return pose; }

    public List<String> getLog() { return log; }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean exists = GuiGraphics.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.m_135815_()) != null;
        log.add("blit " + texture + (exists ? "" : " (missing)") + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        log.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + String.format(" #%08x", color));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        log.add("text \"" + text + "\" at " + x + "," + y);
        return x + font.m_92895_(text);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        log.add("item " + stack + " at " + x + "," + y);
    }
}
