/*
 * Wires up the client side of the health GUI: it binds a screen factory to the guiplayerhp menu
 * type, registers a key mapping on Y, and sends an OpenplayerhpMessage to the server when that key
 * goes from released to pressed. The outer class handles setup events on the mod bus, while the
 * nested class listens on the Forge bus for client ticks.
 */
package net.garvirex.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.garvirex.GarvirexMod;
import net.garvirex.client.gui.GuiplayerhpScreen;
import net.garvirex.network.OpenplayerhpMessage;
import net.garvirex.registry.GarvirexMenus;
import org.lwjgl.glfw.GLFW;

/**
 * Клиентская настройка мода.
 * Регистрирует экраны (GUI) и клавишу Y.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GarvirexClientSetup {

    public static final KeyMapping OPEN_PLAYER_HP = new KeyMapping(
        "key.garvirex.openplayerhp",
        GLFW.GLFW_KEY_Y,
        "key.categories.gameplay"
    ) {
        // Last state seen by this single static mapping, so holding the key sends one message
        // rather than one per state update.
        private boolean wasDown = false;

        @Override
        public void m_7249_(boolean isDown) {
            // The base behaviour runs first; the edge check below only adds to it.
            super.m_7249_(isDown);

            // Only the released-to-pressed edge sends. For example, states false, true, true,
            // false, true send two messages.
            if (!wasDown && isDown) {
                GarvirexMod.PACKET_HANDLER.sendToServer(new OpenplayerhpMessage(0, 0));
            }

            wasDown = isDown;
        }
    };

    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
        // The screen binding is queued through enqueueWork rather than run directly inside the
        // setup handler.
        event.enqueueWork(() -> {
            // Регистрация экрана GUI здоровья
            MenuScreens.m_96206_(
                GarvirexMenus.GUI_PLAYER_HP.get(),
                (menu, inventory, title) -> new GuiplayerhpScreen(menu, inventory, title)
            );
        });
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Registers the static mapping built above, so Y is known to the game as a binding.
        event.register(OPEN_PLAYER_HP);
    }

    /**
     * This listener is on the Forge bus rather than the mod bus, because client tick events fire
     * there.
     */
    @Mod.EventBusSubscriber(modid = "garvirex", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class KeyEventListener {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase acts, so the body runs once per tick rather than twice.
            if (event.phase == TickEvent.Phase.END) {
                Minecraft mc = Minecraft.m_91087_();
                // m_90859_ is only called while the client's f_91080_ field is null.
                if (mc.f_91080_ == null) {
                    OPEN_PLAYER_HP.m_90859_();
                }
            }
        }
    }
}
