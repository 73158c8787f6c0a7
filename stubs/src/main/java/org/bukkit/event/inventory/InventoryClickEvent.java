// Stand-in for the Bukkit API: a click into a slot of the open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
  private final HumanEntity whoClicked;
  /**
   * Fixed at construction, since this stub lacks the setCurrentItem that Bukkit's event offers.
   */
  private final ItemStack currentItem;
  private final boolean shiftClick;
  private boolean cancelled;

  public InventoryClickEvent(HumanEntity whoClicked, ItemStack currentItem, boolean shiftClick) {
    this.whoClicked = whoClicked;
    this.currentItem = currentItem;
    this.shiftClick = shiftClick;
  }

  public HumanEntity getWhoClicked() { return whoClicked; }

  public ItemStack getCurrentItem() { return currentItem; }

  public boolean isShiftClick() { return shiftClick; }

  public boolean isCancelled() { return cancelled; }

  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
