// Stand-in for the Bukkit API: the item kinds the plug-in names, and a few common ones.
package org.bukkit;

import java.util.Locale;

public enum Material {
  AIR, STONE, DIRT, COBBLESTONE, TORCH, APPLE, BREAD, CHEST, LEATHER, DIAMOND, IRON_INGOT, IRON_BLOCK,
  GOLD_INGOT, DIAMOND_SWORD;

  public static Material matchMaterial(String name) {
    try {
      return valueOf(name.trim().toUpperCase(Locale.ROOT).replaceAll("\\s+", "_"));
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
