/*
 * Both handlers listen to the same LivingDropsEvent and split by entity: onPlayerDrops acts only
 * for a ServerPlayer in a ServerLevel with the feature enabled and an infection or active bite,
 * while onCloneDrops acts only for a Zombie whose persistent data carries CLONE_FLAG_TAG. The
 * player handler copies the inventory and stores it with writeItems in the zombie's persistent
 * data under CLONE_ITEMS_TAG, and the zombie handler reads that list back with readItems when the
 * clone dies, so these two tags are the only link between the events.
 */
package net.garvirex.body;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When an infected or bitten player dies, cancels their drops and spawns a
 * persistent zombie wearing their equipment that drops the player's items
 * when killed.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZombieCloneManager {

   /**
    * Keys in the zombie's persistent data; both handlers must use the same strings, or items
    * stored under one key are never found under the other.
    */
   public static final String CLONE_ITEMS_TAG =
           "ZmonectorCloneItems";
   public static final String CLONE_FLAG_TAG =
           "ZmonectorClone";

   @SubscribeEvent
   public static void onPlayerDrops(
           LivingDropsEvent event) {

      // Checked first, so with the feature off player drops are left to normal handling.
      if (!BodyDamageConfig
              .ZOMBIE_CLONE_ON_DEATH) {
         return;
      }

      if (!(event.getEntity()
              instanceof ServerPlayer player)) {
         return;
      }

      if (!(player.m_9236_()
              instanceof ServerLevel level)) {
         return;
      }

      boolean infected =
              BodyDamageAPI
                      .isInfected(player);

      boolean activeBite =
              InfectionManager
                      .hasActiveBites(player);

      // Either an infection or an active bite is enough; with neither, drops proceed unchanged.
      if (!infected && !activeBite) {
         return;
      }

      // The items are carried by the clone instead.
      event.setCanceled(true);

      // Stacks are copied, so the stored list does not share objects with the player's inventory.
      List<ItemStack> items =
              collectInventory(player);

      Zombie zombie =
              new Zombie(level);

      // The clone takes the player's coordinates and both rotation values, so it appears where the
      // player died, facing the same way.
      zombie.m_7678_(
              player.m_20185_(),
              player.m_20186_(),
              player.m_20189_(),
              player.m_146908_(),
              player.m_146909_()
      );

      zombie.m_21530_();

      equipVisual(zombie, player);

      CompoundTag tag =
              zombie.getPersistentData();

      // The flag and item list are written before the zombie is added to the level, so it never
      // exists in the world without them.
      tag.m_128379_(CLONE_FLAG_TAG, true);

      tag.m_128365_(
              CLONE_ITEMS_TAG,
              writeItems(items)
      );

      level.m_7967_(zombie);

      if (BodyDamageConfig.DEBUG_LOGGING) {
         System.out.println(
                 "[BodyDamage] Zombie clone spawned Player="
                         + player.m_6302_()
                         + " Items="
                         + items.size()
         );
      }
   }

   @SubscribeEvent
   public static void onCloneDrops(
           LivingDropsEvent event) {

      if (!(event.getEntity()
              instanceof Zombie zombie)) {
         return;
      }

      CompoundTag tag =
              zombie.getPersistentData();

      // Only zombies marked by onPlayerDrops get past here; other zombies keep their normal drops.
      if (!tag.m_128471_(CLONE_FLAG_TAG)) {
         return;
      }

      // Type 10 selects compound entries, the form writeItems stores each stack in; a missing key
      // gives an empty list and no extra drops.
      List<ItemStack> items =
              readItems(
                      tag.m_128437_(
                              CLONE_ITEMS_TAG,
                              10
                      )
              );

      for (ItemStack stack : items) {
         if (!stack.m_41619_()) {
            // Stored items are added to the event's drops half a block above the zombie, next to
            // whatever it drops normally.
            event.getDrops().add(
                    new ItemEntity(
                            zombie.m_9236_(),
                            zombie.m_20185_(),
                            zombie.m_20186_() + 0.5D,
                            zombie.m_20189_(),
                            stack
                    )
            );
         }
      }

      // The list is removed after use, so a repeated drops event for the same zombie adds nothing
      // again; the flag itself stays.
      tag.m_128473_(CLONE_ITEMS_TAG);
   }

   // =========================
   // HELPERS
   // =========================

   private static List<ItemStack>
   collectInventory(
           ServerPlayer player) {

      List<ItemStack> items =
              new ArrayList<>();

      // Gathers from the inventory, or from the ITEM_HANDLER capability when the inventory gives
      // nothing.
      for (int i = 0;
           i < player.m_150109_()
                   .m_6643_();
           i++) {

         ItemStack stack =
                 player.m_150109_()
                         .m_8020_(i);

         if (!stack.m_41619_()) {
            items.add(
                    stack.m_41777_()
            );
         }
      }

      // The player's ITEM_HANDLER capability wraps this same inventory, so reading both would store
      // every stack twice.
      if (!items.isEmpty()) {
         return items;
      }

      player.getCapability(
              ForgeCapabilities.ITEM_HANDLER,
              null
      ).ifPresent(
              handler -> {

                 for (int i = 0;
                      i < handler
                              .getSlots();
                      i++) {

                    ItemStack stack =
                            handler
                                    .getStackInSlot(
                                            i
                                    );

                    if (!stack.m_41619_()) {
                       items.add(
                               stack.m_41777_()
                       );
                    }
                 }
              }
      );

      return items;
   }

   private static void equipVisual(
           Zombie zombie,
           ServerPlayer player) {

      // Copies the player's six worn and held slots onto the clone for looks only; the stored item
      // list carries what is actually dropped.
      for (EquipmentSlot slot : new EquipmentSlot[]{
              EquipmentSlot.HEAD,
              EquipmentSlot.CHEST,
              EquipmentSlot.LEGS,
              EquipmentSlot.FEET,
              EquipmentSlot.MAINHAND,
              EquipmentSlot.OFFHAND
      }) {

         ItemStack stack =
                 player.m_6844_(slot);

         if (!stack.m_41619_()) {
            zombie.m_8061_(
                    slot,
                    stack.m_41777_()
            );

            // The worn copies never drop, so the clone drops only the stored items.
            zombie.m_21409_(
                    slot,
                    0.0F
            );
         }
      }
   }

   private static ListTag
   writeItems(
           List<ItemStack> items) {

      ListTag list =
              new ListTag();

      // Each stack becomes its own compound via m_41739_, keeping the order that collectInventory
      // produced.
      for (ItemStack stack : items) {

         CompoundTag tag =
                 new CompoundTag();

         stack.m_41739_(tag);

         list.add(tag);
      }

      return list;
   }

   private static List<ItemStack>
   readItems(
           ListTag list) {

      List<ItemStack> items =
              new ArrayList<>();

      for (int i = 0;
           i < list.size();
           i++) {

         ItemStack stack =
                 ItemStack.m_41712_(
                         list.m_128728_(i)
                 );

         // Entries that read back as stacks for which m_41619_ is true are left out, so
         // onCloneDrops receives only real stacks.
         if (!stack.m_41619_()) {
            items.add(stack);
         }
      }

      return items;
   }
}
