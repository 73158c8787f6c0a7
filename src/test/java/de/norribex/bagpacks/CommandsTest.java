/*
 * Checks the bag commands as typed by players p and q: their permission refusals, their chat
 * output, the items they give or rename, and the bag files they write or list.
 */
package de.norribex.bagpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class CommandsTest
  extends ServerTest
{
  @Test
  void bgetGivesABigCreativeBagOnlyWithPermission()
  {
    String out = type("p /bget", "p show");
    assertTrue(out.contains("[p] §6[SimpleBags] §2You dont have enough persmission! §6[simplebags.get]\n[p] /bget\n"));
    // A refusal gives no item and creates no bag folder.
    assertFalse(out.contains("CHEST") || BAGS.exists());
    assertTrue(type("p perm simplebags.get", "p /bget", "p show").contains(", §d[CREATIVE], §2[BigBagPack]]"));
    assertEquals("BigBackPack", bag(0).getString("bagpack.att.size"));
  }
  
  @Test
  void brenameNamesTheHeldBagAndItsFile()
  {
    assertTrue(type("p /brename").contains("[p] §6[SimpleBags] §2Wrong Arguments §e[/brename {name}]"));
    type("p " + SMALL, "p /brename &aTasche");
    // Without simplebags.rename, the held bag keeps its name.
    assertFalse(type("p show").contains("Tasche"));
    type("p perm simplebags.rename", "p /brename &aTasche");
    assertTrue(type("p show").contains("CHEST x1 \"§aTasche\""));
    // The file keeps the raw & code, while the item shows the translated §a colour.
    assertEquals("&aTasche", bag(0).getString("bagpack.name"));
  }
  
  @Test
  void bmanageListsEachBagWithItsOwnFile()
  {
    assertTrue(type("p /bmanage").contains("§2You dont have BagPacks!"));
    type("p " + SMALL, "p " + BIG, "p /brename &aTasche");
    String out = type("p /bmanage", "p show");
    // Every bag file of p must appear in the listing by its own path.
    for (File f : BAGS.listFiles()) {
      assertTrue(out.contains("[Path: " + f.getPath() + ", Time: "));
    }
    assertTrue(out.contains("view: §ap's BagPacks"));
    assertTrue(out.contains("\"§c(Unnamed)\"") && out.contains("Size: BigBackPack]"));
    assertTrue(type("q /bmanage p").contains("[q] §6[SimpleBags] §2You dont have enough persmission! §6[simplebags.manage.other]"));
    // With the permission granted, an unknown player name gives the no-bags message instead of a
    // view.
    assertTrue(type("q perm simplebags.manage.other", "q /bmanage nobody").contains("§2This Player dont has BagPacks!"));
    assertTrue(type("q /bmanage p").contains("* q opens §ap's BagPacks"));
    type("pa " + SMALL);
    // pa's file names also start with p, yet p's listing stays at two bags, so bags are not
    // matched by file-name prefix alone.
    assertEquals(2, type("p /bmanage", "p show").split("Path: ").length - 1);
  }
  
  @Test
  void binfoShowsTheHeldBagsNameAndSize()
  {
    // Op lets p rename and use /bget; the bag from /bget is the one that hold 1 reaches.
    type("p op", "p " + SMALL, "p /brename &aTasche", "p /bget");
    assertTrue(type("p /binfo").contains("[p] §6[SimpleBags] §2Name: §aTasche\n[p] §6[SimpleBags] §2Size: §eSmallBagPack\n"));
    assertTrue(type("p hold 1", "p /binfo").contains("§2Name: §c(Unnamed)\n[p] §6[SimpleBags] §2Size: §eBigBackPack\n"));
  }
  
  @Test
  void binfoWithoutABagInHandSaysSo()
  {
    assertTrue(type("p /binfo").contains("[p] §6[SimpleBags] §2You dont have a BagPack in your hand!\n[p] /binfo\n"));
  }
}
