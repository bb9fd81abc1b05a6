// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n {
    public static String m_118938_(String key, Object... args) {
        return String.format(Language.getOrDefault(key), args);
    }
}
