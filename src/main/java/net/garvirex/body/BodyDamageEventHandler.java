/*
 * Turns damage taken by real server players into body-part injuries. Each qualifying hit is
 * categorised, a target part is picked, and InjuryManager computes an injury from that part's
 * current type and severity. Any positive result is applied through BodyDamageAPI. Bites and open
 * wounds may also start an infection. Heavy fall fractures can then roll a fracture on a second
 * leg.
 */
package net.garvirex.body;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BodyDamageEventHandler {

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Only server-side players are handled; every other entity returns here.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player instanceof FakePlayer) return;
        // Players in the monster role never receive body injuries.
        if (BodyDamageAPI.isMonsterRole(player)) return;

        DamageSource source = event.getSource();
        float damageAmount = event.getAmount();
        if (damageAmount < BodyDamageConfig.MIN_DAMAGE_THRESHOLD) return;

        RandomSource random = player.m_217043_();

        DamageAnalyzer.DamageCategory category = DamageAnalyzer.categorize(source);

        // A null target means this category hits no part, so the whole hit is ignored.
        BodyPart targetPart = BodyPartSelector.selectTargetPart(player, category, random);
        if (targetPart == null) return;

        BodyPartData partData = BodyDamageAPI.getPartData(player, targetPart);
        InjuryType currentType = partData != null ? partData.getInjuryType() : InjuryType.NONE;
        // Severity is truncated to an int before the calculation, so 7.9 is passed as 7.
        int currentSeverity = partData != null ? (int) partData.getSeverity() : 0;

        // The bite chance depends on the player and the target part's group.
        float biteChance = BodyPartSelector.getBiteChance(player, targetPart.getGroup());

        InjuryManager.InjuryResult result = InjuryManager.calculateInjury(
                currentType, currentSeverity, category, damageAmount, random, biteChance
        );

        // The change is applied only if the result names an injury and raises severity; a zero or
        // negative delta leaves the part untouched.
        if (result.type != InjuryType.NONE && result.severityDelta > 0) {
            BodyDamageAPI.applyDamage(player, targetPart, result.type, result.severityDelta);

            if (BodyDamageConfig.INFECTION_FROM_BITE
                    && (result.type == InjuryType.BITE || result.type == InjuryType.OPEN_WOUND)) {
                BodyDamageAPI.startInfection(player);
            }

            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println(String.format(
                        "[BodyDamage] Player: %s | Source: %s | Category: %s | Amount: %.1f | Target: %s | Result: %s (+%d severity)",
                        player.m_6302_(),
                        source.m_19385_(),
                        category.name(),
                        damageAmount,
                        targetPart.name(),
                        result.type.name(),
                        result.severityDelta
                ));
            }

            // Runs only after a primary injury has been applied. The second-leg method checks that
            // injury's type and the fall conditions itself.
            applySecondLegFracture(player, category, targetPart, result.type, damageAmount, random);
        }
    }

    /**
     * Adds a fracture to a second leg after a heavy fall fracture. The order matters:
     * alternative-leg selection may draw from random before the chance roll does.
     */
    private static void applySecondLegFracture(ServerPlayer player,
                                               DamageAnalyzer.DamageCategory category,
                                               BodyPart targetPart,
                                               InjuryType primaryType,
                                               float damageAmount,
                                               RandomSource random) {
        if (category != DamageAnalyzer.DamageCategory.FALL) return;
        if (primaryType != InjuryType.FRACTURE) return;
        if (damageAmount < BodyDamageConfig.FALL_DOUBLE_LEG_FRACTURE_THRESHOLD) return;

        // A null mirror means the primary target is not a leg, so there is no second leg to break.
        BodyPart otherLeg = BodyPartSelector.mirroredLeg(targetPart);
        if (otherLeg == null) return;

        BodyPartData mirrorData = BodyDamageAPI.getPartData(player, otherLeg);
        // If the mirrored leg is already fractured, an unbroken alternative is chosen when one
        // exists. Otherwise the fracture stacks onto the mirror.
        if (mirrorData != null && mirrorData.getInjuryType() == InjuryType.FRACTURE) {
            BodyPart alternative = BodyPartSelector.randomLegPreferUnbroken(random, player);
            if (alternative != null) {
                BodyPartData altData = BodyDamageAPI.getPartData(player, alternative);
                if (altData == null || altData.getInjuryType() != InjuryType.FRACTURE) {
                    otherLeg = alternative;
                }
            }
        }

        // The method continues only when the random draw falls below the chance, so a 0.50 setting
        // passes about half the time.
        if (random.m_188501_() >= BodyDamageConfig.FALL_DOUBLE_LEG_FRACTURE_CHANCE) return;

        // Severity is three times the damage, with a minimum of 5. A 12.0 fall gives round(36.0) =
        // 36. The floor of 5 only matters for damage below about 1.67, which the threshold
        // normally excludes.
        int severityDelta = Math.max(5, Math.round(damageAmount * 3.0f));
        BodyDamageAPI.applyDamage(player, otherLeg, InjuryType.FRACTURE, severityDelta);

        if (BodyDamageConfig.DEBUG_LOGGING) {
            System.out.println(String.format(
                    "[BodyDamage] DOUBLE LEG FRACTURE | Player: %s | Amount: %.1f | First: %s | Second: %s (+%d severity)",
                    player.m_6302_(),
                    damageAmount,
                    targetPart.name(),
                    otherLeg.name(),
                    severityDelta
            ));
        }
    }
}
