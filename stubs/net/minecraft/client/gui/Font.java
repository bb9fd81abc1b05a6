// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls; nothing is drawn, each drawing call is recorded as text.
package net.minecraft.client.gui;

/** Every glyph is taken as 6 px wide. */
public class Font {
    public int m_92895_(String text) { return text.length() * 6; }
}
