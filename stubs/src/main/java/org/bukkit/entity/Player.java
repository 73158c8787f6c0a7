// Stand-in for the Bukkit API: a player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Extends fewer interfaces than Bukkit's Player does.
 */
public interface Player extends HumanEntity, CommandSender {
  void updateInventory();

  PlayerInventory getInventory();

  InventoryView openInventory(Inventory inventory);
}
