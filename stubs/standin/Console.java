// Stand-in host console (not Minecraft): does the game's part for one player so that everything the mod does can be run by hand.
package standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/**
 * Reads one action a line (see the README) and prints what it did. The mod is loaded through the
 * stand-in loader; one operator, Player1, plays on the integrated server and client.
 */
public class Console {
    private final PrintStream out;
    private final ModLoader mods = ModLoader.load();
    private final ServerLevel level = new ServerLevel();
    private final Minecraft client = Minecraft.m_91087_();
    public ServerPlayer player;

    public Console(PrintStream out) {
        this.out = out;
        printRegistered();
        client.f_91074_ = null;
        client.setScreen(null);
        ServerPlayer joining = new ServerPlayer(level, "Player1");
        joining.permissionLevel = 4;
        client.f_91074_ = new LocalPlayer(new Level(), joining.m_20148_(), joining.m_6302_());
        join(joining);
        out.println("Player1 joined (operator), capabilities " + player.getCapabilityKeys());
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
    }

    private void printRegistered() {
        out.println("mods: " + mods.modIds);
        out.println("items: " + ForgeRegistries.ITEMS.getEntries().stream().map(e -> e.getKey().toString()).collect(Collectors.joining(", ")));
        mods.tabContents.forEach((tab, items) -> out.println("tab " + tab.location() + ": " + items));
        ForgeRegistries.MENU_TYPES.getEntries().forEach(e -> out.println("menu type " + e.getKey() + ", screen " + (MenuScreens.getConstructor(e.getValue()) != null ? "registered" : "missing")));
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            out.println("channel " + channel.getName() + ": " + channel.getMessages().stream().map(m -> m.index() + " " + m.type().getSimpleName()).collect(Collectors.joining(", ")));
        }
        KeyMapping.getAll().forEach(k -> out.println("key " + k.getName() + " = " + (char) k.getKey() + " (" + k.getCategory() + ")"));
    }


    private void join(ServerPlayer joining) {
        player = joining;
        client.connection = joining;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "" -> { }
                case "hurt" -> hurt(a);
                case "armor" -> {
                    EquipmentSlot slot = EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT));
                    player.m_8061_(slot, a[2].equals("none") ? ItemStack.f_41583_ : new ItemStack(item(a[2])));
                    out.println(slot + ": " + player.m_6844_(slot));
                }
                case "flag" -> flag(a[1], a[2].equals("on"));
                case "jump" -> {
                    player.jumping = true;
                    out.println("jumps on the next tick");
                }
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                case "give" -> {
                    player.m_150109_().m_150079_(new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1));
                    out.println("gave " + a[1]);
                }
                case "key" -> {
                    // The key is down for exactly one client tick and released before the next, so
                    // a key held over several ticks is not imitated.
                    KeyMapping.set(GLFW.GLFW_KEY_A + Character.toUpperCase(a[1].charAt(0)) - 'A', true);
                    clientTick();
                    KeyMapping.set(GLFW.GLFW_KEY_A + Character.toUpperCase(a[1].charAt(0)) - 'A', false);
                    out.println("screen: " + (client.f_91080_ == null ? "none" : client.f_91080_.getClass().getSimpleName() + " \"" + client.f_91080_.getTitle().getString() + "\""));
                }
                case "place" -> place(Integer.parseInt(a[1]), item(a[2]));
                case "render" -> render(a.length > 2 ? Integer.parseInt(a[1]) : 0, a.length > 2 ? Integer.parseInt(a[2]) : 0);
                case "close" -> {
                    if (player.containerMenu != null) player.containerMenu.removed(player);
                    player.containerMenu = null;
                    client.f_91074_.containerMenu = null;
                    client.setScreen(null);
                    out.println("closed");
                }
                case "status" -> status();
                case "entities" -> entities();
                case "kill" -> kill(Integer.parseInt(a[1]));
                case "relog" -> relog();
                case "dimension" -> {
                    // Only the event is posted: the player stays in the same level, whereas the
                    // game would first move them to another level.
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
                    out.println("changed dimension");
                }
                case "suggest" -> out.println(mods.commands.getDispatcher().getCompletionSuggestions(line.stripLeading().substring("suggest /".length()), source()));
                default -> {
                    if (!a[0].startsWith("/")) throw new IllegalArgumentException("unknown action " + a[0] + " (see the README)");
                    command(line.trim().substring(1));
                }
            }
        } catch (RuntimeException e) {
            out.println("error: " + e.getMessage());
        }
    }

    private CommandSourceStack source() { return new CommandSourceStack(player, player.permissionLevel); }

    public void command(String command) {
        CommandSourceStack source = source();
        try {
            mods.commands.getDispatcher().execute(command, source);
        } catch (CommandSyntaxException e) {
            out.println(e.getMessage());
        }
        source.feedback.forEach(c -> out.println(c.getString()));
        source.failures.forEach(c -> out.println("failed: " + c.getString()));
    }

    private void hurt(String[] a) {
        ResourceKey<DamageType> type = switch (a[1]) {
            case "fall" -> DamageTypes.f_268671_;
            case "falling_block" -> DamageTypes.f_268659_;
            case "falling_anvil" -> DamageTypes.f_268526_;
            case "falling_stalactite" -> DamageTypes.f_268513_;
            case "fly_into_wall" -> DamageTypes.f_268576_;
            case "explosion" -> DamageTypes.EXPLOSION;
            case "mob" -> DamageTypes.MOB_ATTACK;
            case "generic" -> DamageTypes.GENERIC;
            default -> throw new IllegalArgumentException("unknown damage type " + a[1]);
        };
        Mob attacker = a.length < 4 ? null : switch (a[3]) {
            case "zombie" -> new Zombie(level);
            case "spider" -> new Spider(level);
            case "wolf" -> new Wolf(level);
            case "skeleton" -> new Skeleton(level);
            default -> throw new IllegalArgumentException("unknown attacker " + a[3]);
        };
        player.m_6469_(new DamageSource(type, attacker), Float.parseFloat(a[2]));
        out.println("health " + player.m_21223_());
        respawnIfDead();
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    private void flag(String name, boolean on) {
        switch (name) {
            case "in_water" -> player.inWater = on;
            case "swimming" -> player.swimming = on;
            case "crawling" -> player.visuallyCrawling = on;
            case "sleeping" -> player.sleeping = on;
            case "passenger" -> player.passenger = on;
            case "fall_flying" -> player.fallFlying = on;
            case "auto_spin" -> player.autoSpinAttack = on;
            default -> throw new IllegalArgumentException("unknown flag " + name);
        }
        out.println(name + " " + (on ? "on" : "off"));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Only the player and the client events are ticked; the level and the other entities
            // in it never tick here, unlike a game tick.
            player.tick();
            clientTick();
            respawnIfDead();
        }
        out.println("ticked " + ticks + ", tickCount " + player.f_19797_);
    }

    private void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A dead player respawns at once, as after the respawn button. */
    private void respawnIfDead() {
        if (player.m_6084_()) return;
        out.println(player.m_6302_() + " died and respawns");
        if (player.containerMenu != null) run("close");
        player = player.respawn();
        client.connection = player;
    }

    private void place(int slotIndex, Item item) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null) throw new IllegalStateException("no screen is open");
        Inventory inventory = player.m_150109_();
        int from = -1;
        for (int i = 0; i < Inventory.ITEMS && from < 0; i++) {
            if (inventory.m_8020_(i).m_41720_() == item) from = i;
        }
        if (from < 0) throw new IllegalStateException("no " + item + " in the inventory");
        menu.setCarried(inventory.m_8016_(from));
        Slot slot = menu.f_38839_.get(slotIndex);
        // The stack is checked and inserted through the slot directly, so the menu's own click
        // handling never runs, unlike a click in the game.
        boolean placed = slot.m_5857_(menu.getCarried());
        slot.safeInsert(menu.getCarried());
        out.println(placed ? "placed" : "refused");
        inventory.m_150079_(menu.getCarried());
        menu.setCarried(ItemStack.f_41583_);
    }

    private void render(int mouseX, int mouseY) {
        if (client.f_91080_ == null) throw new IllegalStateException("no screen is open");
        GuiGraphics graphics = new GuiGraphics();
        client.f_91080_.m_88315_(graphics, mouseX, mouseY, 0.0F);
        graphics.getLog().forEach(out::println);
    }

    private void status() {
        out.println("health " + player.m_21223_() + " / " + player.m_21233_());
        out.println("effects " + player.getActiveEffects().stream().map(MobEffectInstance::toString).toList());
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_), attack = player.m_21051_(Attributes.f_22283_);
        out.printf(Locale.ROOT, "movement speed %.4f %s%n", speed.getValue(), speed.getModifiers());
        out.printf(Locale.ROOT, "attack speed %.4f %s%n", attack.getValue(), attack.getModifiers());
        out.println("pose " + player.m_20089_() + ", forced pose " + player.getForcedPose() + ", shift key " + player.m_6144_());
        out.println("inventory " + inventoryContents(player));
        out.println("server: " + bodyDamage(player));
        out.println("client: " + bodyDamage(client.f_91074_));
    }

    private static List<String> inventoryContents(Player player) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (!player.m_150109_().m_8020_(i).m_41619_()) items.add(player.m_150109_().m_8020_(i).toString());
        }
        return items;
    }

    /** The body-damage state as the player's capability saves it. */
    public static String bodyDamage(Player player) {
        CompoundTag saved = player.serializeCaps().getCompound("garvirex:body_damage");
        StringBuilder text = new StringBuilder(String.format("infected %s, ticks %d, neutralized %s, permanent %s",
                saved.m_128471_("infected"), saved.m_128451_("infectionTicks"), saved.m_128471_("infectionNeutralized"), saved.m_128471_("infectionPermanent")));
        for (Tag tag : saved.m_128437_("parts", 10)) {
            CompoundTag part = (CompoundTag) tag;
            if (part.m_128461_("injury").equals("NONE")) continue;
            text.append(String.format(Locale.ROOT, "%n  %s %s severity %.1f healing %.3f treated %s bleeding %s item %s", part.m_128461_("part"), part.m_128461_("injury"),
                    part.m_128457_("severity"), part.m_128457_("healingProgress"), part.m_128471_("treated"), part.m_128471_("bleeding"), part.m_128461_("treatmentItem")));
        }
        return text.toString();
    }

    private List<Entity> others() {
        return level.getEntities().stream().filter(e -> !(e instanceof Player)).toList();
    }

    private void entities() {
        List<Entity> others = others();
        for (int i = 0; i < others.size(); i++) {
            Entity e = others.get(i);
            StringBuilder text = new StringBuilder(i + " " + e.getClass().getSimpleName());
            if (e instanceof ItemEntity item) text.append(" ").append(item.getItem());
            if (e instanceof Mob mob) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (!mob.m_6844_(slot).m_41619_()) text.append(" ").append(slot).append("=").append(mob.m_6844_(slot));
                }
                text.append(mob.isPersistenceRequired() ? " persistent" : "").append(" data ").append(mob.getPersistentData());
            }
            out.println(text);
        }
        if (others.isEmpty()) out.println("no other entities");
    }

    private void kill(int index) {
        Entity entity = others().get(index);
        List<Entity> before = new ArrayList<>(level.getEntities());
        if (entity instanceof LivingEntity living) {
            living.m_6469_(level.damageSources().m_269425_(), Float.MAX_VALUE);
        } else {
            entity.discard();
        }
        level.getEntities().stream().filter(e -> !before.contains(e)).forEach(e -> out.println("dropped " + (e instanceof ItemEntity item ? item.getItem() : e)));
    }

    /** Logout, the player saved as bytes, a new player read back from them, login. */
    public void relog() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag saved = NbtIo.fromBytes(NbtIo.toBytes(player.save()));
        if (player.containerMenu != null) run("close");
        player.discard();
        ServerPlayer back = new ServerPlayer(level, player.m_6302_());
        back.permissionLevel = player.permissionLevel;
        back.load(saved);
        join(back);
        out.println(back.m_6302_() + " logged in again");
    }
}
