// Stand-in for the Bukkit API: a recipe whose ingredients may lie anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
  private final ItemStack result;
  private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

  public ShapelessRecipe(ItemStack result) {
    this.result = result.clone();
  }

  /**
   * No nine-ingredient limit here, unlike Bukkit, which throws past nine.
   */
  public ShapelessRecipe addIngredient(Material ingredient) {
    ingredients.add(new ItemStack(ingredient));
    return this;
  }

  public List<ItemStack> getIngredientList() {
    List<ItemStack> list = new ArrayList<ItemStack>();
    for (ItemStack ingredient : ingredients) {
      list.add(ingredient.clone());
    }
    return list;
  }

  public ItemStack getResult() {
    return result.clone();
  }
}
