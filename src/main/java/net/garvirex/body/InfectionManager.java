/*
 * Advances a stored infection on the server each tick and turns its progress into stacked mob
 * effects. The capability holds the infected flag, the tick counter and the neutralized and
 * permanent flags. tick clears the infection when it is neutralized, or when it is not permanent
 * and no body part still has a bite or open wound. Otherwise it counts up to the configured
 * duration, kills at the end if configured, and every REFRESH_INTERVAL ticks reapplies effects
 * chosen by the fraction elapsed. Both clearing paths also strip the effects and sync the
 * capability.
 */
package net.garvirex.body;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class InfectionManager {
    /**
     * Effects last three intervals, so at 40 each refresh grants 120 ticks, overlapping the next
     * refresh by 80 ticks so the effects do not lapse between refreshes.
     */
    private static final int REFRESH_INTERVAL = 40;

    public static void tick(ServerPlayer player) {
        if (player == null || !player.m_6084_()) return;

        BodyDamageCapability cap = BodyDamageAPI.getCapability(player).orElse(null);
        if (cap == null) return;
        if (!cap.isInfected()) return;

        if (cap.isInfectionNeutralized()) {
            cap.clearInfection();
            removeInfectionEffects(player);
            BodyDamageSyncPacket.syncIfServer(player);
            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println("[BodyDamage] Infection neutralized - cleared Player=" + player.m_6302_());
            }
            return;
        }

        // A permanent infection persists after its wounds heal. Any other infection ends as soon
        // as hasActiveBites finds no BITE or OPEN_WOUND.
        if (!cap.isInfectionPermanent() && !hasActiveBites(player)) {
            cap.clearInfection();
            removeInfectionEffects(player);
            BodyDamageSyncPacket.syncIfServer(player);
            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println("[BodyDamage] Infection cleared Player=" + player.m_6302_());
            }
            return;
        }

        // Clamped to 1 so the progress division below never divides by zero.
        int duration = Math.max(1, BodyDamageConfig.INFECTION_DURATION_TICKS);
        // The counter saturates at the duration: with 6000, it stops at 6000 and progress stays at
        // 1.0 when the infection is not lethal.
        int ticks = Math.min(duration, cap.getInfectionTicks() + 1);
        cap.setInfectionTicks(ticks);

        if (ticks >= duration && BodyDamageConfig.INFECTION_KILLS_ON_COMPLETE) {
            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println("[BodyDamage] Infection lethal - killing player Player=" + player.m_6302_());
            }
            // 10000 damage is far beyond any normal health pool. The infection ends with the death
            // it causes, after the hurt so the zombie clone still sees it, and is not carried over.
            player.m_6469_(player.m_269291_().m_269425_(), 10000.0F);
            cap.clearInfection();
            return;
        }

        // Uses the player's tick count rather than the infection counter, so refresh timing does
        // not depend on when the infection started.
        if (player.f_19797_ % REFRESH_INTERVAL != 0) return;

        // For example, 3000 of 6000 ticks gives 0.5.
        float progress = (float) ticks / duration;
        applyStageEffects(player, progress);
    }

    /**
     * The thresholds are cumulative: at progress 0.8 all four blocks run, and f_19597_ is applied
     * at amplifier 0, then 1, then 2 within the same call.
     */
    private static void applyStageEffects(ServerPlayer player, float progress) {
        int duration = REFRESH_INTERVAL * 3;

        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 0, false, true));

        if (progress >= 0.25F) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 0, false, true));
        }

        if (progress >= 0.5F) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 1, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, duration, 0, false, true));
        }

        if (progress >= 0.75F) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 1, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 2, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 0, false, true));
        }

        // Logs every tenth refresh, at ticks divisible by 400. This line is only reached on ticks
        // that already passed the refresh check.
        if (BodyDamageConfig.DEBUG_LOGGING && player.f_19797_ % (REFRESH_INTERVAL * 10) == 0) {
            System.out.println("[BodyDamage] Infection Player=" + player.m_6302_()
                    + " Progress=" + String.format("%.2f", progress));
        }
    }

    /**
     * Scans every body part and skips parts with no data or no injury. The first BITE or
     * OPEN_WOUND found returns true.
     */
    public static boolean hasActiveBites(ServerPlayer player) {
        for (BodyPart part : BodyPart.values()) {
            BodyPartData data = BodyDamageAPI.getPartData(player, part);
            if (data == null || !data.hasInjury()) continue;
            if (data.getInjuryType() == InjuryType.BITE || data.getInjuryType() == InjuryType.OPEN_WOUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes all four effect types used in applyStageEffects, whatever applied them.
     */
    private static void removeInfectionEffects(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19613_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19612_);
        player.m_21195_(MobEffects.f_19610_);
    }
}
