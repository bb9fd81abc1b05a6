/*
 * Sets the mod up at load: the constructor hooks the item, creative tab and menu registries onto
 * the mod event bus, and a static handler on that bus registers the body damage capability type.
 * One shared channel carries the mod's packets. Packets are added through addNetworkMessage, which
 * numbers them from a counter, so the order of its calls fixes each packet's id, such as 0 for
 * BodyDamageSyncPacket and 1 for OpenplayerhpMessage in JobsTest.load.
 */
package net.garvirex;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.garvirex.body.BodyDamageCapability;
import net.garvirex.init.GarvirexModItems;
import net.garvirex.init.GarvirexModTabs;
import net.garvirex.registry.GarvirexMenus;

/**
 * The mod's main class. Registers the mod's registries on the mod bus and holds the network channel.
 */
@Mod("garvirex")
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GarvirexMod {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both accept checks compare against the same string the supplier gives, so a peer connects
     * only when it reports exactly version 1.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("garvirex", "garvirex"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Next packet id; it starts at 0 and is read and raised only inside addNetworkMessage.
     */
    private static int messageID = 0;

    public GarvirexMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        GarvirexModItems.REGISTRY.register(bus);
        GarvirexModTabs.REGISTRY.register(bus);
        GarvirexMenus.REGISTRY.register(bus);
    }

    /**
     * Each message takes the next index, so both sides must register them in the same order.
     */
    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder,
                                             Function<FriendlyByteBuf, T> decoder,
                                             BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
        PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
        messageID++;
    }

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(BodyDamageCapability.class);
    }
}
