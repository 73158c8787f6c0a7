/*
 * Handles /bget. A player who holds the Simplebags.get permission, or is an operator, receives a
 * new big bag: an enchanted "§2BagPack" chest whose three lore lines hold a random id, the
 * CREATIVE marker and the big-bag tag. The matching file under PlayerBags is then created with the
 * time, date and size.
 */
package de.norribex.bagpacks.listener;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Bget
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Returning false also makes Bukkit show the command's usage text after this message.
    if (!(sender instanceof Player))
    {
      sender.sendMessage("§6[SimpleBags] §2Only players can use this command!");
      return false;
    }
    Player p = (Player)sender;
    
    ItemStack bagPack = new ItemStack(Material.CHEST);
    ItemMeta bagPackM = bagPack.getItemMeta();
    bagPackM.setDisplayName("§2BagPack");
    
    bagPackM.addEnchant(Enchantment.DURABILITY, 1, true);
    
    // A random int becomes the id in lore line 0. onInteract and onDespawn accept "§d[CREATIVE]" just
    // like "§d[SURVIVAL]".
    bagPackM.setLore(Arrays.asList(new String[] { new Random().nextInt() + "", "§d[CREATIVE]", "§2[BigBagPack]" }));
    
    bagPack.setItemMeta(bagPackM);
    if ((p.hasPermission("Simplebags.get")) || (p.isOp())) {
      p.getInventory().addItem(new ItemStack[] { bagPack });
      p.updateInventory();
    } else {
      p.sendMessage("§6[SimpleBags] §2You dont have enough persmission! §6[simplebags.get]");
      return false;
    }
    // The bag file is written only when the item was given.
    File f = new File("plugins/BagPacks/PlayerBags", 
      p.getName() + bagPack.getItemMeta().getLore().get(0) + ".yml");
    YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
    Date today1 = Calendar.getInstance().getTime();
    DateFormat tm = new SimpleDateFormat("HH:mm:ss");
    String time = tm.format(today1);
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    String date = dateFormat.format(new Date());
    c.set("bagpack.att.time", time);
    c.set("bagpack.att.date", date);
    // Always the big size, which matches the three-line lore that makes onInteract open 54 slots.
    c.set("bagpack.att.size", "BigBackPack");
    try
    {
      c.save(f);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return true;
  }
}
