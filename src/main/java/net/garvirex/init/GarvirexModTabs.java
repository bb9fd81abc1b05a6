/*
 * Adds the three garvirex items to one vanilla creative tab when Forge builds tab contents. It
 * also creates a deferred register for creative tabs in the garvirex namespace.
 */
package net.garvirex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;

@Mod.EventBusSubscriber(
   bus = Mod.EventBusSubscriber.Bus.MOD
)
public class GarvirexModTabs {
   public static final DeferredRegister<CreativeModeTab> REGISTRY;

   @SubscribeEvent
   public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
      // Tab keys are compared by reference. Only the tab matching f_256839_ gets the items, in the
      // order bandage, plaster, cloth.
      if (tabData.getTabKey() == CreativeModeTabs.f_256839_) {
         // get() resolves the registered item, which exists by the time tab contents are built.
         tabData.m_246326_(GarvirexModItems.BANDAGE.get());
         tabData.m_246326_(GarvirexModItems.PLASTER.get());
         tabData.m_246326_(GarvirexModItems.CLOTH.get());
      }

   }

   static {
      REGISTRY = DeferredRegister.create(Registries.f_279569_, "garvirex");
   }
}
