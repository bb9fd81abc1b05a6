/*
 * Carries a player's whole body-damage capability, serialized as one NBT tag, from the server to
 * that player's client. On the server, syncIfServer or sendToPlayer serializes the capability and
 * sends the packet to that single player. On arrival, handler queues work that runs only on the
 * client dist and hands the received tag to the local player's capability. The packet is
 * registered during common setup, which passes the write, read and handle methods to the mod's
 * network helper.
 */
package net.garvirex.body;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.garvirex.GarvirexMod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BodyDamageSyncPacket {

    private final CompoundTag nbt;

    public BodyDamageSyncPacket(CompoundTag nbt) {
        this.nbt = nbt;
    }

    /**
     * This constructor and buffer are a pair and must stay symmetric: whatever buffer writes, this
     * must read back in the same order.
     */
    public BodyDamageSyncPacket(FriendlyByteBuf buf) {
        this.nbt = buf.m_130260_();
    }

    public static void buffer(BodyDamageSyncPacket message, FriendlyByteBuf buf) {
        buf.m_130079_(message.nbt);
    }

    public static void handler(BodyDamageSyncPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        // The work is queued rather than run inline, and DistExecutor runs the nested supplier
        // only on the client dist. This keeps ClientHandler's use of the client Minecraft instance
        // from ever executing on a dedicated server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.handle(message)));
        ctx.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        GarvirexMod.addNetworkMessage(BodyDamageSyncPacket.class, BodyDamageSyncPacket::buffer, BodyDamageSyncPacket::new, BodyDamageSyncPacket::handler);
    }

    private static class ClientHandler {

        private static void handle(BodyDamageSyncPacket message) {
            Player player = Minecraft.m_91087_().f_91074_;
            // The update is skipped if there is no local player yet or the tag is null; otherwise
            // the whole tag goes to the capability's deserializeNBT.
            if (player == null || message.nbt == null) return;

            BodyDamageAPI.getCapability(player).ifPresent(cap ->
                    cap.deserializeNBT(message.nbt));
        }
    }

    public static void sendToPlayer(ServerPlayer player) {
        if (player == null) return;

        // If the player has no capability, ifPresent skips the body and no packet is sent.
        BodyDamageAPI.getCapability(player).ifPresent(cap -> {
            CompoundTag nbt = cap.serializeNBT();

            GarvirexMod.PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new BodyDamageSyncPacket(nbt)
            );
        });
    }

    public static void syncIfServer(Player player) {
        if (player instanceof ServerPlayer sp) {
            sendToPlayer(sp);
        }
    }

}
