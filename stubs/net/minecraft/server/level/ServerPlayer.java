// Stand-in for Minecraft 1.20.1 with Forge 47 (not the real game): only what the mod calls, done plainly.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    /** 4 for an operator. */
    public int permissionLevel;

    /** Offline mode: the uuid follows from the name. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        level.m_7967_(this);
    }

    /**
     * What the server does when a dead player respawns: the old player's capabilities are
     * invalidated and a new player takes its place, then Clone and PlayerRespawnEvent are posted.
     */
    public ServerPlayer respawn() {
        discard();
        invalidateCaps();
        ServerPlayer player = new ServerPlayer((ServerLevel) m_9236_(), m_6302_());
        player.permissionLevel = permissionLevel;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, this, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
