/*
 * Checks start and stop as seen from the console: the messages, the difficulty set on start, and
 * the recipe materials written to config.yml and read back on the next enable. It also checks the
 * totals printed when bags are saved and loaded.
 */
package de.norribex.bagpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class BagPackTest
  extends ServerTest
{
  @Test
  void startSetsPeacefulAndWritesTheDefaultRecipes()
  {
    assertTrue(started.contains("§3[BagPacks] Das Plugin wird gestartet.."));
    assertTrue(started.contains("difficulty PEACEFUL"));
    assertTrue(started.contains("§6[BagPacks] Es wurden keine BagPacks erstellt!"));
    YamlConfiguration c = YamlConfiguration.loadConfiguration(new File("plugins/BagPacks/config.yml"));
    assertEquals("Iron_Block", c.getString("Material.8"));
    assertEquals("BagPack", c.getString("MaterialDouble.1"));
    assertTrue(type("p " + SMALL).contains("crafted CHEST x1 \"§2BagPack\""));
  }
  
  @Test
  void anEditedConfigIsReadOnTheNextStart()
    throws Exception
  {
    YamlConfiguration c = YamlConfiguration.loadConfiguration(new File("plugins/BagPacks/config.yml"));
    // Clearing slots 3 to 9 to Air leaves only the first two ingredients of each recipe.
    for (int i = 3; i <= 9; i++) {
      c.set("Material." + i, "Air");
      c.set("MaterialDouble." + i, "Air");
    }
    c.set("Material.1", "dirt");
    c.set("Material.2", "STONE");
    c.set("MaterialDouble.2", "Apple");
    c.save(new File("plugins/BagPacks/config.yml"));
    // enable builds a new server, so the edited file is read as on a restart.
    enable();
    // The leather recipe no longer matches, and entries written in any case (dirt, STONE, Apple)
    // still work as ingredients.
    assertTrue(type("p " + SMALL).contains("no recipe matches"));
    assertTrue(type("p craft stone dirt").contains("crafted CHEST x1 \"§2BagPack\""));
    assertTrue(type("p craft apple chest").contains("§d[SURVIVAL], §2[BigBagPack]]"));
  }
  
  @Test
  void summariesCountBagFilesAndStoredSlots()
    throws Exception
  {
    type("p " + SMALL, "p use", "p put 0 dirt", "p close", "p " + SMALL);
    String stopped = stop();
    assertTrue(stopped.contains("§3[BagPacks] Das Plugin wird beendet.."));
    // Two bag files, one of them holding a saved 27-slot content list, give 2 and 27. So the
    // totals count files and saved slots, not players or items.
    assertTrue(stopped.contains("§6[BagPacks] Es wurden die BagPacks von 2 Spielern gespeichert mit insgesamt 27 Items!"));
    assertTrue(enable().contains("§6[BagPacks] Es wurden die BagPacks von 2 Spielern geladen mit insgesamt 27 Items!"));
  }
}
