// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls; nothing is drawn, each drawing call is recorded as text.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

/** The client of the integrated game, with a GUI-scaled window of 427 x 240. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    /** The integrated server's player at the other end of this client's connection. */
    public ServerPlayer connection;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void setScreen(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
