/*
 * Drains health from a living server player every BLEEDING_INTERVAL_TICKS ticks while any part
 * bleeds, scaling the loss by the number of bleeding parts found by countBleedingParts.
 */
package net.garvirex.body;

import net.minecraft.server.level.ServerPlayer;

/**
 * Кровотечение: пока есть кровоточащие раны, игрок периодически теряет HP (не ниже минимума из конфига).
 */
public class BleedingManager {

    public static void tick(ServerPlayer player) {
        if (player == null || !player.m_6084_()) {
            return;
        }

        int bleedingWounds = countBleedingParts(player);
        if (bleedingWounds <= 0) {
            return;
        }

        // Clamped to at least 1 so a zero or negative config value cannot make the modulo below
        // divide by zero.
        int interval = Math.max(1, BodyDamageConfig.BLEEDING_INTERVAL_TICKS);
        if (player.f_19797_ % interval != 0) {
            return;
        }

        float damage = BodyDamageConfig.BLEEDING_DAMAGE_PER_INTERVAL * bleedingWounds;
        float health = player.m_21223_();
        float minHealth = BodyDamageConfig.BLEEDING_MIN_HEALTH;
        // Health is floored at BLEEDING_MIN_HEALTH. For example, 3 wounds at 0.5 each take 10 HP
        // to 8.5, but 2.5 HP with a floor of 2 stops at 2. Health already at or below the floor is
        // left alone rather than raised.
        float newHealth = Math.max(minHealth, health - damage);

        if (newHealth < health) {
            player.m_21153_(newHealth);
            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println("[BodyDamage] Bleeding Player=" + player.m_6302_() + " Wounds=" + bleedingWounds + " HP=" + String.format("%.1f", newHealth));
            }
        }
    }

    public static int countBleedingParts(ServerPlayer player) {
        if (player == null) {
            return 0;
        }
        int count = 0;
        for (BodyPart part : BodyPart.values()) {
            BodyPartData data = BodyDamageAPI.getPartData(player, part);
            // A bleeding flag only counts on a part that also has an injury.
            if (data != null && data.hasInjury() && data.isBleeding()) {
                count++;
            }
        }
        return count;
    }
}
