// Stand-in for the Bukkit API: slots of items under a title.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
  String getName();

  ItemStack[] getContents();

  void setContents(ItemStack[] items);

  HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
