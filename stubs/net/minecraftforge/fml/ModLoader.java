// Stand-in for Forge 47 (not the real loader): finds, builds and starts the mod as Forge does, plainly.
package net.minecraftforge.fml;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds each mod by its META-INF/mods.toml, builds its @Mod class with its own mod bus, registers
 * its @Mod.EventBusSubscriber classes, then posts the start-up events in Forge's order.
 */
public class ModLoader {
    private static ModLoader loaded;
    public final List<String> modIds = new ArrayList<>();
    public final Commands commands = new Commands();
    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabContents = new LinkedHashMap<>();

    /** Loads the mods on the classpath once; later calls give the same result. */
    public static synchronized ModLoader load() {
        if (loaded == null) {
            loaded = new ModLoader();
            try {
                loaded.start();
            } catch (Exception e) {
                throw new IllegalStateException("Loading the mods failed", e);
            }
        }
        return loaded;
    }

    private void start() throws Exception {
        ForgeRegistries.ITEMS.register(new ResourceLocation("apple"), new Item(new Item.Properties()));
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        int[][] defense = {{2, 6, 5, 2}, {3, 8, 6, 3}};
        for (int i = 0; i < pieces.length; i++) {
            ForgeRegistries.ITEMS.register(new ResourceLocation("iron_" + pieces[i]), new ArmorItem(defense[0][i], new Item.Properties()));
            ForgeRegistries.ITEMS.register(new ResourceLocation("diamond_" + pieces[i]), new ArmorItem(defense[1][i], new Item.Properties()));
        }
        List<IEventBus> modBuses = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml"); tomls.hasMoreElements(); ) {
            URL toml = tomls.nextElement();
            String modId;
            try (InputStream in = toml.openStream()) {
                // Only the first modId in the file is read, so a mods.toml with several mods
                // entries gives one mod here, while Forge loads each entry.
                Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!m.find()) continue;
                modId = m.group(1);
            }
            IEventBus modBus = new EventBus();
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
            List<Class<?>> classes = new ArrayList<>();
            for (String name : classNames(toml)) {
                classes.add(Class.forName(name, false, loader));
            }
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId)) || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            modIds.add(modId);
            modBuses.add(modBus);
        }
        // Each mod gets every start-up event before the next mod gets any, while Forge runs each
        // phase across all mods before the next phase.
        for (IEventBus bus : modBuses) {
            for (IForgeRegistry<?> registry : ForgeRegistries.ALL) bus.post(new RegisterEvent(registry));
            bus.post(new RegisterCapabilitiesEvent());
            bus.post(new FMLCommonSetupEvent());
            // Client setup and key mappings are posted here whatever the side, while Forge posts
            // them only on the physical client.
            bus.post(new FMLClientSetupEvent());
            bus.post(new RegisterKeyMappingsEvent());
        }
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.VANILLA) {
            List<Item> contents = tabContents.computeIfAbsent(tab, k -> new ArrayList<>());
            for (IEventBus bus : modBuses) {
                BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
                bus.post(event);
                contents.addAll(event.getEntries());
            }
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Every class in the classpath folder that holds this mods.toml, sorted by name. */
    private static List<String> classNames(URL toml) throws Exception {
        List<String> names = new ArrayList<>();
        // A mods.toml inside a jar fails here, since File needs a file URI, so only classpath
        // folders are scanned, unlike Forge, which reads mod jars.
        Path root = new File(toml.toURI()).toPath().getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(f -> f.toString().endsWith(".class")).forEach(f -> names.add(root.relativize(f).toString().replace(File.separatorChar, '/')));
        }
        names.replaceAll(n -> n.substring(0, n.length() - ".class".length()).replace('/', '.'));
        names.removeIf(n -> n.endsWith("module-info") || n.endsWith("package-info"));
        names.sort(null);
        return names;
    }
}
