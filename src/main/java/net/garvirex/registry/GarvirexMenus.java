/*
 * Holds the deferred register for menu types and the single menu type used by the body-health GUI.
 * Its factory goes through IForgeMenuType, so GuiplayerhpMenu's constructor can receive extra data
 * sent from the server.
 */
package net.garvirex.registry;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.garvirex.world.inventory.GuiplayerhpMenu;

/**
 * Реестр меню мода.
 */
public class GarvirexMenus {

    public static final DeferredRegister<MenuType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "garvirex");

    /**
     * Основной GUI здоровья тела.
     */
    public static final RegistryObject<MenuType<GuiplayerhpMenu>> GUI_PLAYER_HP =
            REGISTRY.register("guiplayerhp", () -> IForgeMenuType.create(GuiplayerhpMenu::new));

    private GarvirexMenus() {
        // Утилитный класс
    }
}
