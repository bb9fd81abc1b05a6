/*
 * Simple pose checks on a player, each returning false when the player is null. isCrawlingOrProne,
 * which decides whether hit selection uses the crawl weights, is true in the SWIMMING pose or when
 * m_20143_ is true.
 */
package net.garvirex.body;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

public class CrawlingHelper {

    public static boolean isCrawlingOrProne(Player player) {
        if (player == null) return false;

        Pose pose = player.m_20089_();
        return (pose == Pose.SWIMMING) || player.m_20143_();
    }

    public static boolean isSwimming(Player player) {
        return player != null && player.m_20069_() && player.m_20089_() == Pose.SWIMMING;
    }

    public static boolean isCrouching(Player player) {
        return player != null && player.m_6047_();
    }

    public static boolean isGliding(Player player) {
        return player != null && player.m_21255_();
    }
}
