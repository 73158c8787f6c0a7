package de.norribex.bagpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import de.norribex.bagpacks.listener.BagListener;
import standin.StandInPlayer;

class BagListenerTest
  extends ServerTest
{
  @Test
  void craftingGivesEachBagItsLoreAndSize()
  {
    // The lore is the bag id, possibly negative, then the survival tag; (?s) lets .* run across
    // the earlier output lines.
    assertTrue(type("p " + SMALL).matches("(?s).*crafted CHEST x1 \"§2BagPack\" \\[-?\\d+, §d\\[SURVIVAL\\]\\]\n"));
    assertEquals("SmallBagPack", bag(0).getString("bagpack.att.size"));
    // Deleting the folder keeps the next bag's file at index 0.
    delete(BAGS);
    assertTrue(type("p " + BIG).contains(", §d[SURVIVAL], §2[BigBagPack]]"));
    assertEquals("BigBackPack", bag(0).getString("bagpack.att.size"));
    delete(BAGS);
    // substring(5) drops the word craft, so the same ingredients follow shiftcraft 2; the craft is
    // cancelled and no bag folder is made.
    assertTrue(type("p shiftcraft 2" + SMALL.substring(5)).contains("craft cancelled"));
    assertFalse(BAGS.exists());
  }
  
  @Test
  void closeSavesTheViewIntoTheBagsFile()
  {
    type("p " + SMALL, "p use", "p put 4 diamond 3", "p close");
    // One entry per slot of the 27-slot small bag, empty slots included.
    List<?> content = (List<?>)bag(0).get("inventory.content");
    assertEquals(27, content.size());
    assertEquals(Material.DIAMOND, ((ItemStack)content.get(4)).getType());
    assertEquals(3, ((ItemStack)content.get(4)).getAmount());
    // Holding slot 1 before closing checks that the save goes to the bag whose view was open, not
    // to the item now in hand. The last view is left open, and stop() is expected to save it.
    type("p use", "p put 5 apple", "p hold 1", "p close", "p hold 0", "p use", "p put 6 dirt");
    stop();
    content = (List<?>)bag(0).get("inventory.content");
    assertEquals(Material.APPLE, ((ItemStack)content.get(5)).getType());
    assertEquals(Material.DIRT, ((ItemStack)content.get(6)).getType());
  }
  
  @Test
  void useOpensTheBagWithWhatItHeld()
  {
    // Slot 53 exists only in a view of at least 54 slots, so this also checks the big bag's size.
    assertTrue(type("p " + BIG, "p use", "p put 53 apple", "p close", "p use", "p show")
      .contains("view: §eBagPack - §c(Unnamed)\n  53: APPLE x1\n"));
  }
  
  @Test
  void manageViewsAreReadOnlyAndBagViewsAreNot()
  {
    type("p op", "p " + SMALL, "q op");
    assertTrue(type("p /bmanage", "p put 5 dirt").contains("click cancelled"));
    assertTrue(type("q /bmanage p", "q put 5 dirt").contains("click cancelled"));
    // No cancel of any kind here, unlike the two manage views above.
    assertFalse(type("p use", "p put 5 dirt").contains("cancelled"));
  }
  
  @Test
  void bagsOnTheGroundNeverDespawn()
  {
    String out = type("p " + SMALL, "p drop", "p put 1 dirt", "p hold 1", "p drop", "despawn", "despawn");
    assertTrue(out.contains("[SURVIVAL]] stays") && out.contains("DIRT x1 vanishes"));
    // split drops trailing empty strings, so counting by split relies on the output not ending in
    // the counted word. The bag stays through both despawn rounds, while the dirt vanishes in the
    // first.
    assertEquals(2, out.split("stays").length - 1);
    assertEquals(1, out.split("vanishes").length - 1);
  }
  
  @Test
  void aBagNamedEBagPackCannotBePlaced()
  {
    // The & code turns the name into §eBagPack, which blocks placing the bag; the plain dirt in
    // slot 1 still places.
    type("p op", "p " + SMALL, "p /brename &eBagPack", "p put 1 dirt");
    assertTrue(type("p place").contains("[p] place cancelled"));
    assertTrue(type("p hold 1", "p place").contains("[p] placed DIRT"));
  }
  
  @Test
  void bagFilesStayInsidePlayerBags()
    throws Exception
  {
    StandInPlayer p = server.player("p");
    File outside = new File("plugins/BagPacks/x.yml");
    // Joined as folder plus name, id and .yml, this id gives PlayerBags/p/../../x.yml, which is
    // plugins/BagPacks/x.yml; nothing may be written there.
    new BagListener().save(new ItemStack[] { new ItemStack(Material.DIRT) }, p, "/../../x");
    assertFalse(outside.exists());
    
    // A real file is then put at that spot, so that restore and getName can be checked to ignore
    // it.
    YamlConfiguration c = YamlConfiguration.loadConfiguration(outside);
    c.set("bagpack.name", "Outside");
    c.set("inventory.content", new ItemStack[] { new ItemStack(Material.DIRT) });
    c.save(outside);
    Inventory view = Bukkit.createInventory(null, 27, "§eBagPack - x");
    new BagListener().restore(p, view, "/../../x", "§d[SURVIVAL]");
    assertNull(view.getContents()[0]);
    assertEquals("§c(Unnamed)", new BagListener().getName("p", "/../../x"));
  }
  
  @Test
  void restoreAndGetNameFallBackWhenTheFileLacksThem()
    throws Exception
  {
    StandInPlayer p = server.player("p");
    Inventory view = Bukkit.createInventory(null, 27, "§eBagPack - x");
    view.addItem(new ItemStack(Material.APPLE));
    // With no p1.yml yet, restore leaves the view's apple where it was.
    new BagListener().restore(p, view, "1", "§d[SURVIVAL]");
    assertEquals(Material.APPLE, view.getContents()[0].getType());
    
    YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(BAGS, "p1.yml"));
    c.set("bagpack.att.size", "SmallBagPack");
    c.save(new File(BAGS, "p1.yml"));
    // A file with a size but no name or content still leaves the view alone, and the name falls
    // back.
    new BagListener().restore(p, view, "1", "§d[SURVIVAL]");
    assertEquals(Material.APPLE, view.getContents()[0].getType());
    assertEquals("§c(Unnamed)", new BagListener().getName("p", "1"));
  }
}
