/*
 * Works out what a new hit does to an injury slot. The hit's category and damage pick an incoming
 * injury type through random rolls. A heavy enough bite or scratch may then be upgraded to an open
 * wound. The result is merged with the current injury, keeping the higher-ranked type, and
 * returned with a severity increase derived from damage. An incoming NONE leaves the type
 * unchanged with a zero delta.
 */
package net.garvirex.body;

import net.minecraft.util.RandomSource;

public class InjuryManager {

    /**
     * Holds the injury type to store and how much severity to add.
     */
    public static class InjuryResult {
        public final InjuryType type;
        public final int severityDelta;

        public InjuryResult(InjuryType type, int severityDelta) {
            this.type = type;
            this.severityDelta = severityDelta;
        }
    }

    /**
     * Uses the configured bite chance. The other overload lets a caller supply its own chance.
     */
    public static InjuryResult calculateInjury(
            InjuryType currentType,
            int currentSeverity,
            DamageAnalyzer.DamageCategory category,
            float damageAmount,
            RandomSource random
    ) {
        return calculateInjury(currentType, currentSeverity, category, damageAmount, random, BodyDamageConfig.BITE_CHANCE);
    }

    public static InjuryResult calculateInjury(
            InjuryType currentType,
            int currentSeverity,
            DamageAnalyzer.DamageCategory category,
            float damageAmount,
            RandomSource random,
            float biteChance
    ) {
        // Severity is damage times 6, rounded, with a minimum of 5: 0.5 damage gives 3, which
        // becomes 5, and 4.0 gives 24.
        int severityDelta = Math.max(5, Math.round(damageAmount * 6.0F));
        InjuryType incomingType = determineIncomingInjuryType(category, damageAmount, random, biteChance);

        // Returns the current type unchanged, even if it is null, with no severity added.
        if (incomingType == InjuryType.NONE) {
            return new InjuryResult(currentType, 0);
        }

        // The upgrade runs before escalation, so an open wound is ranked against the current
        // injury.
        incomingType = tryUpgradeToOpenWound(incomingType, damageAmount, random);

        InjuryType finalType = escalate(currentType, incomingType);
        return new InjuryResult(finalType, severityDelta);
    }

    private static InjuryType tryUpgradeToOpenWound(InjuryType incoming, float damageAmount, RandomSource random) {
        // A roll is consumed only when the incoming type is BITE or SCRATCH and damage reaches the
        // minimum.
        if (damageAmount < BodyDamageConfig.OPEN_WOUND_MIN_DAMAGE) return incoming;
        if (incoming == InjuryType.BITE && random.m_188501_() < BodyDamageConfig.OPEN_WOUND_CHANCE_BITE) {
            return InjuryType.OPEN_WOUND;
        }
        if (incoming == InjuryType.SCRATCH && random.m_188501_() < BodyDamageConfig.OPEN_WOUND_CHANCE_SCRATCH) {
            return InjuryType.OPEN_WOUND;
        }
        return incoming;
    }

    private static InjuryType determineIncomingInjuryType(DamageAnalyzer.DamageCategory category, float damageAmount, RandomSource random, float biteChance) {
        if (category == DamageAnalyzer.DamageCategory.FALL) {
            return determineFallInjuryType(damageAmount, random);
        }

        if (category == DamageAnalyzer.DamageCategory.FALLING_BLOCK || category == DamageAnalyzer.DamageCategory.BLUNT_HEAVY) {
            // Heavy categories fracture at major damage; below it they fracture on a chance roll
            // and otherwise scratch. They never yield NONE.
            if (damageAmount >= BodyDamageConfig.MAJOR_DAMAGE_THRESHOLD || random.m_188501_() < BodyDamageConfig.CHANCE_FRACTURE_HEAVY) {
                return InjuryType.FRACTURE;
            }
            return InjuryType.SCRATCH;
        }

        if (category == DamageAnalyzer.DamageCategory.BITE_OR_CLAW) {
            if (random.m_188501_() < biteChance) {
                return InjuryType.BITE;
            }
            return InjuryType.SCRATCH;
        }

        // Generic hits make the 0.4 fracture roll only at major damage, then roll for a scratch,
        // and otherwise return NONE.
        if (damageAmount >= BodyDamageConfig.MAJOR_DAMAGE_THRESHOLD && random.m_188501_() < 0.4F) {
            return InjuryType.FRACTURE;
        }
        if (random.m_188501_() < BodyDamageConfig.CHANCE_SCRATCH_LIGHT) {
            return InjuryType.SCRATCH;
        }

        return InjuryType.NONE;
    }

    /**
     * Below the start damage, a hit gives a scratch or nothing. From the start damage up to major
     * damage, FALL_FRACTURE_CHANCE applies; at major damage and above, FALL_MAJOR_FRACTURE_CHANCE
     * applies. From the start damage on, a failed roll still gives a scratch.
     */
    private static InjuryType determineFallInjuryType(float damageAmount, RandomSource random) {
        if (damageAmount < BodyDamageConfig.FALL_FRACTURE_START_DAMAGE) {
            if (random.m_188501_() < BodyDamageConfig.FALL_LIGHT_SCRATCH_CHANCE) {
                return InjuryType.SCRATCH;
            }
            return InjuryType.NONE;
        }

        if (damageAmount >= BodyDamageConfig.MAJOR_DAMAGE_THRESHOLD) {
            if (random.m_188501_() < BodyDamageConfig.FALL_MAJOR_FRACTURE_CHANCE) {
                return InjuryType.FRACTURE;
            }
            return InjuryType.SCRATCH;
        }

        if (random.m_188501_() < BodyDamageConfig.FALL_FRACTURE_CHANCE) {
            return InjuryType.FRACTURE;
        }
        return InjuryType.SCRATCH;
    }

    /**
     * Ranks run SCRATCH 1, BITE 2, OPEN_WOUND 3, FRACTURE 4; null and NONE both rank 0.
     */
    private static int severityRank(InjuryType type) {
        if (type == null) return 0;
        switch (type) {
            case SCRATCH: return 1;
            case BITE: return 2;
            case OPEN_WOUND: return 3;
            case FRACTURE: return 4;
            case NONE: return 0;
        }
        return 0;
    }

    /**
     * On a tie the current type is kept, so a bite on a bite stays a bite, and a fracture is never
     * replaced.
     */
    private static InjuryType escalate(InjuryType current, InjuryType incoming) {
        if (current == null) return incoming;
        if (current == InjuryType.NONE) return incoming;
        return severityRank(incoming) > severityRank(current) ? incoming : current;
    }
}
