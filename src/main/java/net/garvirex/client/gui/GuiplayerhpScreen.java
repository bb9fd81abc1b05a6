/*
 * Draws the body health screen for the player held by its menu. The background pass stretches the
 * texture over the screen area, then has GuiplayerhpOverlayRenderer draw the body group overlays.
 * The foreground pass draws the treatment guide at a fixed offset.
 */
package net.garvirex.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.garvirex.body.client.GuiplayerhpOverlayRenderer;
import net.garvirex.world.inventory.GuiplayerhpMenu;

/**
 * The body health screen. The slot overlays are drawn by GuiplayerhpOverlayRenderer on the
 * foreground event.
 */
public class GuiplayerhpScreen extends AbstractContainerScreen<GuiplayerhpMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("garvirex:textures/screens/guiplayerhp.png");

    private final Player entity;

    public GuiplayerhpScreen(GuiplayerhpMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        // This is the same player the menu read from its inventory, so the overlays show that
        // player's body state.
        this.entity = container.entity;
        // The overlay renderer keeps its tooltip inside this 256x166 area.
        this.f_97726_ = 256;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Resets the tint to opaque white so a colour left by earlier drawing does not tint the
        // background.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Width and height go in twice, once as the drawn area and once as the texture size, so
        // the image is drawn at its own scale; JobsTest.healthScreen expects 256x166 here.
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0.0f, 0.0f, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        RenderSystem.disableBlend();
        GuiplayerhpOverlayRenderer.drawGroupOverlays(guiGraphics, this.entity, this.f_97735_, this.f_97736_);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        GuiplayerhpOverlayRenderer.drawTreatmentGuide(guiGraphics, this.f_96547_, 93, 8);
    }
}
