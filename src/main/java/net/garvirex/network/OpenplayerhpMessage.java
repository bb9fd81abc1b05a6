/*
 * Carries a key press from client to server as two ints and runs the matching server action for
 * the sending player. The buffer method writes the ints in the order the buffer constructor reads
 * them. registerMessage passes both, plus handler, to GarvirexMod.addNetworkMessage during common
 * setup.
 */
package net.garvirex.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.garvirex.GarvirexMod;
import net.garvirex.procedures.OpenguiplayerhpprocedureProcedure;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public record OpenplayerhpMessage(int action, int pressedms) {
    public OpenplayerhpMessage(FriendlyByteBuf buffer) {
        // The read order must match buffer's write order: action first, then pressedms.
        this(buffer.readInt(), buffer.readInt());
    }

    public static void buffer(OpenplayerhpMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.action);
        buffer.writeInt(message.pressedms);
    }

    public static void handler(OpenplayerhpMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The lambda is queued for the server's main thread instead of running on the network
        // thread.
        context.enqueueWork(() -> {
            Player contextPlayer = context.getSender();
            // The sender can be null, so the pattern check skips any packet without a ServerPlayer
            // sender.
            if (contextPlayer instanceof ServerPlayer player) {
                pressAction(player, message.action, message.pressedms);
            }
        });
        // The packet is marked handled at once, before the queued work runs.
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        GarvirexMod.addNetworkMessage(OpenplayerhpMessage.class, OpenplayerhpMessage::buffer, OpenplayerhpMessage::new, OpenplayerhpMessage::handler);
    }

    /**
     * Only type 0 triggers work, and any other action value is ignored.
     */
    public static void pressAction(Player entity, int type, int pressedms) {
        Level world = entity.m_9236_();
        // Обработка нажатия клавиши - открытие окна статуса игрока
        if (type == 0) {
            // Passes the player's Level, three values read from the player, and the player itself.
            OpenguiplayerhpprocedureProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
        }
    }
}
