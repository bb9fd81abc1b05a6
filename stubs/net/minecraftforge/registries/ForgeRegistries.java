// Stand-in for Forge 47 (not the real loader): only what the mod calls, done plainly.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /**
     * Both registries start empty, without the vanilla entries that Forge's registries hold.
     */
    public static final IForgeRegistry<Item> ITEMS = new Simple<>(Registries.ITEM.location());
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new Simple<>(Registries.MENU.location());
    /** Every registry, in the order the loader fills them. */
    public static final List<IForgeRegistry<?>> ALL = List.of(ITEMS, MENU_TYPES);

    /** Maps both ways; a key or a value is registered once. */
    private static final class Simple<V> implements IForgeRegistry<V> {
        private final ResourceLocation name;
        private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

        Simple(ResourceLocation name) {
            this.name = name;
        }

        public ResourceLocation getRegistryName() { return name; }

        public void register(ResourceLocation key, V value) {
            if (byKey.containsKey(key) || byValue.containsKey(value)) {
                throw new IllegalStateException("Duplicate registration " + key + " in " + name);
            }
            byKey.put(key, value);
            byValue.put(value, key);
        }

        public ResourceLocation getKey(V value) { return byValue.get(value); }

        /**
         * An unknown key gives null here, whereas Forge's item registry gives its default entry,
         * air.
         */
        public V getValue(ResourceLocation key) { return byKey.get(key); }

        public Set<Map.Entry<ResourceLocation, V>> getEntries() { return Collections.unmodifiableSet(byKey.entrySet()); }
    }
}
