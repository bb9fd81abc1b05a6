/*
 * Registers an operator-only /bodydamage command tree on the Forge event bus and sends each branch
 * to one of four executors. Every executor acts on the command source's own player through
 * BodyDamageAPI. The set branch takes a part, an injury name and an optional severity. The
 * scratch, bite and fracture branches are shortcuts into the same executeSet with a fixed injury
 * name and severity 1.0. The clear, clearall and list branches remove or report part state. Part
 * and injury arguments are single words whose tab suggestions are enum constant names.
 */
package net.garvirex.body;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BodyDamageCommand {

    /**
     * Suggests every BodyPart constant name. The typed word is still resolved by
     * BodyPart.fromString, so the suggestions do not restrict what a user may enter.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_BODY_PARTS =
            (ctx, builder) -> SharedSuggestionProvider.m_82981_(
                    Arrays.stream(BodyPart.values()).map(Enum::name), builder
            );

    /**
     * Suggests every InjuryType constant name for the injury argument of set.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_INJURIES =
            (ctx, builder) -> SharedSuggestionProvider.m_82981_(
                    Arrays.stream(InjuryType.values()).map(Enum::name), builder
            );

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Only sources that pass the level-2 check in requires reach any branch. Stopping after
        // the injury word runs the shorter executes with severity 1.0. A severity outside 0 to 100
        // is rejected by the float argument before executeSet runs.
        dispatcher.register(
                Commands.m_82127_("bodydamage")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("part", StringArgumentType.word())
                                        .suggests(SUGGEST_BODY_PARTS)
                                        .then(Commands.m_82129_("injury", StringArgumentType.word())
                                                .suggests(SUGGEST_INJURIES)
                                                .executes(ctx -> executeSet(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "part"),
                                                        StringArgumentType.getString(ctx, "injury"),
                                                        1.0f))
                                                .then(Commands.m_82129_("severity", FloatArgumentType.floatArg(0.0f, 100.0f))
                                                        .executes(ctx -> executeSet(ctx.getSource(),
                                                                StringArgumentType.getString(ctx, "part"),
                                                                StringArgumentType.getString(ctx, "injury"),
                                                                FloatArgumentType.getFloat(ctx, "severity")))))))
                        .then(Commands.m_82127_("scratch")
                                .then(Commands.m_82129_("part", StringArgumentType.word())
                                        .suggests(SUGGEST_BODY_PARTS)
                                        .executes(ctx -> executeSet(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "part"),
                                                "SCRATCH", 1.0f))))
                        .then(Commands.m_82127_("bite")
                                .then(Commands.m_82129_("part", StringArgumentType.word())
                                        .suggests(SUGGEST_BODY_PARTS)
                                        .executes(ctx -> executeSet(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "part"),
                                                "BITE", 1.0f))))
                        .then(Commands.m_82127_("fracture")
                                .then(Commands.m_82129_("part", StringArgumentType.word())
                                        .suggests(SUGGEST_BODY_PARTS)
                                        .executes(ctx -> executeSet(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "part"),
                                                "FRACTURE", 1.0f))))
                        .then(Commands.m_82127_("clear")
                                .then(Commands.m_82129_("part", StringArgumentType.word())
                                        .suggests(SUGGEST_BODY_PARTS)
                                        .executes(ctx -> executeClear(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "part")))))
                        .then(Commands.m_82127_("clearall")
                                .executes(ctx -> executeClearAll(ctx.getSource())))
                        .then(Commands.m_82127_("list")
                                .executes(ctx -> executeList(ctx.getSource())))
        );
    }

    /**
     * Returns 1 on success and 0 on failure, and that value becomes the command's result. For
     * example, "/bodydamage bite <part>" arrives here as (<part>, "BITE", 1.0).
     */
    private static int executeSet(CommandSourceStack source, String partName, String injuryName, float severity) {
        ServerPlayer player = source.m_230896_();
        // If the source yields no player, the method returns 0 and sends no message.
        if (player == null) return 0;

        BodyPart part = BodyPart.fromString(partName);
        // An unrecognised part name sends the typed text back in an unknown_part message and
        // changes nothing.
        if (part == null) {
            source.m_81352_(Component.m_237110_("command.garvirex.unknown_part", partName));
            return 0;
        }

        InjuryType type = InjuryType.fromString(injuryName);
        // The severity is passed through unchanged: either the 1.0 default or a user value already
        // limited to the range 0 to 100.
        BodyDamageAPI.setInjury(player, part, type, severity);

        source.m_288197_(() -> Component.m_237110_("command.garvirex.set", part.name(), type.name()), true);
        return 1;
    }

    /**
     * Clears one part, with the same player and part checks and the same 0 or 1 results as
     * executeSet.
     */
    private static int executeClear(CommandSourceStack source, String partName) {
        ServerPlayer player = source.m_230896_();
        if (player == null) return 0;

        BodyPart part = BodyPart.fromString(partName);
        if (part == null) {
            source.m_81352_(Component.m_237110_("command.garvirex.unknown_part", partName));
            return 0;
        }

        BodyDamageAPI.clearInjury(player, part);
        source.m_288197_(() -> Component.m_237110_("command.garvirex.cleared_part", part.name()), true);
        return 1;
    }

    /**
     * Calls clearInjury on every BodyPart constant, so it behaves like running clear once per
     * part. It returns 1 even if no part was injured.
     */
    private static int executeClearAll(CommandSourceStack source) {
        ServerPlayer player = source.m_230896_();
        if (player == null) return 0;

        for (BodyPart part : BodyPart.values()) {
            BodyDamageAPI.clearInjury(player, part);
        }
        source.m_288197_(() -> Component.m_237115_("command.garvirex.cleared_all"), true);
        return 1;
    }

    /**
     * Always sends the header first, then one list_entry line for each injured part in enum order.
     */
    private static int executeList(CommandSourceStack source) {
        ServerPlayer player = source.m_230896_();
        if (player == null) return 0;

        source.m_288197_(() -> Component.m_237115_("command.garvirex.list_header"), false);
        // Set only when an entry is printed, so the all_healthy line appears only after an empty
        // listing.
        boolean hasInjuries = false;
        for (BodyPart part : BodyPart.values()) {
            BodyPartData data = BodyDamageAPI.getPartData(player, part);
            // A part is skipped when it has no data or its data reports no injury.
            if (data != null && data.hasInjury()) {
                hasInjuries = true;
                InjuryType type = data.getInjuryType();
                source.m_288197_(() -> Component.m_237110_("command.garvirex.list_entry",
                        part.name(), type.name()), false);
            }
        }
        if (!hasInjuries) {
            source.m_288197_(() -> Component.m_237115_("command.garvirex.all_healthy"), false);
        }
        return 1;
    }
}
