/*
 * A menu slot that stores no item of its own. Its shown content comes from the body part's
 * treatment state, and placing a stack into it starts a treatment instead of keeping the stack.
 * Each call reads the current BodyPartData for this slot's body part and the menu's player, so
 * nothing is cached. Placement repeats the accept checks and then hands the item to
 * TreatmentManager, but only on the server.
 */
package net.garvirex.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.garvirex.body.BodyDamageAPI;
import net.garvirex.body.BodyPart;
import net.garvirex.body.BodyPartData;
import net.garvirex.body.TreatmentManager;

/**
 * Слот интерфейса лечения.
 * Принимает соответствующие медикаменты и запускает лечение.
 */
public class MedicalSlot extends Slot {

    /**
     * One shared container for every medical slot. It reports zero size and ignores writes, so the
     * slot's content never comes from it.
     */
    private static final Container EMPTY_CONTAINER = new EmptyMedicalContainer();

    private final GuiplayerhpMenu menu;
    private final BodyPart bodyPart;

    public MedicalSlot(GuiplayerhpMenu menu, BodyPart bodyPart, int x, int y) {
        // Each body part supplies its own slot index.
        super(EMPTY_CONTAINER, bodyPart.getSlotIndex(), x, y);
        this.menu = menu;
        this.bodyPart = bodyPart;
    }

    public BodyPart getBodyPart() {
        return bodyPart;
    }

    /**
     * The data is looked up fresh on each call. Every caller treats null as having no data.
     */
    private BodyPartData getPartData() {
        return BodyDamageAPI.getPartData(menu.entity, bodyPart);
    }

    @Override
    public ItemStack m_7993_() {
        BodyPartData data = getPartData();
        // A new one-item stack of the treatment item is shown only while the part is treated and
        // has an item. It is rebuilt on every call, so changes to the returned stack are not kept.
        if (data != null && data.isTreated() && data.hasTreatmentItem()) {
            return new ItemStack(data.getTreatmentItem());
        }

        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6657_() {
        return false;
    }

    @Override
    public int m_6641_() {
        return 1;
    }

    @Override
    public boolean m_8010_(Player player) {
        return false;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        BodyPartData data = getPartData();
        // Rejects the stack when there is no data or no injury, or when the injury is already
        // treated, so a part cannot be treated twice.
        if (data == null || !data.hasInjury() || data.isTreated()) {
            return false;
        }

        // Whether the item fits is decided by TreatmentManager from the injury type.
        return TreatmentManager.isCorrectTreatmentItem(data.getInjuryType(), stack);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        // Both placement overrides share one path, and its boolean result is dropped here.
        handlePlacement(stack);
    }

    @Override
    public void m_269060_(ItemStack stack) {
        handlePlacement(stack);
    }

    private boolean handlePlacement(ItemStack stack) {
        // Null or empty stacks are ignored before any lookup.
        if (stack == null || stack.m_41619_()) {
            return false;
        }

        Player player = menu.entity;
        // Treatment only starts for a ServerPlayer. On the client this returns false and nothing
        // changes.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }

        // Repeats the accept checks, so placement alone never starts treatment on a part that is
        // missing, healthy or already treated.
        BodyPartData data = getPartData();
        if (data == null || !data.hasInjury() || data.isTreated()) {
            return false;
        }

        if (!TreatmentManager.isCorrectTreatmentItem(data.getInjuryType(), stack)) {
            return false;
        }

        // If TreatmentManager refuses, the stack is left untouched.
        if (!TreatmentManager.startTreatment(serverPlayer, bodyPart, stack)) {
            return false;
        }

        // Only one item is used. When the stack holds more than one, a copy with one fewer is
        // handed back to the player, so a stack of 5 returns 4.
        if (stack.m_41613_() > 1) {
            ItemStack remainder = stack.m_41777_();
            remainder.m_41764_(stack.m_41613_() - 1);
            player.m_150109_().m_150079_(remainder);
        }

        return true;
    }

    /**
     * Пустой контейнер для медицинского слота.
     */
    private static class EmptyMedicalContainer implements Container {

        @Override
        public int m_6643_() {
            return 0;
        }

        @Override
        public boolean m_7983_() {
            return true;
        }

        @Override
        public ItemStack m_8020_(int index) {
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_7407_(int index, int amount) {
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_8016_(int index) {
            return ItemStack.f_41583_;
        }

        @Override
        public void m_6836_(int index, ItemStack stack) {
        }

        @Override
        public void m_6596_() {
        }

        @Override
        public boolean m_6542_(Player player) {
            return true;
        }

        @Override
        public void m_6211_() {
        }
    }
}
