/*
 * Starts and stops the plugin. On enable it sets the first world to peaceful, registers
 * BagListener, logs a summary of saved bags, registers two shapeless recipes and binds four
 * commands to their executors. On disable it closes every online player's open view and logs the
 * summary again. The recipes are read from plugins/BagPacks/config.yml, and when that file is
 * absent it is written with default ingredients that are also used directly. Both recipe results
 * are chests named "§2BagPack"; the second is also enchanted, and BagListener.onCraft uses that
 * enchant to tell the big bag from the small one.
 */
package de.norribex.bagpacks;

import de.norribex.bagpacks.commands.Info;
import de.norribex.bagpacks.listener.BagListener;
import de.norribex.bagpacks.listener.Bget;
import de.norribex.bagpacks.listener.Bmanage;
import de.norribex.bagpacks.listener.Brename;
import de.norribex.bagpacks.util.Glow;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class BagPack
  extends JavaPlugin
{
  public static Glow ench = new Glow(69);
  
  public void onEnable()
  {
    Bukkit.getConsoleSender().sendMessage("§3[BagPacks] Das Plugin wird gestartet..");
    
    // The main world, whatever its name, is the first loaded.
    Bukkit.getWorlds().get(0).setDifficulty(Difficulty.PEACEFUL);
    
    // A single BagListener instance handles every event, so its openBags map lives for as long as
    // the plugin is enabled.
    Bukkit.getPluginManager().registerEvents(new BagListener(), this);
    
    // true selects the "geladen" wording of the console message; onDisable passes false for the
    // "gespeichert" wording.
    BagListener.printSummary(true);
    
    recipes();
    cmds();
  }
  
  private void cmds()
  {
    // Each name must be a command the plugin declares, since getCommand returns null for an
    // undeclared name and the setExecutor call would then throw.
    getCommand("binfo").setExecutor(new Info());
    getCommand("bget").setExecutor(new Bget());
    getCommand("brename").setExecutor(new Brename());
    getCommand("bmanage").setExecutor(new Bmanage());
  }
  
  private void recipes()
  {
    // Result of the small-bag recipe: a plain chest whose only mark is its display name.
    ItemStack bagPack = new ItemStack(Material.CHEST);
    ItemMeta bagPackM = bagPack.getItemMeta();
    bagPackM.setDisplayName("§2BagPack");
    bagPack.setItemMeta(bagPackM);
    
    ItemStack bagPack1 = new ItemStack(Material.CHEST);
    ItemMeta bagPackM1 = bagPack1.getItemMeta();
    bagPackM1.setDisplayName("§2BagPack");
    // The enchant, added with the level restriction ignored, is the only difference from the small
    // bag; onCraft checks hasEnchants to give this bag its third lore line, which makes onInteract
    // open 54 slots.
    bagPackM1.addEnchant(Enchantment.DURABILITY, 1, true);
    
    bagPack1.setItemMeta(bagPackM1);
    
    ShapelessRecipe bga1 = new ShapelessRecipe(bagPack1);
    ShapelessRecipe bga = new ShapelessRecipe(bagPack);
    // A relative path, resolved against the server's working directory, the same base BagListener
    // uses for PlayerBags.
    File f = new File("plugins/BagPacks/config.yml");
    if (f.exists())
    {
      YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
      
      // Appending "" turns the stored value into a String, so a missing key becomes "null";
      // matchMaterial ignores case, so "Iron_Block" gives IRON_BLOCK.
      Material m1 = Material.matchMaterial(c.get("Material.1") + "");
      Material m2 = Material.matchMaterial(c.get("Material.2") + "");
      Material m3 = Material.matchMaterial(c.get("Material.3") + "");
      Material m4 = Material.matchMaterial(c.get("Material.4") + "");
      Material m5 = Material.matchMaterial(c.get("Material.5") + "");
      Material m6 = Material.matchMaterial(c.get("Material.6") + "");
      Material m7 = Material.matchMaterial(c.get("Material.7") + "");
      Material m8 = Material.matchMaterial(c.get("Material.8") + "");
      Material m9 = Material.matchMaterial(c.get("Material.9") + "");
      // A slot whose value is exactly "Air" adds no ingredient, so the recipe gets one ingredient
      // per non-Air key, at most nine.
      if (!c.get("Material.1").equals("Air")) {
        bga.addIngredient(m1);
      }
      if (!c.get("Material.2").equals("Air")) {
        bga.addIngredient(m2);
      }
      if (!c.get("Material.3").equals("Air")) {
        bga.addIngredient(m3);
      }
      if (!c.get("Material.4").equals("Air")) {
        bga.addIngredient(m4);
      }
      if (!c.get("Material.5").equals("Air")) {
        bga.addIngredient(m5);
      }
      if (!c.get("Material.6").equals("Air")) {
        bga.addIngredient(m6);
      }
      if (!c.get("Material.7").equals("Air")) {
        bga.addIngredient(m7);
      }
      if (!c.get("Material.8").equals("Air")) {
        bga.addIngredient(m8);
      }
      if (!c.get("Material.9").equals("Air")) {
        bga.addIngredient(m9);
      }
      Material m11 = Material.matchMaterial(c.get("MaterialDouble.1") + "");
      Material m21 = Material.matchMaterial(c.get("MaterialDouble.2") + "");
      Material m31 = Material.matchMaterial(c.get("MaterialDouble.3") + "");
      Material m41 = Material.matchMaterial(c.get("MaterialDouble.4") + "");
      Material m51 = Material.matchMaterial(c.get("MaterialDouble.5") + "");
      Material m61 = Material.matchMaterial(c.get("MaterialDouble.6") + "");
      Material m71 = Material.matchMaterial(c.get("MaterialDouble.7") + "");
      Material m81 = Material.matchMaterial(c.get("MaterialDouble.8") + "");
      Material m91 = Material.matchMaterial(c.get("MaterialDouble.9") + "");
      if (!c.get("MaterialDouble.1").equals("Air")) {
        // Only the first double slot accepts the value "BagPack", which adds a CHEST ingredient
        // because matchMaterial has no material of that name.
        if (c.get("MaterialDouble.1").equals("BagPack")) {
          bga1.addIngredient(Material.CHEST);
        } else {
          bga1.addIngredient(m11);
        }
      }
      if (!c.get("MaterialDouble.2").equals("Air")) {
        bga1.addIngredient(m21);
      }
      if (!c.get("MaterialDouble.3").equals("Air")) {
        bga1.addIngredient(m31);
      }
      if (!c.get("MaterialDouble.4").equals("Air")) {
        bga1.addIngredient(m41);
      }
      if (!c.get("MaterialDouble.5").equals("Air")) {
        bga1.addIngredient(m51);
      }
      if (!c.get("MaterialDouble.6").equals("Air")) {
        bga1.addIngredient(m61);
      }
      if (!c.get("MaterialDouble.7").equals("Air")) {
        bga1.addIngredient(m71);
      }
      if (!c.get("MaterialDouble.8").equals("Air")) {
        bga1.addIngredient(m81);
      }
      if (!c.get("MaterialDouble.9").equals("Air")) {
        bga1.addIngredient(m91);
      }
    }
    else
    {
      // First run: the file is created on a separate thread, and join waits for it so that
      // loadConfiguration below finds the file; a failed creation is only printed.
      Thread t = new Thread(new Runnable()
      {
        public void run()
        {
          try
          {
            f.createNewFile();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      });
      t.start();
      try
      {
        t.join();
        YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
        // The defaults use the same key names the read branch expects, and the matching
        // ingredients are added directly: seven leather, one iron block and one chest.
        c.set("Material.1", "Leather");
        c.set("Material.2", "Leather");
        c.set("Material.3", "Leather");
        c.set("Material.4", "Leather");
        c.set("Material.5", "Leather");
        c.set("Material.6", "Leather");
        c.set("Material.7", "Leather");
        c.set("Material.8", "Iron_Block");
        c.set("Material.9", "Chest");
        c.save(f);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.IRON_BLOCK);
        bga.addIngredient(Material.CHEST);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      try
      {
        // The thread has already ended, so this join returns at once; reloading the file keeps the
        // Material keys saved above when the MaterialDouble keys are added and saved.
        t.join();
        YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
        // The value "BagPack" here is the one the read branch turns into a CHEST ingredient;
        // together with one diamond and seven leather it fills nine slots.
        c.set("MaterialDouble.1", "BagPack");
        c.set("MaterialDouble.2", "Diamond");
        c.set("MaterialDouble.3", "Leather");
        c.set("MaterialDouble.4", "Leather");
        c.set("MaterialDouble.5", "Leather");
        c.set("MaterialDouble.6", "Leather");
        c.set("MaterialDouble.7", "Leather");
        c.set("MaterialDouble.8", "Leather");
        c.set("MaterialDouble.9", "Leather");
        c.save(f);
        bga1.addIngredient(Material.CHEST);
        bga1.addIngredient(Material.DIAMOND);
        bga1.addIngredient(Material.LEATHER);
        bga1.addIngredient(Material.LEATHER);
        bga1.addIngredient(Material.LEATHER);
        bga1.addIngredient(Material.LEATHER);
        bga1.addIngredient(Material.LEATHER);
        bga1.addIngredient(Material.LEATHER);
        bga1.addIngredient(Material.LEATHER);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    // Both recipes are registered on either branch, with whatever ingredients were added to them.
    Bukkit.addRecipe(bga);
    Bukkit.addRecipe(bga1);
  }
  
  public void onDisable()
  {
    Bukkit.getConsoleSender().sendMessage("§3[BagPacks] Das Plugin wird beendet..");
    // Open bag views are closed while the listener is still registered, so their contents are saved.
    for (Player p : Bukkit.getOnlinePlayers()) {
      p.closeInventory();
    }
    // The counts include what the closes above just wrote, because each closeInventory call runs
    // onClose, which saves the view.
    BagListener.printSummary(false);
  }
}
