package de.norribex.bagpacks.util;

import org.bukkit.enchantments.Enchantment;

/**
 * An enchantment of its own, known by its id.
 */
public class Glow
  extends Enchantment
{
  public Glow(int id)
  {
    super(id);
  }
}
