// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls; nothing is drawn, each drawing call is recorded as text.
package com.mojang.blaze3d.vertex;

import java.util.List;
import java.util.Locale;
import org.joml.Quaternionf;

/** Records each pose change in its GuiGraphics' log. */
public class PoseStack {
    private final List<String> log;
    private int depth;

    public PoseStack(List<String> log) {
        this.log = log;
    }

    public void m_85836_() {
        depth++;
        log.add("push");
    }

    public void m_85849_() {
        if (--depth < 0) throw new IllegalStateException("Pose stack popped more than pushed");
        log.add("pop");
    }

    public void m_252880_(float x, float y, float z) {
        log.add(String.format(Locale.ROOT, "translate %.1f %.1f %.1f", x, y, z));
    }

    /** Logged as the rotation's angle about z, in degrees. */
    public void m_252781_(Quaternionf rotation) {
        log.add(String.format(Locale.ROOT, "rotate z %.1f", Math.toDegrees(2 * Math.atan2(rotation.z, rotation.w))));
    }
}
