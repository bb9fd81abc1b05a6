// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/** A literal text or a lang key with its arguments, resolved when read. */
public class Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component m_237113_(String text) { return new Component(text, new Object[0], false); }

    public static Component m_237110_(String key, Object... args) { return new Component(key, args, true); }

    public static Component m_237115_(String key) { return new Component(key, new Object[0], true); }

    public String getString() {
        if (!translatable) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        return String.format(Language.getOrDefault(text), shown);
    }

    @Override
    public String toString() { return getString(); }
}
