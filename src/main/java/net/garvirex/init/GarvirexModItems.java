/*
 * Creates a deferred item register under the garvirex namespace and adds three items to it:
 * bandage, plaster and cloth. Each item is built lazily by its supplier.
 */
package net.garvirex.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.garvirex.item.BandageItem;
import net.garvirex.item.ClothItem;
import net.garvirex.item.PlasterItem;

public class GarvirexModItems {
   public static final DeferredRegister<Item> REGISTRY;
   public static final RegistryObject<Item> BANDAGE;
   public static final RegistryObject<Item> PLASTER;
   public static final RegistryObject<Item> CLOTH;

   static {
      // REGISTRY is created before the register calls, so the static block keeps that order. The
      // RegistryObjects only resolve after registration runs.
      REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "garvirex");
      BANDAGE = REGISTRY.register("bandage", () -> new BandageItem());
      PLASTER = REGISTRY.register("plaster", () -> new PlasterItem());
      CLOTH = REGISTRY.register("cloth", () -> new ClothItem());
   }
}
