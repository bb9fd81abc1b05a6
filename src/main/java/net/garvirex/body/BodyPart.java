/*
 * Lists the 22 hit locations a player can take damage in: 4 head, 6 body, and 3 for each arm and
 * each leg. Each one belongs to one of six body groups and has a fixed slot index from 0 to 21.
 * Two lookup maps, filled once in the static block, turn a slot index or a case-insensitive name
 * back into a constant, and both return null for unknown input.
 */
package net.garvirex.body;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum BodyPart {

    HEAD_1(0, BodyGroup.HEAD, "HEAD_1"),
    HEAD_2(1, BodyGroup.HEAD, "HEAD_2"),
    HEAD_3(2, BodyGroup.HEAD, "HEAD_3"),
    HEAD_4(3, BodyGroup.HEAD, "HEAD_4"),

    BODY_1(4, BodyGroup.BODY, "BODY_1"),
    BODY_2(5, BodyGroup.BODY, "BODY_2"),
    BODY_3(6, BodyGroup.BODY, "BODY_3"),
    BODY_4(7, BodyGroup.BODY, "BODY_4"),
    BODY_5(8, BodyGroup.BODY, "BODY_5"),
    BODY_6(9, BodyGroup.BODY, "BODY_6"),

    LEFT_ARM_1(10, BodyGroup.LEFT_ARM, "LEFT_ARM_1"),
    LEFT_ARM_2(11, BodyGroup.LEFT_ARM, "LEFT_ARM_2"),
    LEFT_ARM_3(12, BodyGroup.LEFT_ARM, "LEFT_ARM_3"),

    RIGHT_ARM_1(13, BodyGroup.RIGHT_ARM, "RIGHT_ARM_1"),
    RIGHT_ARM_2(14, BodyGroup.RIGHT_ARM, "RIGHT_ARM_2"),
    RIGHT_ARM_3(15, BodyGroup.RIGHT_ARM, "RIGHT_ARM_3"),

    LEFT_LEG_1(16, BodyGroup.LEFT_LEG, "LEFT_LEG_1"),
    LEFT_LEG_2(17, BodyGroup.LEFT_LEG, "LEFT_LEG_2"),
    LEFT_LEG_3(18, BodyGroup.LEFT_LEG, "LEFT_LEG_3"),

    RIGHT_LEG_1(19, BodyGroup.RIGHT_LEG, "RIGHT_LEG_1"),
    RIGHT_LEG_2(20, BodyGroup.RIGHT_LEG, "RIGHT_LEG_2"),
    RIGHT_LEG_3(21, BodyGroup.RIGHT_LEG, "RIGHT_LEG_3");

    public enum BodyGroup {
        HEAD, BODY, LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG
    }

    /**
     * Slot indices are unique, so BY_SLOT holds one entry per constant; a repeated index would
     * silently replace the earlier part in the map.
     */
    private final int slotIndex;
    private final BodyGroup group;
    private final String identifier;

    private static final Map<Integer, BodyPart> BY_SLOT = new HashMap<>();
    private static final Map<String, BodyPart> BY_NAME = new HashMap<>();

    static {
        for (BodyPart part : values()) {
            BY_SLOT.put(part.slotIndex, part);
            // Keys use the default locale here, while fromString uses Locale.ROOT. Every constant
            // name is already upper-case letters, digits and underscores, so both produce the same
            // key.
            BY_NAME.put(part.name().toUpperCase(), part);
        }
    }

    BodyPart(int slotIndex, BodyGroup group, String identifier) {
        this.slotIndex = slotIndex;
        this.group = group;
        this.identifier = identifier;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public BodyGroup getGroup() {
        return group;
    }

    public String getIdentifier() {
        return identifier;
    }

    public static BodyPart fromSlotIndex(int slot) {
        return BY_SLOT.get(slot);
    }

    public static BodyPart fromString(String name) {
        if (name == null)
            return null;

        // Example: "left_arm_2" becomes "LEFT_ARM_2" and returns LEFT_ARM_2, while a name with no
        // matching constant returns null.
        return BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }
}
