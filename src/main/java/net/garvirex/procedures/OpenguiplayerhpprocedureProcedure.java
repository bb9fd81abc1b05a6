package net.garvirex.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.garvirex.world.inventory.GuiplayerhpMenu;

/**
 * Opens the body health screen. Only a server player gets the menu; the client side follows it.
 */
public class OpenguiplayerhpprocedureProcedure {

    public static void execute(Level world, double x, double y, double z, Entity entity) {
        if (entity instanceof ServerPlayer player) {
            NetworkHooks.openScreen(player, new SimpleMenuProvider(
                    (id, inventory, menuPlayer) -> new GuiplayerhpMenu(id, inventory, null),
                    Component.m_237115_("gui.garvirex.guiplayerhp.title")));
        }
    }
}
