// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command, with the feedback and failures sent back to them. */
public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;
    public final List<Component> feedback = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public ServerPlayer m_230896_() { return player; }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public void m_81352_(Component message) { failures.add(message); }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { feedback.add(message.get()); }
}
