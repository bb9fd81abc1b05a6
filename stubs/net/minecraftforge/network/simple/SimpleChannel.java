// Stand-in for Forge 47 (not the real loader): only what the mod calls, done plainly.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Messages cross between the integrated client and server as bytes: index, then the encoder's data. */
public class SimpleChannel {
    public record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() { return name; }

    public List<Message<?>> getMessages() { return messages; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.stream().anyMatch(m -> m.index() == index || m.type() == type)) {
            throw new IllegalArgumentException("Message index " + index + " or type " + type + " registered twice on " + name);
        }
        messages.add(new Message<>(index, type, encoder, decoder, handler));
    }

    /** From the client to the player at the other end of its connection. */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().connection;
        if (sender != null) deliver(message, sender);
    }

    /** To a player's client; here only the one client is connected. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer connected = Minecraft.m_91087_().connection;
        // A target other than the one connected player is dropped without notice, where Forge
        // would send to that player's own connection.
        if (connected != null && target.player().m_20148_().equals(connected.m_20148_())) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> codec = (Message<M>) messages.stream().filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(codec.index());
        codec.encoder().accept(message, buf);
        int index = buf.readInt();
        Message<Object> receiver = (Message<Object>) messages.stream().filter(m -> m.index() == index).findFirst().orElseThrow();
        Object received = receiver.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the calling thread, inside the send call, where Forge
        // decodes and handles the message later on the receiving side's network thread.
        receiver.handler().accept(received, () -> context);
    }
}
