// Stand-in for the Bukkit API: an enchantment, known by its id.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
  private static final Map<Integer, Enchantment> byId = new HashMap<Integer, Enchantment>();

  public static final Enchantment DURABILITY = new Enchantment(34) {};

  private final int id;

  /**
   * This stub registers every new instance for getById, keeping the first per id; Bukkit registers
   * only through registerEnchantment.
   */
  public Enchantment(int id) {
    this.id = id;
    if (!byId.containsKey(id)) {
      byId.put(id, this);
    }
  }

  public int getId() {
    return id;
  }

  public static Enchantment getById(int id) {
    return byId.get(id);
  }
}
