/*
 * Draws injury markers onto the slots of the health screen, plus colored body-group overlays, from
 * the local player's per-part injury data. The foreground handler walks slot indices 0 to 21 and
 * maps each one to a body part. For each injured part it draws the injury texture (rotated for
 * some types), blood marks, and a treatment bar when treated. The hovered treated slot's progress
 * is kept across the loop so one healing tooltip is drawn after all slots. The public helpers
 * drawGroupOverlays and drawTreatmentGuide are called from outside this class; drawGroupOverlays
 * summarizes each group's injuries to choose an orange or red texture.
 */
package net.garvirex.body.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garvirex.body.BodyDamageAPI;
import net.garvirex.body.BodyDamageConfig;
import net.garvirex.body.BodyPart;
import net.garvirex.body.BodyPartData;
import net.garvirex.body.InjuryType;
import net.garvirex.client.gui.GuiplayerhpScreen;
import net.garvirex.init.GarvirexModItems;

/**
 * Registered on the Forge bus for the client side only, so the static handler below receives
 * container render events without manual registration.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class GuiplayerhpOverlayRenderer {
    /**
     * Pixel edge of one slot, shared by the hover hit test, the fracture texture size and the
     * treatment indicator placement.
     */
    private static final int SLOT_SIZE = 16;

    /**
     * Each body group has an orange and a red variant; drawGroup chooses between the two by
     * severity and fracture count.
     */
    private static final ResourceLocation TEX_HEAD_ORANGE = new ResourceLocation("garvirex:textures/screens/head_orange.png");
    private static final ResourceLocation TEX_HEAD_RED = new ResourceLocation("garvirex:textures/screens/head_red.png");
    private static final ResourceLocation TEX_TORSO_ORANGE = new ResourceLocation("garvirex:textures/screens/torso_orange.png");
    private static final ResourceLocation TEX_TORSO_RED = new ResourceLocation("garvirex:textures/screens/torso_red.png");
    private static final ResourceLocation TEX_LEFT_ARM_ORANGE = new ResourceLocation("garvirex:textures/screens/left_arm_orange.png");
    private static final ResourceLocation TEX_LEFT_ARM_RED = new ResourceLocation("garvirex:textures/screens/left_arm_red.png");
    private static final ResourceLocation TEX_RIGHT_ARM_ORANGE = new ResourceLocation("garvirex:textures/screens/right_arm_orange.png");
    private static final ResourceLocation TEX_RIGHT_ARM_RED = new ResourceLocation("garvirex:textures/screens/right_arm_red.png");
    private static final ResourceLocation TEX_LEFT_LEG_ORANGE = new ResourceLocation("garvirex:textures/screens/left_leg_orange.png");
    private static final ResourceLocation TEX_LEFT_LEG_RED = new ResourceLocation("garvirex:textures/screens/left_leg_red.png");
    private static final ResourceLocation TEX_RIGHT_LEG_ORANGE = new ResourceLocation("garvirex:textures/screens/right_leg_orange.png");
    private static final ResourceLocation TEX_RIGHT_LEG_RED = new ResourceLocation("garvirex:textures/screens/right_leg_red.png");

    @SubscribeEvent
    public static void onRenderForeground(ContainerScreenEvent.Render.Foreground event) {
        AbstractContainerScreen<?> screen = event.getContainerScreen();
        // Any other container screen returns at once, so this handler only draws on the health
        // screen.
        if (!(screen instanceof GuiplayerhpScreen hpScreen)) return;
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        GuiGraphics graphics = event.getGuiGraphics();
        // Slot positions are relative to the GUI's top-left corner, so the mouse is shifted into
        // that space; a mouse x of 150 with a GUI left of 100 gives 50.
        int guiMouseX = event.getMouseX() - hpScreen.getGuiLeft();
        int guiMouseY = event.getMouseY() - hpScreen.getGuiTop();
        // Hover results are gathered across the loop so the tooltip is drawn once, after every
        // slot. If several treated slots contained the mouse, the highest index would win.
        boolean hoveredTreated = false;
        float hoveredProgress = 0.0f;
        for (int slotIndex = 0; slotIndex < 22; ++slotIndex) {
            ResourceLocation tex;
            InjuryType injury;
            BodyPartData data;
            BodyPart part = BodyPart.fromSlotIndex(slotIndex);
            // Skips indices with no body part, no data, no injury or no texture, and indices past
            // the menu's slot count, so the get below stays in range. The condition also assigns
            // injury and tex as it checks them.
            if (part == null || (data = BodyDamageAPI.getPartData(player, part)) == null || !data.hasInjury() || (tex = (injury = data.getInjuryType()).getTextureLocation()) == null || slotIndex >= hpScreen.m_6262_().f_38839_.size()) continue;
            Slot slot = hpScreen.m_6262_().f_38839_.get(slotIndex);
            int slotX = slot.f_40220_;
            int slotY = slot.f_40221_;
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            float rotation = 0.0f;
            // Only these three injury types use the stored rotation, clamped to -180..180; every
            // other type draws upright.
            if (injury == InjuryType.SCRATCH || injury == InjuryType.BITE || injury == InjuryType.OPEN_WOUND) {
                rotation = Mth.m_14036_(data.getInjuryRotation(), -180.0f, 180.0f);
            }
            // The pose is moved to the slot centre (8 is half of SLOT_SIZE), rotated, then moved
            // back, so the image turns about its own centre. The matching call after drawing uses
            // the same condition, so the two always pair up.
            if (rotation != 0.0f) {
                graphics.m_280168_().m_85836_();
                graphics.m_280168_().m_252880_(slotX + 8.0f, slotY + 8.0f, 0.0f);
                graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(rotation));
                graphics.m_280168_().m_252880_(-(slotX + 8.0f), -(slotY + 8.0f), 0.0f);
            }
            // Fractures fill the whole 16x16 slot; other injuries use an 11x11 image inset by 2
            // pixels, leaving a 3 pixel margin on the right and bottom.
            if (injury == InjuryType.FRACTURE) {
                graphics.m_280163_(tex, slotX, slotY, 0.0f, 0.0f, SLOT_SIZE, SLOT_SIZE, 16, 16);
            } else {
                graphics.m_280163_(tex, slotX + 2, slotY + 2, 0.0f, 0.0f, 11, 11, 11, 11);
            }
            if (rotation != 0.0f) {
                graphics.m_280168_().m_85849_();
            }
            RenderSystem.disableBlend();
            // Open wounds get blood marks even when not bleeding, but only bleeding animates the
            // drip.
            if (injury == InjuryType.OPEN_WOUND || data.isBleeding()) {
                drawBloodDrops(graphics, slotX, slotY, data.isBleeding(), injury == InjuryType.OPEN_WOUND);
            }
            if (data.isTreated()) {
                // Clamped once, and the same value feeds both the bar and the tooltip.
                float progress = Mth.m_14036_(data.getHealingProgress(), 0.0f, 1.0f);
                drawTreatmentIndicator(graphics, slotX, slotY, progress);
                // Half-open test: x from slotX up to but not including slotX + 16, so adjacent
                // slots never both match.
                boolean hovered = guiMouseX >= slotX && guiMouseX < slotX + SLOT_SIZE && guiMouseY >= slotY && guiMouseY < slotY + SLOT_SIZE;
                if (hovered) {
                    hoveredTreated = true;
                    hoveredProgress = progress;
                }
            }
        }
        if (hoveredTreated) {
            drawHealingTooltip(graphics, guiMouseX, guiMouseY, hoveredProgress);
        }
    }

    private static void drawBloodDrops(GuiGraphics graphics, int slotX, int slotY, boolean bleeding, boolean openWound) {
        // Open wounds use a different base color and add an extra strip along the slot's bottom
        // edge.
        int base = openWound ? -7667712 : -5103070;
        int bright = -53200;
        graphics.m_280509_(slotX + 11, slotY + 3, slotX + 13, slotY + 6, base);
        graphics.m_280509_(slotX + 3, slotY + 9, slotX + 5, slotY + 12, base);
        // The drip offset steps through 0..3 every 160 ms, a full cycle of 640 ms; at 500 ms, 500
        // / 160 = 3 and 3 % 4 = 3, so the middle mark sits 3 pixels lower. Without bleeding it
        // stays at 0.
        int drip = bleeding ? (int)(System.currentTimeMillis() / 160L % 4L) : 0;
        graphics.m_280509_(slotX + 7, slotY + 6 + drip, slotX + 9, slotY + 9 + drip, bright);
        if (openWound) {
            graphics.m_280509_(slotX + 2, slotY + 13, slotX + 14, slotY + 14, -9764864);
        }
    }

    /**
     * Three rows are stacked 10 pixels apart, starting at y; nothing is drawn when no font is
     * given.
     */
    public static void drawTreatmentGuide(GuiGraphics graphics, Font font, int x, int y) {
        if (font == null) return;
        renderGuideLine(graphics, font, x, y, new ItemStack(GarvirexModItems.BANDAGE.get()), I18n.m_118938_("gui.garvirex.treatment.bandage"));
        renderGuideLine(graphics, font, x, y + 10, new ItemStack(GarvirexModItems.PLASTER.get()), I18n.m_118938_("gui.garvirex.treatment.plaster"));
        renderGuideLine(graphics, font, x, y + 20, new ItemStack(GarvirexModItems.CLOTH.get()), I18n.m_118938_("gui.garvirex.treatment.cloth"));
    }

    private static void renderGuideLine(GuiGraphics graphics, Font font, int x, int y, ItemStack icon, String text) {
        // The backing band runs from x - 1 to x + 160 and 12 pixels tall. The icon sits 4 pixels
        // above the text row, and the text starts at x + 19 to clear the 16 pixel icon.
        graphics.m_280509_(x - 1, y - 2, x + 160, y + 10, -1341124592);
        graphics.m_280480_(icon, x, y - 4);
        graphics.m_280056_(font, text, x + 19, y, -1, false);
    }

    /**
     * The bar is 12 pixels wide, starts 2 pixels in, and sits 3 pixels above the slot's bottom
     * edge; a small square marker goes in the top-right corner.
     */
    private static void drawTreatmentIndicator(GuiGraphics graphics, int slotX, int slotY, float progress) {
        int barX = slotX + 2;
        int barY = slotY + SLOT_SIZE - 3;
        int barWidth = 12;
        graphics.m_280509_(barX, barY, barX + barWidth, barY + 2, -1442840576);
        // Rounded width: progress 0.5 gives 6 pixels, while 0.04 gives round(0.48) = 0, so no fill
        // is drawn.
        int filled = Math.round(barWidth * Mth.m_14036_(progress, 0.0f, 1.0f));
        if (filled > 0) {
            graphics.m_280509_(barX, barY, barX + filled, barY + 2, -11740852);
        }
        // The marker is a 5x5 square with a 1 pixel border, crossed by two 1 pixel strips through
        // its middle.
        int mx = slotX + SLOT_SIZE - 6;
        int my = slotY + 1;
        graphics.m_280509_(mx - 1, my - 1, mx + 6, my + 6, -871757302);
        graphics.m_280509_(mx, my, mx + 5, my + 5, -13654481);
        graphics.m_280509_(mx + 2, my, mx + 3, my + 5, -1);
        graphics.m_280509_(mx, my + 2, mx + 5, my + 3, -1);
    }

    private static void drawHealingTooltip(GuiGraphics graphics, int guiMouseX, int guiMouseY, float progress) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        if (font == null) {
            return;
        }
        // Progress is turned into a whole percent for the translation argument; 0.456 becomes
        // 45.6, then 46, then "46%".
        String text = I18n.m_118938_("gui.garvirex.healing", Math.round(Mth.m_14036_(progress, 0.0f, 1.0f) * 100.0f) + "%");
        int textWidth = font.m_92895_(text);
        // The box starts 10 pixels right of and 8 below the cursor.
        int boxX = guiMouseX + 10;
        int boxY = guiMouseY + 8;
        // Keep the tooltip inside the 256x166 screen area
        if (boxX + textWidth + 6 > 256) {
            // Math.max stops the box going past the left edge when the text is wider than 250
            // pixels.
            boxX = Math.max(0, 256 - textWidth - 6);
        }
        if (boxY + 14 > 166) {
            boxY = 166 - 14;
        }
        graphics.m_280509_(boxX - 2, boxY - 2, boxX + textWidth + 4, boxY + 12, -267380704);
        graphics.m_280056_(font, text, boxX, boxY, -6488164, false);
    }

    /**
     * Each group is placed at fixed coordinates added to the caller's offset, and blending is set
     * once around all six draws. A null player draws nothing.
     */
    public static void drawGroupOverlays(GuiGraphics graphics, Player player, int offsetX, int offsetY) {
        if (player == null) return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        drawGroup(graphics, player, BodyPart.BodyGroup.HEAD, TEX_HEAD_ORANGE, TEX_HEAD_RED, 25, 4, 39, 39, offsetX, offsetY);
        drawGroup(graphics, player, BodyPart.BodyGroup.BODY, TEX_TORSO_ORANGE, TEX_TORSO_RED, 24, 44, 41, 58, offsetX, offsetY);
        drawGroup(graphics, player, BodyPart.BodyGroup.LEFT_ARM, TEX_LEFT_ARM_ORANGE, TEX_LEFT_ARM_RED, 4, 44, 21, 58, offsetX, offsetY);
        drawGroup(graphics, player, BodyPart.BodyGroup.RIGHT_ARM, TEX_RIGHT_ARM_ORANGE, TEX_RIGHT_ARM_RED, 64, 44, 21, 58, offsetX, offsetY);
        drawGroup(graphics, player, BodyPart.BodyGroup.LEFT_LEG, TEX_LEFT_LEG_ORANGE, TEX_LEFT_LEG_RED, 24, 103, 21, 58, offsetX, offsetY);
        drawGroup(graphics, player, BodyPart.BodyGroup.RIGHT_LEG, TEX_RIGHT_LEG_ORANGE, TEX_RIGHT_LEG_RED, 44, 103, 21, 58, offsetX, offsetY);
        RenderSystem.disableBlend();
    }

    private static void drawGroup(GuiGraphics graphics, Player player, BodyPart.BodyGroup group, ResourceLocation orangeTex, ResourceLocation redTex, int x, int y, int width, int height, int offsetX, int offsetY) {
        GroupState state = getGroupState(player, group);
        if (!state.any) return;
        // Red when the worst severity reaches the configured threshold or the fracture count
        // reaches the configured count; otherwise orange. Groups with no injured part return above
        // without drawing.
        boolean red = state.maxSeverity >= BodyDamageConfig.OVERLAY_RED_SEVERITY_THRESHOLD || state.fractures >= BodyDamageConfig.OVERLAY_RED_FRACTURE_COUNT;
        ResourceLocation tex = red ? redTex : orangeTex;
        graphics.m_280163_(tex, offsetX + x, offsetY + y, 0.0f, 0.0f, width, height, width, height);
    }

    /**
     * Scans every body part, ignoring those of other groups. maxSeverity starts at 0, so it never
     * ends below 0, and fractures counts only parts that are currently injured.
     */
    private static GroupState getGroupState(Player player, BodyPart.BodyGroup group) {
        GroupState state = new GroupState();
        for (BodyPart part : BodyPart.values()) {
            if (part.getGroup() != group) continue;
            BodyPartData data = BodyDamageAPI.getPartData(player, part);
            if (data == null || !data.hasInjury()) continue;
            state.any = true;
            state.maxSeverity = Math.max(state.maxSeverity, data.getSeverity());
            if (data.getInjuryType() != InjuryType.FRACTURE) continue;
            state.fractures++;
        }
        return state;
    }

    /**
     * Mutable accumulator; when any is false, maxSeverity and fractures keep their zero defaults.
     */
    private static final class GroupState {
        boolean any;
        float maxSeverity;
        int fractures;
    }
}
