// Stand-in for the Bukkit API: an item's name, lore, enchantments and flags.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {
  boolean hasDisplayName();

  String getDisplayName();

  void setDisplayName(String name);

  boolean hasLore();

  List<String> getLore();

  void setLore(List<String> lore);

  boolean hasEnchants();

  boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

  Set<ItemFlag> getItemFlags();
}
