/*
 * Runs each server tick for a player and, while any leg part is fractured, keeps refreshing a mob
 * effect whose amplifier grows with the fracture count. It also takes health when the player
 * leaves the ground moving upward. Two static collections keyed by player UUID carry state between
 * ticks: one records whether this class applied the effect, so only that effect is later removed,
 * and the other holds the previous on-ground flag, so a jump is detected as a change from one tick
 * to the next. tick calls clear when the feature is disabled.
 */
package net.garvirex.body;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public class FracturePainManager {
    /**
     * Removal of the effect is gated on membership here, so once fractures heal only a player who
     * got the effect from this class loses it.
     */
    private static final Set<UUID> PAIN_APPLIED = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * A missing entry reads as on-ground (true), so the first airborne tick after the entry is
     * cleared can count as a jump.
     */
    private static final Map<UUID, Boolean> WAS_ON_GROUND = new ConcurrentHashMap<>();

    public static void tick(ServerPlayer player) {
        if (player == null || !player.m_6084_()) return;

        if (!BodyDamageConfig.FRACTURE_PAIN_ENABLED) {
            clear(player);
            return;
        }

        int legFractures = LegInjuryMovementManager.countLegFractures(player);
        UUID id = player.m_20148_();

        if (legFractures > 0) {
            // Clamped to at least 1 so a zero or negative config value cannot cause a modulo by
            // zero.
            int refresh = Math.max(1, BodyDamageConfig.FRACTURE_PAIN_EFFECT_REFRESH_TICKS);
            if (player.f_19797_ % refresh == 0) {
                // The amplifier is fractures minus one, capped: with 3 fractures and a cap of 1,
                // min(2, 1) gives 1, and a single fracture gives 0.
                int amplifier = Math.min(legFractures - 1, BodyDamageConfig.FRACTURE_PAIN_MAX_AMPLIFIER);
                int duration = Math.max(20, BodyDamageConfig.FRACTURE_PAIN_EFFECT_DURATION_TICKS);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, amplifier, false, true));
                PAIN_APPLIED.add(id);
                // Logs only on every sixth refresh: with a refresh of 20 ticks, that is at ticks
                // divisible by 120.
                if (BodyDamageConfig.DEBUG_LOGGING && player.f_19797_ % (refresh * 6) == 0) {
                    System.out.println("[BodyDamage] Pain effect Player=" + player.m_6302_()
                            + " LegFractures=" + legFractures + " Amplifier=" + amplifier);
                }
            }
        } else if (PAIN_APPLIED.remove(id)) {
            player.m_21195_(MobEffects.f_19604_);
            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println("[BodyDamage] Pain effect removed Player=" + player.m_6302_());
            }
        }

        boolean prevOnGround = WAS_ON_GROUND.getOrDefault(id, true);
        boolean onGround = player.m_20096_();

        // The previous flag, the current flag and a positive f_82480_ component of m_20184_ must
        // all hold. A tick that is airborne without that upward component does not trigger the
        // damage.
        if (prevOnGround && !onGround && player.m_20184_().f_82480_ > 0.0 && legFractures > 0) {
            // For example, a base of 1.0 and 0.5 per fracture with 2 fractures gives 2.0 damage.
            float damage = BodyDamageConfig.FRACTURE_PAIN_JUMP_DAMAGE_BASE
                    + (BodyDamageConfig.FRACTURE_PAIN_JUMP_DAMAGE_PER_FRACTURE * legFractures);
            applyJumpPainDamage(player, damage, legFractures);
        }

        // Stored after the check so the next tick compares against this tick's state.
        WAS_ON_GROUND.put(id, onGround);
    }

    private static void applyJumpPainDamage(ServerPlayer player, float damage, int legFractures) {
        float health = player.m_21223_();
        // Health is floored at 1, so jump pain never kills. With 2.5 health and 2.0 damage, the
        // result is max(1, 0.5) = 1.0. At 1 health or less, newHealth is not lower, so nothing is
        // set or logged.
        float newHealth = Math.max(1.0F, health - damage);
        if (newHealth < health) {
            player.m_21153_(newHealth);
            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println("[BodyDamage] Jump pain Player=" + player.m_6302_()
                        + " Damage=" + String.format("%.1f", damage)
                        + " HP=" + String.format("%.1f", newHealth)
                        + " LegFractures=" + legFractures);
            }
        }
    }

    /**
     * Takes any Player and does no liveness check, unlike tick.
     */
    public static void clear(Player player) {
        UUID id = player.m_20148_();
        if (PAIN_APPLIED.remove(id)) {
            player.m_21195_(MobEffects.f_19604_);
        }
        WAS_ON_GROUND.remove(id);
    }
}
