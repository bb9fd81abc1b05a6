package net.garvirex.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.garvirex.body.BodyPart;
import net.garvirex.registry.GarvirexMenus;

/**
 * Меню окна здоровья: 22 медицинских слота, затем инвентарь игрока.
 */
public class GuiplayerhpMenu extends AbstractContainerMenu {

    /**
     * x, y of each body slot by slot index. Every slot lies inside the rectangle that
     * GuiplayerhpOverlayRenderer.drawGroupOverlays draws for its group.
     */
    private static final int[][] BODY_SLOT_POSITIONS = {
            {27, 6}, {45, 6}, {27, 24}, {45, 24},
            {26, 46}, {46, 46}, {26, 64}, {46, 64}, {26, 82}, {46, 82},
            {6, 46}, {6, 64}, {6, 82},
            {66, 46}, {66, 64}, {66, 82},
            {26, 105}, {26, 123}, {26, 141},
            {46, 105}, {46, 123}, {46, 141}
    };

    public final Player entity;

    public GuiplayerhpMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        super(GarvirexMenus.GUI_PLAYER_HP.get(), id);
        this.entity = inv.f_35978_;
        // The renderer reads slots 0..21 as body parts, so they are added first, in slot-index order.
        for (BodyPart part : BodyPart.values()) {
            int[] pos = BODY_SLOT_POSITIONS[part.getSlotIndex()];
            this.m_38897_(new MedicalSlot(this, part, pos[0], pos[1]));
        }
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inv, col + (row + 1) * 9, 92 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inv, col, 92 + col * 18, 142));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
