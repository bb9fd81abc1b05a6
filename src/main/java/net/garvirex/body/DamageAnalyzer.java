/*
 * Sorts a DamageSource into one of five coarse categories that later pick an injury type. The
 * tests run in a fixed order, so a source that matches an earlier test never reaches a later one.
 * Anything unmatched, including a null source, falls back to GENERIC_HIT.
 */
package net.garvirex.body;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;

public class DamageAnalyzer {

    public enum DamageCategory {
        FALL,
        FALLING_BLOCK,
        BITE_OR_CLAW,
        BLUNT_HEAVY,
        GENERIC_HIT
    }

    public static DamageCategory categorize(DamageSource source) {
        if (source == null) return DamageCategory.GENERIC_HIT;

        if (source.m_276093_(DamageTypes.f_268671_)) {
            return DamageCategory.FALL;
        }

        if (source.m_276093_(DamageTypes.f_268659_) || source.m_276093_(DamageTypes.f_268526_) || source.m_276093_(DamageTypes.f_268513_)) {
            return DamageCategory.FALLING_BLOCK;
        }

        // This check comes before the attacker check, so a Zombie hit that also matches this tag
        // or type counts as BLUNT_HEAVY rather than BITE_OR_CLAW.
        if (source.m_269533_(DamageTypeTags.f_268415_) || source.m_276093_(DamageTypes.f_268576_)) {
            return DamageCategory.BLUNT_HEAVY;
        }

        Entity attacker = source.m_7639_();
        if (attacker != null) {
            // The lower-cased simple class name catches entity classes outside these imports: a
            // class named CaveGhoul becomes "caveghoul" and matches "ghoul".
            String entityClassName = attacker.getClass().getSimpleName().toLowerCase();
            if (attacker instanceof Zombie || attacker instanceof Spider || attacker instanceof Wolf || entityClassName.contains("ghoul")) {
                return DamageCategory.BITE_OR_CLAW;
            }
        }

        return DamageCategory.GENERIC_HIT;
    }
}
