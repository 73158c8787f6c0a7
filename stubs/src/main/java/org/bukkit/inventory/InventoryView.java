// Stand-in for the Bukkit API: the view a player has open.
package org.bukkit.inventory;

public abstract class InventoryView {
  public abstract String getTitle();
}
