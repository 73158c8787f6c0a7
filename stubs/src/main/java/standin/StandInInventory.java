// Stand-in server (not part of the Bukkit API): slots under a title, for chest views and players.
package standin;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

class StandInInventory implements PlayerInventory {
  private final String title;
  private final ItemStack[] slots;

  StandInInventory(String title, int size) {
    this.title = title;
    slots = new ItemStack[size];
  }

  public String getName() { return title; }

  public ItemStack[] getContents() { return slots.clone(); }

  public void setContents(ItemStack[] items) {
    for (int i = 0; i < slots.length; i++) {
      slots[i] = i < items.length ? items[i] : null;
    }
  }

  // Each item goes into the first empty slot; what finds none is handed back.
  public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
    HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
    for (int i = 0; i < items.length; i++) {
      int slot = 0;
      while (slot < slots.length && slots[slot] != null) {
        slot++;
      }
      if (slot < slots.length) {
        slots[slot] = items[i];
      } else {
        left.put(i, items[i]);
      }
    }
    return left;
  }

  ItemStack get(int slot) { return slots[slot]; }

  void set(int slot, ItemStack item) { slots[slot] = item; }
}
