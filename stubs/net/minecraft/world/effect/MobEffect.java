// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

public class MobEffect {
    static final Map<String, MobEffect> BY_NAME = new LinkedHashMap<>();
    private final String name;

    MobEffect(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public static MobEffect byName(String name) { return BY_NAME.get(name); }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
