// Stand-in for the Bukkit API: what the plug-in asks of its server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public interface Server {
  ConsoleCommandSender getConsoleSender();

  World getWorld(String name);

  PluginManager getPluginManager();

  boolean addRecipe(Recipe recipe);

  Inventory createInventory(InventoryHolder owner, InventoryType type, String title);

  Inventory createInventory(InventoryHolder owner, int size, String title);

  PluginCommand getPluginCommand(String name);
}
