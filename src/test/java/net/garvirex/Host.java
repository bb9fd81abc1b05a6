package net.garvirex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.garvirex.body.BodyDamageAPI;
import net.garvirex.body.BodyDamageCapability;
import net.garvirex.body.BodyPart;
import net.garvirex.body.BodyPartData;
import standin.Console;

/**
 * The stand-in host's console with its output kept, so a test runs actions as a player does.
 */
class Host {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final Console console = new Console(new PrintStream(bytes, true, StandardCharsets.UTF_8));
    final String started = take();

    /** Runs the actions and gives what they printed. */
    String run(String... actions) {
        for (String action : actions) {
            console.run(action);
        }
        return take();
    }

    private String take() {
        String text = bytes.toString(StandardCharsets.UTF_8);
        bytes.reset();
        return text;
    }

    ServerPlayer player() {
        return console.player;
    }

    BodyPartData part(BodyPart part) {
        return BodyDamageAPI.getPartData(player(), part);
    }

    BodyDamageCapability cap() {
        return BodyDamageAPI.getCapability(player()).orElse(null);
    }

    /** The body state on the server and on the client, which must match after a sync. */
    boolean clientMatches() {
        return Console.bodyDamage(player()).equals(Console.bodyDamage(Minecraft.m_91087_().f_91074_));
    }

    /** A zombie's bite on BODY_1 that stays a bite, bleeds and starts the infection. */
    void bite() {
        draws(floats(0.05f, 0.9f, 0.5f), 0, 0);
        run("hurt mob 5 zombie");
    }

    /** The player's random source gives these draws: floats, then ints, in order. */
    void draws(float[] floats, int... ints) {
        player().random = draws(floats, ints, player().random);
    }

    static RandomSource draws(float[] floats, int[] ints, RandomSource after) {
        Deque<Float> f = new ArrayDeque<>();
        for (float v : floats) f.add(v);
        Deque<Integer> i = new ArrayDeque<>();
        for (int v : ints) i.add(v);
        return new RandomSource() {
            public float m_188501_() {
                return f.isEmpty() ? after.m_188501_() : f.poll();
            }

            public int m_188503_(int bound) {
                return i.isEmpty() ? after.m_188503_(bound) : i.poll();
            }
        };
    }

    static float[] floats(float... values) {
        return values;
    }
}
