/*
 * Lists the injury kinds, each tied to a screen texture in the garvirex namespace. NONE has no
 * texture, and OPEN_WOUND reuses the scratch texture. fromString reads a stored name
 * case-insensitively and falls back to NONE.
 */
package net.garvirex.body;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum InjuryType {
    NONE(null),
    SCRATCH(new ResourceLocation("garvirex", "textures/screens/scratch.png")),
    BITE(new ResourceLocation("garvirex", "textures/screens/bite.png")),
    FRACTURE(new ResourceLocation("garvirex", "textures/screens/fracture.png")),
    OPEN_WOUND(new ResourceLocation("garvirex", "textures/screens/scratch.png"));

    private final ResourceLocation textureLocation;

    InjuryType(ResourceLocation textureLocation) {
        this.textureLocation = textureLocation;
    }

    /**
     * Returns null for NONE.
     */
    public ResourceLocation getTextureLocation() {
        return textureLocation;
    }

    public boolean isInjured() {
        return this != NONE;
    }

    /**
     * Locale.ROOT keeps upper-casing stable across locales. "bite" gives BITE, while null or an
     * unknown name such as "burn" gives NONE.
     */
    public static InjuryType fromString(String name) {
        if (name == null) return NONE;
        try {
            return InjuryType.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return NONE;
        }
    }
}
