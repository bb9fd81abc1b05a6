package net.garvirex.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.garvirex.procedures.OpenguiplayerhpprocedureProcedure;

public record OpenplayerhpMessage(int action, int pressedms) implements CustomPacketPayload {
    public static final Type<OpenplayerhpMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("garvirex121", "key_openplayerhp"));
    /**
     * Both sides must keep the same order, action then pressedms, as two 4-byte ints.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenplayerhpMessage> STREAM_CODEC = StreamCodec.of(
            (RegistryFriendlyByteBuf buffer, OpenplayerhpMessage message) -> {
                buffer.writeInt(message.action);
                buffer.writeInt(message.pressedms);
            },
            (RegistryFriendlyByteBuf buffer) -> new OpenplayerhpMessage(buffer.readInt(), buffer.readInt()));

    @Override
    public Type<OpenplayerhpMessage> type() {
        return TYPE;
    }

    public static void handleData(final OpenplayerhpMessage message, final IPayloadContext context) {
        // World changes are queued to the main thread; a player that is not a ServerPlayer is
        // ignored.
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();
            if (contextPlayer instanceof ServerPlayer player) {
                pressAction(player, message.action, message.pressedms);
            }
        });
    }

    public static void pressAction(Player entity, int type, int pressedms) {
        Level world = entity.level();
        // Обработка нажатия клавиши - открытие окна статуса игрока
        if (type == 0) {
            OpenguiplayerhpprocedureProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity);
        }
    }
}
