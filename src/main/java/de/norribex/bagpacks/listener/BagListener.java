package de.norribex.bagpacks.listener;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BagListener
  implements Listener
{
  // The id of the bag behind each player's open bag view, kept from open to close.
  private final Map<String, String> openBags = new HashMap<String, String>();
  
  @EventHandler
  public void onOpen(InventoryOpenEvent e)
  {
    // Bag views are recognised only by the title prefix "§eBagPack", which onInteract sets.
    if ((e.getInventory() != null) && (e.getInventory().getName() != null)) {
      if (e.getInventory().getName().startsWith("§eBagPack")) {
        try
        {
          String bagId = e.getPlayer().getItemInHand().getItemMeta().getLore().get(0);
          openBags.put(e.getPlayer().getName(), bagId);
          // Fills the fresh, empty view from the bag's file; a bag with no saved contents stays
          // empty.
          restore((Player)e.getPlayer(), e.getInventory(), bagId, 
            e.getPlayer().getItemInHand().getItemMeta().getLore().get(1));
        }
        catch (IOException e1)
        {
          e1.printStackTrace();
        }
      }
    }
  }
  
  @EventHandler
  public void onClose(InventoryCloseEvent e)
  {
    if ((e.getInventory() != null) && (e.getInventory().getName() != null)) {
      if (e.getInventory().getName().startsWith("§eBagPack"))
      {
        ItemStack[] i = e.getInventory().getContents();
        try
        {
          // Contents go to the file of the bag that was in hand when the view opened, even if it
          // has left the hand since.
          save(i, (Player)e.getPlayer(), openBags.remove(e.getPlayer().getName()));
        }
        catch (IOException e1)
        {
          e1.printStackTrace();
        }
      }
    }
  }
  
  @EventHandler
  public void onClick(InventoryClickEvent e)
  {
    // The /bmanage views, titled "§a<name>'s BagPacks", are read-only, because every click in them
    // is cancelled.
    if (e.getWhoClicked().getOpenInventory().getTitle().startsWith("§a") && 
      e.getWhoClicked().getOpenInventory().getTitle().endsWith("'s BagPacks")) {
      e.setCancelled(true);
    }
  }
  
  @EventHandler
  public void onCraft(CraftItemEvent e)
  {
    if (e.getCurrentItem().hasItemMeta())
    {
      ItemMeta i;
      if (e.getCurrentItem().getItemMeta().hasDisplayName())
      {
        // One shift-click crafts several bags from one result, so they would share one id and file.
        if (e.isShiftClick() && e.getCurrentItem().getItemMeta().getDisplayName().equals("§2BagPack"))
        {
          e.setCancelled(true);
          return;
        }
        // the first lore line holds the bag id used in the bag's file name
        int r = new Random().nextInt();
        if ((e.getCurrentItem().getItemMeta().getDisplayName().equals("§2BagPack")) && 
          (!e.getCurrentItem().getItemMeta().hasEnchants()))
        {
          i = e.getCurrentItem().getItemMeta();
          i.getItemFlags().clear();
          // Lore line 1, "§d[SURVIVAL]", is the marker that onInteract and onDespawn look for.
          i.setLore(Arrays.asList(new String[] { r + "", "§d[SURVIVAL]" }));
          e.getCurrentItem().setItemMeta(i);
          ((Player)e.getWhoClicked()).updateInventory();
        }
        else if ((e.getCurrentItem().getItemMeta().getDisplayName().equals("§2BagPack")) && 
          (e.getCurrentItem().getItemMeta().hasEnchants()))
        {
          i = e.getCurrentItem().getItemMeta();
          i.getItemFlags().clear();
          i.setLore(Arrays.asList(new String[] { r + "", "§d[SURVIVAL]", "§2[BigBagPack]" }));
          e.getCurrentItem().setItemMeta(i);
          ((Player)e.getWhoClicked()).updateInventory();
        }
        // Same name pattern as bagFile: for example, player Steve and id -81234 give
        // Steve-81234.yml. The id can be negative because nextInt covers the whole int range.
        File f = new File("plugins/BagPacks/PlayerBags", e.getWhoClicked().getName() + r + ".yml");
        YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
        Date today1 = Calendar.getInstance().getTime();
        DateFormat tm = new SimpleDateFormat("HH:mm:ss");
        String time = tm.format(today1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String date = dateFormat.format(new Date());
        // Time is stored as "HH:mm:ss" and date as "dd.MM.yyyy". The size is "BigBackPack" for the
        // enchanted big bag, as Bget records it, and "SmallBagPack" otherwise.
        c.set("bagpack.att.time", time);
        c.set("bagpack.att.date", date);
        c.set("bagpack.att.size", e.getCurrentItem().getItemMeta().hasEnchants() ? "BigBackPack" : "SmallBagPack");
        try
        {
          c.save(f);
        }
        catch (IOException ee)
        {
          ee.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Reads every file in PlayerBags. playerCount grows by one per file, so it counts bag files, and
   * itemCount adds up the length of each inventory.content list, which counts saved slots rather
   * than item amounts; for example, files with 27 and 54 entries give 2 and 81.
   */
  public static void printSummary(boolean loaded)
  {
    File file = new File("plugins/BagPacks/PlayerBags");
    int playerCount = 0;
    int itemCount = 0;
    if (file.exists())
    {
      File[] files;
      int length = (files = file.listFiles()).length;
      for (int i = 0; i < length; i++)
      {
        File f = files[i];
        YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
        // A file written by onCraft or Bget has no content until the bag is first closed, so such
        // a file adds to playerCount only.
        List content = (List)c.get("inventory.content");
        if (content != null)
        {
          ItemStack[] stacks;
          int stackCount = (stacks = 
            (ItemStack[])content.toArray(new ItemStack[0])).length;
          for (int k = 0; k < stackCount; k++)
          {
            itemCount++;
          }
        }
        playerCount++;
      }
      if (loaded) {
        Bukkit.getConsoleSender().sendMessage(
          "§6[BagPacks] Es wurden die BagPacks von " + playerCount + " Spielern geladen mit insgesamt " + 
          itemCount + " Items!");
      } else {
        Bukkit.getConsoleSender().sendMessage(
          "§6[BagPacks] Es wurden die BagPacks von " + playerCount + " Spielern gespeichert mit insgesamt " + 
          itemCount + " Items!");
      }
    }
    else
    {
      Bukkit.getConsoleSender().sendMessage("§6[BagPacks] Es wurden keine BagPacks erstellt!");
    }
  }
  
  @EventHandler
  public void onPlace(BlockPlaceEvent e)
  {
    getAllBagsFrom(e.getPlayer());
    if ((e.getBlock() != null) && (e.getItemInHand() != null) && (e.getItemInHand().hasItemMeta()) && 
      (e.getItemInHand().getItemMeta().hasDisplayName()) && 
      (e.getItemInHand().getItemMeta().getDisplayName().equals("§eBagPack")))
    {
      // Cancelling the event and denying the build both stop the block from being placed.
      e.setCancelled(true);
      e.setBuild(false);
    }
  }
  
  @EventHandler
  public void onHit(EntityDamageByEntityEvent e)
  {
  }
  
  @EventHandler
  public void onDeath(EntityDeathEvent e)
  {
  }
  
  @EventHandler
  public void onInteract(PlayerInteractEvent e)
  {
    if ((e.getItem() != null) && (e.getItem().hasItemMeta()) && 
      (e.getItem().getItemMeta().hasLore()) && (e.getItem().getItemMeta().getLore().size() > 1) && 
      ((e.getItem().getItemMeta().getLore().get(1).equals("§d[SURVIVAL]")) || 
      (e.getItem().getItemMeta().getLore().get(1).equals("§d[CREATIVE]"))))
    {
      Inventory i;
      // Two lore lines mark a small bag and give a CHEST-type view of 27 slots; the big bag's
      // third lore line leads to the 54-slot branch.
      if (e.getItem().getItemMeta().getLore().size() == 2)
      {
        i = Bukkit.createInventory(
          null, InventoryType.CHEST, 
          "§eBagPack - " + getName(e.getPlayer().getName(), e.getItem().getItemMeta().getLore().get(0)));
        // Opening the view fires InventoryOpenEvent, where onOpen fills it, so the name lookup
        // here and the restore there read the same file.
        e.getPlayer().openInventory(i);
        e.setUseItemInHand(Event.Result.DENY);
        e.setUseInteractedBlock(Event.Result.DENY);
        // Denying both uses and cancelling the event keeps the chest item from being placed or
        // used on a block.
        e.setCancelled(true);
      }
      else
      {
        i = Bukkit.createInventory(
          null, 54, 
          "§eBagPack - " + getName(e.getPlayer().getName(), e.getItem().getItemMeta().getLore().get(0)));
        e.getPlayer().openInventory(i);
        e.setUseItemInHand(Event.Result.DENY);
        e.setUseInteractedBlock(Event.Result.DENY);
        e.setCancelled(true);
      }
    }
  }
  
  @EventHandler
  public void onDespawn(ItemDespawnEvent e)
  {
    if ((e.getEntity() instanceof Item))
    {
      ItemStack i = e.getEntity().getItemStack();
      if ((i.hasItemMeta()) && (i.getItemMeta().hasLore()) && (i.getItemMeta().getLore().size() > 1) && 
        ((i.getItemMeta().getLore().get(1).equals("§d[SURVIVAL]")) || 
        (i.getItemMeta().getLore().get(1).equals("§d[CREATIVE]")))) {
        // Cancelling the event keeps a dropped bag from despawning, so the item that points at its
        // file is not lost.
        e.setCancelled(true);
      }
    }
  }
  
  @EventHandler
  public void onClicek(InventoryClickEvent e) {}
  
  /**
   * Loads the existing file first, so the bagpack.att and bagpack.name keys are kept, then
   * replaces inventory.content with the view's slots; when bagFile rejects the path, nothing is
   * written.
   */
  public void save(ItemStack[] contents, Player player, String bagId)
    throws IOException
  {
    File f = bagFile(player.getName(), bagId);
    if (f == null) {
      return;
    }
    YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
    if (c != null)
    {
      c.set("inventory.content", contents);
      c.save(f);
    }
  }
  
  public void getAllBagsFrom(Player p) {}
  
  /**
   * Returns the file only when its canonical parent is the PlayerBags folder itself. For example,
   * player Steve with id "/../../x" resolves to plugins/BagPacks/x.yml and gets null, as does any
   * id that leads into a subfolder.
   */
  private File bagFile(String playerName, String bagId)
  {
    File base = new File("plugins/BagPacks/PlayerBags");
    File f = new File(base, playerName + bagId + ".yml");
    try
    {
      File parent = f.getCanonicalFile().getParentFile();
      if ((parent != null) && (parent.equals(base.getCanonicalFile()))) {
        return f;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Gives the title text for a bag view: bagpack.name with its & codes turned into § colour codes,
   * or "§c(Unnamed)" when the key is absent or bagFile rejects the path.
   */
  public String getName(String playerName, String bagId)
  {
    File f = bagFile(playerName, bagId);
    if (f == null) {
      return "§c(Unnamed)";
    }
    YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
    String name;
    if (c.getString("bagpack.name") != null) {
      name = ChatColor.translateAlternateColorCodes('&', c.getString("bagpack.name"));
    } else {
      name = "§c(Unnamed)";
    }
    return name;
  }
  
  public void restore(Player p, Inventory i, String bagId, String type)
    throws IOException
  {
    File file = bagFile(p.getName(), bagId);
    if ((file != null) && (file.exists()))
    {
      YamlConfiguration c = YamlConfiguration.loadConfiguration(file);
      if (c.get("inventory.content") != null)
      {
        // The YAML list is copied into an array for setContents, which rejects an array longer
        // than the view; a 27-entry list therefore fits either view size.
        ItemStack[] content = (ItemStack[])((List)c.get("inventory.content")).toArray(new ItemStack[0]);
        i.setContents(content);
      }
    }
  }
}
