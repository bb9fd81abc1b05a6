// Stand-in for Forge 47 (not the real loader): only what the mod calls, done plainly.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int nextId;

    /** The menu is made on the server; the player's client then makes its own menu and screen. */
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        if (player.containerMenu != null) player.containerMenu.removed(player);
        int id = ++nextId;
        AbstractContainerMenu menu = provider.createMenu(id, player.m_150109_(), player);
        player.containerMenu = menu;
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ != null && client.f_91074_.m_20148_().equals(player.m_20148_())) {
            MenuScreens.create(menu.getType(), client, id, provider.getDisplayName(), new FriendlyByteBuf(Unpooled.buffer()));
        }
    }
}
