// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** English strings from every assets/<namespace>/lang/en_us.json on the classpath. */
public class Language {
    private static Map<String, String> strings;

    /**
     * Static and always English here, while the game reads the current language's instance; both
     * give back the key itself when it is unknown.
     */
    public static synchronized String getOrDefault(String key) {
        if (strings == null) {
            strings = load();
        }
        return strings.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> all = new HashMap<>();
        try {
            ClassLoader loader = Language.class.getClassLoader();
            List<String> namespaces = new ArrayList<>();
            for (Enumeration<URL> roots = loader.getResources("assets"); roots.hasMoreElements(); ) {
                File[] dirs = new File(roots.nextElement().toURI()).listFiles(File::isDirectory);
                for (File dir : dirs == null ? new File[0] : dirs) {
                    namespaces.add(dir.getName());
                }
            }
            for (String namespace : namespaces) {
                for (Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/en_us.json"); files.hasMoreElements(); ) {
                    try (InputStream in = files.nextElement().openStream()) {
                        all.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the lang files", e);
        }
        return all;
    }
}
