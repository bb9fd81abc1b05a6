/*
 * Lowers a player's effective maximum health while body parts are injured and refills health
 * slowly up to that cap. Penalty fractions per part feed getTotalPenalty and then getHealthCap.
 * The tick method, called per player, uses the cap to clamp health and to drive recovery. A
 * concurrent set of player UUIDs tracks who is recovering between ticks and must be cleared on
 * logout.
 */
package net.garvirex.body;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Caps player health based on injury severity and restores it gradually.
 *
 * Each injured body part contributes (type base penalty * severity ratio * heal factor).
 * Penalties are summed and the remaining fraction is clamped up to
 * HEALTH_CAP_MIN_FRACTION, then scaled to the player's max health. The actual
 * health is clamped down if it exceeds the cap.
 *
 * While a player is recovering, health below the cap is restored by
 * HEALTH_RECOVERY_AMOUNT every HEALTH_RECOVERY_INTERVAL_TICKS.
 */
public class BodyDamageHealthLimiter {

    /**
     * Uses a concurrent set, so adds and removes from different threads do not corrupt it.
     */
    private static final Set<UUID> RECOVERING = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Example: with max health 20 and one fracture at severity 80 and 0.5 healing progress, the
     * penalty is 0.25 × 0.8 × 0.5 = 0.1. The fraction is 0.9, so the cap is 18.
     */
    public static float getHealthCap(Player player) {
        if (player == null) return 0f;
        float maxHealth = player.m_21233_();
        float totalPenalty = getTotalPenalty(player);
        float fraction = 1f - totalPenalty;
        if (fraction < BodyDamageConfig.HEALTH_CAP_MIN_FRACTION) {
            fraction = BodyDamageConfig.HEALTH_CAP_MIN_FRACTION;
        }
        float cap = maxHealth * fraction;
        return Math.max(BodyDamageConfig.HEALTH_CAP_MIN_HEALTH, cap);
    }

    /**
     * Penalties are summed with no upper limit; getHealthCap applies the minimum fraction
     * afterwards.
     */
    public static float getTotalPenalty(Player player) {
        float total = 0f;
        for (BodyPart part : BodyPart.values()) {
            BodyPartData data = BodyDamageAPI.getPartData(player, part);
            if (data != null && data.hasInjury()) {
                total += getPenaltyFraction(data);
            }
        }
        return total;
    }

    public static float getPenaltyFraction(BodyPartData data) {
        if (data == null || !data.hasInjury()) return 0f;
        float base;
        switch (data.getInjuryType()) {
            case FRACTURE -> base = BodyDamageConfig.FRACTURE_HEALTH_CAP_PENALTY;
            case BITE -> base = BodyDamageConfig.BITE_HEALTH_CAP_PENALTY;
            case SCRATCH -> base = BodyDamageConfig.SCRATCH_HEALTH_CAP_PENALTY;
            case OPEN_WOUND -> base = BodyDamageConfig.OPEN_WOUND_HEALTH_CAP_PENALTY;
            default -> base = 0f;
        }
        // A type whose base penalty is zero or less, such as SCRATCH at its default, contributes
        // nothing regardless of severity.
        if (base <= 0f) return 0f;

        float severityFactor = clamp01(data.getSeverity() / 100f);
        // Healing progress is clamped to the range 0 to 1, so a part at full progress contributes
        // zero penalty.
        float healFactor = 1f - clamp01(data.getHealingProgress());
        return base * severityFactor * healFactor;
    }

    public static void tick(ServerPlayer player) {
        if (player == null || !player.m_6084_()) return;
        float maxHealth = player.m_21233_();
        float cap = getHealthCap(player);
        float current = player.m_21223_();
        UUID id = player.m_20148_();

        // The 0.001 tolerance absorbs float rounding. A player stays in the set after injuries
        // heal until current health reaches max.
        if (cap < maxHealth - 0.001f) {
            RECOVERING.add(id);
        } else if (current >= maxHealth - 0.001f) {
            RECOVERING.remove(id);
        }

        // Health above the cap is pulled down at once, and current is updated so the recovery step
        // below sees the new value.
        if (current > cap) {
            float target = Math.max(BodyDamageConfig.HEALTH_CAP_MIN_HEALTH, cap);
            if (target < current) {
                player.m_21153_(target);
                current = target;
            }
        }

        if (BodyDamageConfig.HEALTH_SLOW_RECOVERY && RECOVERING.contains(id)) {
            // Clamped to at least 1 so that a zero or negative setting cannot cause a modulo by
            // zero.
            int interval = Math.max(1, BodyDamageConfig.HEALTH_RECOVERY_INTERVAL_TICKS);
            // Recovery runs only on ticks where f_19797_ is a multiple of the interval, and never
            // pushes health past the cap.
            if (player.f_19797_ % interval == 0) {
                if (current < cap) {
                    float newHp = Math.min(cap, current + BodyDamageConfig.HEALTH_RECOVERY_AMOUNT);
                    player.m_21153_(newHp);
                }
            }
        }
    }

    /**
     * Removes the player's UUID so the set does not keep entries for players who have left.
     */
    public static void onPlayerLogout(Player player) {
        if (player == null) return;
        RECOVERING.remove(player.m_20148_());
    }

    private static float clamp01(float v) {
        if (v < 0f) return 0f;
        if (v > 1f) return 1f;
        return v;
    }
}
