// Stand-in for the Bukkit API: the static face of the one running server.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
  private static Server server;

  private Bukkit() {}

  public static Server getServer() { return server; }

  /**
   * This stub replaces any earlier server, whereas Bukkit throws when a server is already set.
   */
  public static void setServer(Server server) { Bukkit.server = server; }

  public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

  public static List<World> getWorlds() { return server.getWorlds(); }

  public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

  public static PluginManager getPluginManager() { return server.getPluginManager(); }

  public static boolean addRecipe(Recipe recipe) { return server.addRecipe(recipe); }

  public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
    return server.createInventory(owner, type, title);
  }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) {
    return server.createInventory(owner, size, title);
  }
}
