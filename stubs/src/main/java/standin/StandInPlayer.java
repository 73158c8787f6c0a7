// Stand-in server (not part of the Bukkit API): a player typed at the console.
package standin;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class StandInPlayer implements Player {
  private final String name;
  private final StandInServer server;
  final StandInInventory inventory = new StandInInventory("Inventory", 36);
  final Set<String> permissions = new HashSet<String>();
  boolean op;
  int held;
  StandInInventory open;

  StandInPlayer(String name, StandInServer server) {
    this.name = name;
    this.server = server;
  }

  public String getName() { return name; }

  public void sendMessage(String message) { server.out.println("[" + name + "] " + message); }

  public boolean hasPermission(String node) { return op || permissions.contains(node.toLowerCase(Locale.ROOT)); }

  public boolean isOp() { return op; }

  // The live stack in the held slot, so a meta set on it changes the held item.
  public ItemStack getItemInHand() {
    ItemStack item = inventory.get(held);
    return item != null ? item : new ItemStack(Material.AIR);
  }

  // With nothing open, the player's own crafting view.
  public InventoryView getOpenInventory() {
    return new InventoryView() {
      public String getTitle() { return open != null ? open.getName() : "Crafting"; }
    };
  }

  public void updateInventory() {}

  public StandInInventory getInventory() { return inventory; }

  public InventoryView openInventory(Inventory inventory) {
    closeInventory();
    open = (StandInInventory) inventory;
    server.out.println("* " + name + " opens " + open.getName());
    server.callEvent(new InventoryOpenEvent(open, this));
    return getOpenInventory();
  }

  public void closeInventory() {
    if (open != null) {
      server.out.println("* " + name + " closes " + open.getName());
      server.callEvent(new InventoryCloseEvent(open, this));
      open = null;
    }
  }

  // The inventory the open view shows: the player's own with nothing open.
  StandInInventory top() { return open != null ? open : inventory; }
}
