/*
 * Holds the tunable values for the body-damage system as public static, non-final fields, so they
 * can be changed at runtime and are read directly by the handler and the health limiter. The
 * groups cover hit thresholds, per-part weights, injury chances, heal times, health-cap penalties,
 * movement and attack penalties, bleeding and infection.
 */
package net.garvirex.body;

public class BodyDamageConfig {

    public static boolean KEEP_INJURIES_AFTER_DEATH = true;
    public static boolean DEBUG_LOGGING = true;

    /**
     * The event handler ignores any hit whose amount is below this value, so a 0.5 hit creates no
     * injury.
     */
    public static float MIN_DAMAGE_THRESHOLD = 1.0f;

    public static float MAJOR_DAMAGE_THRESHOLD = 7.0f;

    /**
     * These six weights sum to 100: 45 + 12 + 13 + 10 + 10 + 10.
     */
    public static int WEIGHT_BODY = 45;
    public static int WEIGHT_LEFT_ARM = 12;
    public static int WEIGHT_RIGHT_ARM = 13;
    public static int WEIGHT_LEFT_LEG = 10;
    public static int WEIGHT_RIGHT_LEG = 10;
    public static int WEIGHT_HEAD = 10;

    /**
     * These six crawl weights also sum to 100: 40 + 25 + 15 + 15 + 2 + 3.
     */
    public static int CRAWL_WEIGHT_BODY = 40;
    public static int CRAWL_WEIGHT_HEAD = 25;
    public static int CRAWL_WEIGHT_LEFT_ARM = 15;
    public static int CRAWL_WEIGHT_RIGHT_ARM = 15;
    public static int CRAWL_WEIGHT_LEFT_LEG = 2;
    public static int CRAWL_WEIGHT_RIGHT_LEG = 3;

    public static float CHANCE_SCRATCH_LIGHT = 0.65f;
    public static float CHANCE_BITE_BEAST = 0.55f;
    public static float CHANCE_FRACTURE_HEAVY = 0.50f;

    public static float FALL_FRACTURE_START_DAMAGE = 3.0f;
    public static float FALL_FRACTURE_CHANCE = 0.40f;
    public static float FALL_MAJOR_FRACTURE_CHANCE = 0.80f;
    public static float FALL_LIGHT_SCRATCH_CHANCE = 0.35f;
    /**
     * A fall fracture from a hit of at least this amount qualifies for a second leg fracture.
     */
    public static float FALL_DOUBLE_LEG_FRACTURE_THRESHOLD = 12.0f;
    /**
     * Chance that a qualifying fall also fractures the second leg: the roll must come in below
     * 0.50.
     */
    public static float FALL_DOUBLE_LEG_FRACTURE_CHANCE = 0.50f;

    /**
     * Heal durations are in ticks. At the normal 20 ticks per second, 1200 ticks is one minute and
     * 60000 ticks is fifty minutes.
     */
    public static int SCRATCH_HEAL_TIME_TICKS = 1200;
    public static int BITE_HEAL_TIME_TICKS = 60000;
    public static int FRACTURE_HEAL_TIME_TICKS = 7200;
    public static int TREATMENT_UPDATE_INTERVAL_TICKS = 20;
    public static boolean DEBUG_FAST_HEALING = false;
    public static int DEBUG_HEAL_TIME_TICKS = 100;

    /**
     * Base fractions taken off the health cap at severity 100 with no healing. Scratch is 0, so
     * scratches never lower the cap.
     */
    public static float SCRATCH_HEALTH_CAP_PENALTY = 0.0f;
    public static float BITE_HEALTH_CAP_PENALTY = 0.10f;
    public static float FRACTURE_HEALTH_CAP_PENALTY = 0.25f;
    /**
     * Lowest fraction of max health the cap may fall to. Four full fractures sum to a 1.0 penalty,
     * and this raises the cap back to 25 percent.
     */
    public static float HEALTH_CAP_MIN_FRACTION = 0.25f;
    /**
     * Absolute floor for the cap, applied after the fraction.
     */
    public static float HEALTH_CAP_MIN_HEALTH = 1.0f;
    public static boolean HEALTH_SLOW_RECOVERY = true;
    /**
     * When slow recovery is on, the health limiter adds 0.5 health every 100 ticks while below the
     * cap.
     */
    public static int HEALTH_RECOVERY_INTERVAL_TICKS = 100;
    public static float HEALTH_RECOVERY_AMOUNT = 0.5f;

    public static boolean LEG_MOVEMENT_RESTRICTION_ENABLED = true;
    public static int LEG_FRACTURE_LIMP_THRESHOLD = 3;
    public static int LEG_FRACTURE_PRONE_THRESHOLD = 5;
    public static float LIMP_SPEED_MULTIPLIER = 0.40f;
    public static float PRONE_SPEED_MULTIPLIER = 0.15f;
    public static float LEG_SPEED_MULTIPLIER_1 = 0.80f;
    public static float LEG_SPEED_MULTIPLIER_2 = 0.65f;

    public static boolean ARM_ATTACK_SLOWDOWN_ENABLED = true;
    public static float ARM_ATTACK_SPEED_PENALTY_PER_FRACTURE = 0.20f;
    public static float ARM_ATTACK_SPEED_MIN_MULTIPLIER = 0.35f;

    public static boolean FRACTURE_PAIN_ENABLED = true;
    public static int FRACTURE_PAIN_MAX_AMPLIFIER = 4;
    public static int FRACTURE_PAIN_EFFECT_DURATION_TICKS = 80;
    public static int FRACTURE_PAIN_EFFECT_REFRESH_TICKS = 40;
    public static float FRACTURE_PAIN_JUMP_DAMAGE_BASE = 0.5f;
    public static float FRACTURE_PAIN_JUMP_DAMAGE_PER_FRACTURE = 0.5f;

    public static float INJURY_ROTATION_MIN = -180.0f;
    public static float INJURY_ROTATION_MAX = 180.0f;

    public static float OVERLAY_RED_SEVERITY_THRESHOLD = 60.0f;
    public static int OVERLAY_RED_FRACTURE_COUNT = 2;

    public static float BITE_CHANCE = 0.10f;
    public static float BITE_CHANCE_ARMORED = 0.01f;

    public static boolean ARMOR_AFFECTS_PART_SELECTION = true;
    public static float ARMOR_WEIGHT_REDUCTION_MAX = 0.90f;
    public static float ARMOR_FULL_VALUE = 8.0f;

    public static float OPEN_WOUND_CHANCE_BITE = 0.35f;
    public static float OPEN_WOUND_CHANCE_SCRATCH = 0.15f;
    public static float OPEN_WOUND_MIN_DAMAGE = 3.0f;
    public static float BLEEDING_DAMAGE_PER_INTERVAL = 0.5f;
    public static int BLEEDING_INTERVAL_TICKS = 40;
    public static float BLEEDING_MIN_HEALTH = 1.0f;
    public static float OPEN_WOUND_HEALTH_CAP_PENALTY = 0.10f;
    public static int OPEN_WOUND_HEAL_TIME_TICKS = 1800;

    public static int INFECTION_DURATION_TICKS = 72000;
    public static int BITE_TREATMENT_WINDOW_TICKS = 12000;
    public static boolean INFECTION_FROM_BITE = true;
    public static boolean INFECTION_KILLS_ON_COMPLETE = true;
    public static boolean ZOMBIE_CLONE_ON_DEATH = true;
}
