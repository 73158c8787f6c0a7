// Stand-in for the Bukkit API: a human, with a hand and an open view.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public interface HumanEntity extends LivingEntity {
  String getName();

  ItemStack getItemInHand();

  InventoryView getOpenInventory();

  void closeInventory();
}
