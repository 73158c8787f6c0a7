// Stand-in for the Bukkit API: a player takes the result of a recipe; the current item is that result.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends InventoryClickEvent {
  public CraftItemEvent(HumanEntity whoClicked, ItemStack result, boolean shiftClick) {
    super(whoClicked, result, shiftClick);
  }
}
