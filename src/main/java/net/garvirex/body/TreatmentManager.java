/*
 * Drives injury treatment for each body part of a server player: it maps an InjuryType to the
 * items that may treat it and to a heal time, starts treatment when a matching item is used, then
 * advances healing on a fixed tick interval until the part's data is cleared. startTreatment must
 * run first: it sets the treated flag, zeroes progress and timer, and may settle the player's
 * infection state. tick, called per player, only touches parts that have an injury and are
 * treated, and hands them to advance. BodyPartData holds the per-part state that these methods
 * share, and each state change ends in a BodyDamageSyncPacket.syncIfServer call.
 */
package net.garvirex.body;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.garvirex.init.GarvirexModItems;

public class TreatmentManager {

   // =========================
   // MAPS
   // =========================

   public static Item getRequiredTreatmentItem(
           InjuryType injury) {

      // Takes the first entry of getTreatmentItems, so for SCRATCH this is BANDAGE even though
      // PLASTER is also accepted; a null injury or one with no listed items gives null.
      Item[] items =
              getTreatmentItems(injury);

      return items.length > 0
              ? items[0]
              : null;
   }

   /**
    * Builds a new array on every call, and a null injury or any type outside the switch gives an
    * empty array rather than null, which lets isCorrectTreatmentItem loop without a null check;
    * entry order matters only to getRequiredTreatmentItem.
    */
   public static Item[] getTreatmentItems(
           InjuryType injury) {

      if (injury == null) {
         return new Item[0];
      }

      switch (injury) {

         case SCRATCH:

            // SCRATCH is the only injury type with two accepted items.
            return new Item[]{

                    GarvirexModItems.BANDAGE.get(),

                    GarvirexModItems.PLASTER.get()

            };

         case BITE:

            return new Item[]{

                    GarvirexModItems.BANDAGE.get()

            };

         case OPEN_WOUND:

            return new Item[]{

                    GarvirexModItems.BANDAGE.get()

            };

         // FRACTURE alone takes CLOTH; BANDAGE is not accepted for it.
         case FRACTURE:

            return new Item[]{

                    GarvirexModItems.CLOTH.get()

            };

         default:

            return new Item[0];
      }
   }

   // =========================
   // ITEM VALIDATION
   // =========================

   public static boolean isCorrectTreatmentItem(
           InjuryType injury,
           ItemStack stack) {

      // Rejects a missing injury, a null stack, or a stack for which m_41619_ is true before any
      // item lookup is made.
      if (injury == null ||
              stack == null ||
              stack.m_41619_()) {
         return false;
      }

      Item actual =
              stack.m_41720_();

      Item[] allowed =
              getTreatmentItems(injury);

      for (Item item : allowed) {

         // Items are compared by reference, so the stack's count and tag data play no part: any
         // stack of an allowed item passes.
         if (actual == item) {
            return true;
         }
      }

      return false;
   }

   // =========================
   // START
   // =========================

   public static boolean canStartTreatment(
           BodyPartData data) {

      // A part already under treatment is refused, so a second use cannot reset its progress; null
      // data also gives false.
      return data != null &&
              data.hasInjury() &&
              !data.isTreated();
   }

   public static boolean startTreatment(
           ServerPlayer player,
           BodyPart part,
           ItemStack stack) {

      if (player == null ||
              part == null) {
         return false;
      }

      BodyPartData data =
              BodyDamageAPI.getPartData(
                      player,
                      part
              );

      if (!canStartTreatment(data)) {
         return false;
      }

      // Runs after canStartTreatment, so data is known to be non-null here.
      if (!isCorrectTreatmentItem(
              data.getInjuryType(),
              stack
      )) {
         return false;
      }

      // =========================
      // START TREATMENT
      // =========================

      data.setTreatmentItem(
              stack.m_41720_()
      );

      // Setting treated is what makes tick pick this part up; without it the part never advances.
      data.setTreated(true);

      // Progress and timer restart from zero even if earlier values were left on the part, so
      // advance measures the full heal time from this moment.
      data.setHealingProgress(0F);

      data.setTreatmentTimer(0);

      // =========================
      // STOP BLEEDING
      // =========================

      data.setBleeding(false);

      // =========================
      // BITE / OPEN WOUND
      // CAN BE NEUTRALIZED
      // =========================

      if (
              data.getInjuryType() ==
                      InjuryType.BITE ||

                      data.getInjuryType() ==
                              InjuryType.OPEN_WOUND
      ) {

         // The infection state lives on the player-wide capability, not on the part, so treating
         // any bitten or open-wound part settles it for the whole player; orElse(null) lets a
         // player without the capability skip this block.
         BodyDamageCapability cap =
                         BodyDamageAPI.getCapability(
                                         player
                                 )
                                 .orElse(null);

         if (cap != null) {

            // =========================
            // SHOULD INFECTION BE CANCELLED?
            // =========================

            if (
                    cap.isInfected() &&

                            !cap.isInfectionNeutralized() &&

                            !cap.isInfectionPermanent() &&

                            cap.getInfectionTicks()
                                    <=
                                    BodyDamageConfig
                                            .BITE_TREATMENT_WINDOW_TICKS
            ) {

               // The window check is inclusive: with a window of 1200 ticks, 1200 elapsed ticks
               // still neutralize, while 1201 falls to the branch below and makes the infection
               // permanent.
               cap.setInfectionNeutralized(
                       true
               );

               if (
                       BodyDamageConfig
                               .DEBUG_LOGGING
               ) {

                  System.out.println(
                          "[BodyDamage] Infection neutralized (treated within window)"
                  );

                  System.out.println(
                          "Player="
                                  +
                                  player.m_6302_()
                  );

                  System.out.println(
                          "Part="
                                  +
                                  part.name()
                  );

                  System.out.println(
                          "InfectionTicks="
                                  +
                                  cap.getInfectionTicks()
                  );
               }

            }

            // =========================
            // TOO LATE TO SAVE INFECTION
            // =========================

            else if (
                    cap.isInfected() &&

                            !cap.isInfectionNeutralized() &&

                            !cap.isInfectionPermanent()
            ) {

               // Reached only when infected, not yet neutralized or permanent, and past the
               // window; once either flag is set, neither branch runs on later treatments.
               cap.setInfectionPermanent(
                       true
               );

               if (
                       BodyDamageConfig
                               .DEBUG_LOGGING
               ) {

                  System.out.println(
                          "[BodyDamage] Treatment too late - infection PERMANENT"
                  );

                  System.out.println(
                          "Player="
                                  +
                                  player.m_6302_()
                  );

                  System.out.println(
                          "Part="
                                  +
                                  part.name()
                  );

                  System.out.println(
                          "InfectionTicks="
                                  +
                                  cap.getInfectionTicks()
                                  +
                                  " Window="
                                  +
                                  BodyDamageConfig
                                          .BITE_TREATMENT_WINDOW_TICKS
                  );
               }
            }
         }
      }

      // =========================
      // SYNC
      // =========================

      BodyDamageSyncPacket
              .syncIfServer(
                      player
              );

      if (
              BodyDamageConfig
                      .DEBUG_LOGGING
      ) {

         System.out.println(
                 "[BodyDamage] Treatment started"
         );

         System.out.println(
                 "Player="
                         +
                         player.m_6302_()
         );

         System.out.println(
                 "Part="
                         +
                         part.name()
         );

         System.out.println(
                 "Injury="
                         +
                         data.getInjuryType()
                                 .name()
         );

         System.out.println(
                 "Item="
                         +
                         itemName(
                                 stack.m_41720_()
                         )
         );
      }

      // True means the part's data was changed and synced; every false return above leaves all
      // state untouched.
      return true;
   }

   // =========================
   // TICK
   // =========================

   public static void tick(
           ServerPlayer player) {

      // Players for whom m_6084_ is false are skipped, so none of their parts advance.
      if (player == null ||
              !player.m_6084_()) {
         return;
      }

      // Walks every BodyPart on each call; each part keeps its own treatment timer, so parts
      // treated at different moments update on their own schedules.
      for (
         BodyPart part :
              BodyPart.values()
      ) {

         BodyPartData data =
                 BodyDamageAPI.getPartData(
                         player,
                         part
                 );

         if (data == null) {
            continue;
         }

         // =========================
         // NOT TREATED
         // =========================

         if (
                 !data.hasInjury() ||
                         !data.isTreated()
         ) {
            continue;
         }

         // =========================
         // ADVANCE
         // =========================

         advance(
                 player,
                 part,
                 data
         );
      }
   }

   // =========================
   // ADVANCE
   // =========================

   private static void advance(
           ServerPlayer player,
           BodyPart part,
           BodyPartData data) {

      // The timer counts calls to tick, not game time: with an interval of 20, calls 1 to 19 only
      // store the count, and call 20 resets it and applies one healing step.
      int timer =
              data.getTreatmentTimer() + 1;

      // =========================
      // NOT READY YET
      // =========================

      if (
              timer <
                      BodyDamageConfig
                              .TREATMENT_UPDATE_INTERVAL_TICKS
      ) {

         // No sync on these in-between calls; the client only sees whole update steps.
         data.setTreatmentTimer(
                 timer
         );

         return;
      }

      // =========================
      // RESET
      // =========================

      data.setTreatmentTimer(
              0
      );

      int totalHealTime =
              getHealTimeTicks(
                      data.getInjuryType()
              );

      // A heal time of zero or less, from a null injury, the switch default or a config value of
      // 0, completes the part on its first update instead of dividing by zero.
      if (totalHealTime <= 0) {

         complete(
                 player,
                 part
         );

         return;
      }

      // =========================
      // GRADUAL HEALING
      // =========================

      float healingPerUpdate =
              (float)
                      BodyDamageConfig
                              .TREATMENT_UPDATE_INTERVAL_TICKS
                      /
                      totalHealTime;

      // Each update adds interval / totalHealTime, so the sum reaches 1 after about totalHealTime
      // ticks: interval 20 and heal time 200 give 0.1 per update, about ten updates; Math.min caps
      // an overshooting step, e.g. heal time 10 with interval 20 gives a step of 2 and completes
      // at once.
      float progress =
              Math.min(
                      1F,
                      data.getHealingProgress()
                              + healingPerUpdate
              );

      data.setHealingProgress(
              progress
      );

      if (
              BodyDamageConfig
                      .DEBUG_LOGGING
      ) {

         System.out.println(
                 "[BodyDamage] Healing Part="
                         +
                         part.name()
                         +
                         " Progress="
                         +
                         format(progress)
         );
      }

      // =========================
      // COMPLETE
      // =========================

      if (progress >= 1F) {

         // complete syncs on its own, so the else branch is the only place a plain progress sync
         // is needed.
         complete(
                 player,
                 part
         );
      }
      else {

         BodyDamageSyncPacket
                 .syncIfServer(
                         player
                 );
      }
   }

   // =========================
   // COMPLETE
   // =========================

   public static void complete(
           ServerPlayer player,
           BodyPart part) {

      // Re-reads the data by part instead of taking it as a parameter, so callers outside advance
      // need only the player and part; a missing record is ignored.
      BodyPartData data =
              BodyDamageAPI.getPartData(
                      player,
                      part
              );

      if (data == null) {
         return;
      }

      data.clear();

      // The sync follows clear so the client receives the cleared state.
      BodyDamageSyncPacket
              .syncIfServer(
                      player
              );

      if (
              BodyDamageConfig
                      .DEBUG_LOGGING
      ) {

         System.out.println(
                 "[BodyDamage] Treatment complete Part="
                         +
                         part.name()
         );
      }
   }

   // =========================
   // HEAL TIME
   // =========================

   public static int getHealTimeTicks(
           InjuryType injury) {

      // The debug override wins over every injury, null included, so with DEBUG_FAST_HEALING on,
      // even a null injury gets DEBUG_HEAL_TIME_TICKS.
      if (
              BodyDamageConfig
                      .DEBUG_FAST_HEALING
      ) {

         return BodyDamageConfig
                 .DEBUG_HEAL_TIME_TICKS;
      }

      if (injury == null) {
         // A result of 0 makes advance complete the part on its next update.
         return 0;
      }

      switch (injury) {

         case SCRATCH:

            return BodyDamageConfig
                    .SCRATCH_HEAL_TIME_TICKS;

         case BITE:

            return BodyDamageConfig
                    .BITE_HEAL_TIME_TICKS;

         case OPEN_WOUND:

            return BodyDamageConfig
                    .OPEN_WOUND_HEAL_TIME_TICKS;

         case FRACTURE:

            return BodyDamageConfig
                    .FRACTURE_HEAL_TIME_TICKS;

         default:

            return 0;
      }
   }

   // =========================
   // HELPERS
   // =========================

   private static String itemName(
           Item item) {

      if (item == null) {
         return "NONE";
      }

      // getKey gives the registry name; an item not found there falls back to its toString below.
      ResourceLocation id =
              ForgeRegistries.ITEMS
                      .getKey(item);

      // Used only in debug output, uppercased with Locale.ROOT so the text does not depend on the
      // server's locale.
      return id != null
              ? id.m_135815_()
              .toUpperCase(
                      Locale.ROOT
              )
              : item.toString();
   }

   public static String format(
           float value) {

      // Locale.ROOT keeps a dot as the decimal mark whatever the default locale; 0.3333 becomes
      // 0.33 and 1.0 becomes 1.00.
      return String.format(
              Locale.ROOT,
              "%.2f",
              value
      );
   }
}
