// Stand-in for the Bukkit API: a stack of one material with its meta; saved to YAML as material,
// amount, name, lore and enchantments.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bspfsystems.yamlconfiguration.serialization.ConfigurationSerializable;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements ConfigurationSerializable, Cloneable {
  private final Material type;
  private int amount;
  private Meta meta;

  public ItemStack(Material type) {
    this(type, 1);
  }

  public ItemStack(Material type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  public Material getType() { return type; }

  public int getAmount() { return amount; }

  public void setAmount(int amount) { this.amount = amount; }

  /**
   * In this stub this is true once any meta is set, even an empty one; Bukkit answers true only
   * for meta that differs from the default.
   */
  public boolean hasItemMeta() { return meta != null; }

  // A copy: changes count only once handed back to setItemMeta.
  public ItemMeta getItemMeta() {
    return meta != null ? meta.clone() : type == Material.AIR ? null : new Meta();
  }

  /**
   * This stub always returns true; Bukkit returns false when the meta does not suit the material.
   */
  public boolean setItemMeta(ItemMeta itemMeta) {
    meta = itemMeta == null ? null : ((Meta) itemMeta).clone();
    return true;
  }

  @Override
  public ItemStack clone() {
    ItemStack copy = new ItemStack(type, amount);
    copy.setItemMeta(meta);
    return copy;
  }

  public Map<String, Object> serialize() {
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    map.put("type", type.name());
    map.put("amount", amount);
    if (meta != null) {
      map.put("name", meta.name);
      map.put("lore", meta.lore);
      Map<Integer, Integer> enchants = new LinkedHashMap<Integer, Integer>();
      for (Map.Entry<Enchantment, Integer> e : meta.enchants.entrySet()) {
        enchants.put(e.getKey().getId(), e.getValue());
      }
      map.put("enchantments", enchants);
    }
    return map;
  }

  @SuppressWarnings("unchecked")
  public static ItemStack deserialize(Map<String, Object> map) {
    ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue());
    if (map.containsKey("enchantments")) {
      stack.meta = new Meta();
      stack.meta.name = (String) map.get("name");
      stack.meta.setLore((List<String>) map.get("lore"));
      for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("enchantments")).entrySet()) {
        stack.meta.addEnchant(Enchantment.getById(Integer.parseInt(e.getKey().toString())), ((Number) e.getValue()).intValue(), true);
      }
    }
    return stack;
  }

  /**
   * This stub's meta keeps no item flags: getItemFlags always gives an empty set, whereas Bukkit's
   * meta stores the flags added to it.
   */
  static class Meta implements ItemMeta, Cloneable {
    private String name;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

    public boolean hasDisplayName() { return name != null; }

    public String getDisplayName() { return name; }

    public void setDisplayName(String name) { this.name = name; }

    public boolean hasLore() { return lore != null && !lore.isEmpty(); }

    public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }

    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<String>(lore); }

    public boolean hasEnchants() { return !enchants.isEmpty(); }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
      return !Integer.valueOf(level).equals(enchants.put(ench, level));
    }

    // Flags are a copy, as the API hands them out.
    public Set<ItemFlag> getItemFlags() { return EnumSet.noneOf(ItemFlag.class); }

    @Override
    public Meta clone() {
      Meta copy = new Meta();
      copy.name = name;
      copy.setLore(lore);
      copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
      return copy;
    }
  }
}
