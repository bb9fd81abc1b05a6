// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls; nothing is drawn, each drawing call is recorded as text.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public static void register(KeyMapping mapping) { ALL.add(mapping); }

    public static List<KeyMapping> getAll() { return ALL; }

    /** The key goes down or up: each mapping on it counts a click on the press and follows the key. */
    public static void set(int key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                if (down) mapping.clickCount++;
                mapping.m_7249_(down);
            }
        }
    }

    /** Nothing here reads whether a key is held; a mapping may override this to follow it. */
    public void m_7249_(boolean down) { }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() { return name; }

    public int getKey() { return key; }

    public String getCategory() { return category; }
}
