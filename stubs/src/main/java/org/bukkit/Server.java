// Stand-in for the Bukkit API: what the plug-in asks of its server.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

/**
 * Declares only a handful of the methods that Bukkit's Server interface has.
 */
public interface Server {
  ConsoleCommandSender getConsoleSender();

  List<World> getWorlds();

  Collection<? extends Player> getOnlinePlayers();

  PluginManager getPluginManager();

  boolean addRecipe(Recipe recipe);

  Inventory createInventory(InventoryHolder owner, InventoryType type, String title);

  Inventory createInventory(InventoryHolder owner, int size, String title);

  PluginCommand getPluginCommand(String name);
}
