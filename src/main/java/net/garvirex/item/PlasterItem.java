/*
 * A plain item with no behaviour of its own, built with m_41487_(64) and common rarity.
 */
package net.garvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class PlasterItem extends Item {
   public PlasterItem() {
      super(new Properties().m_41487_(64).m_41497_(Rarity.COMMON));
   }
}
