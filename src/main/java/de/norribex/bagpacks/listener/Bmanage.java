/*
 * Handles a command that lists a player's bag files from the PlayerBags folder and shows each one
 * as a chest item in a 27-slot inventory. With an argument, a holder of simplebags.manage.other
 * views the named player's bags; with none, the sender views their own. A filename filter picks
 * the files and also counts matches into the shared accepted field. That count decides between
 * opening the view and sending a "no bags" message. Each file's name, time, date and size from its
 * YAML become the chest's display name and lore.
 */
package de.norribex.bagpacks.listener;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Bmanage implements CommandExecutor {
	
	// number of bag files matched by the last listing
	int accepted = 0;

	/**
	 * Returns true only after a bag view has been opened; the console rejection and every message
	 * path return false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, final String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("§6[SimpleBags] §2Only players can use this command!");
			return false;
		}
		Player player = (Player) sender;
		
		// Only args[0] is read, so any words after the first are ignored.
		if(args.length >= 1) {
			
			if(player.hasPermission("simplebags.manage.other")) {
				
				File file = new File("plugins/BagPacks/PlayerBags");
				
				// The filter increments this field, and the field outlives each command, so it
				// must be reset before every listing.
				accepted = 0;
				// bag files are named after their owner followed by the bag id
				File[] list = file.listFiles(new FilenameFilter() {
					
					@Override
					public boolean accept(File dir, String name) {	
						// Pattern.quote makes regex characters in the name literal, so for "Bob"
						// the files "Bob3.yml" and "Bob-12.yml" match but "Bob.yml" and
						// "BobX1.yml" do not.
						if(name.matches(Pattern.quote(args[0]) + "-?[0-9]+\\.yml")) {
							accepted++;
							return true;
						}
						return false;
					}			
				});
				
				// A positive count also means list is non-null: when the folder is missing,
				// listFiles returns null and the filter never runs, so accepted stays 0.
				if(accepted > 0) {
					
					Inventory inv = Bukkit.createInventory(null, 27, "§a" + args[0] + "'s BagPacks");
							
					for(File f : list) {
						YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
								
						ItemStack bag = new ItemStack(Material.CHEST);
						ItemMeta bagmeta = bag.getItemMeta();
								
						String name = "§c(Unnamed)";
						String size = null;
						String date = null;
						String time = null;
								
						// Falls back to the red "(Unnamed)" label when the file has no
						// bagpack.name.
						if(yml.getString("bagpack.name") != null) {
							name = yml.getString("bagpack.name");
						}
						// These may be null, and string concatenation then shows the literal text
						// "null" in the lore.
						size = yml.getString("bagpack.att.size");
						time = yml.getString("bagpack.att.time");
						date = yml.getString("bagpack.att.date");
								
						// Names stored by the rename command keep their & codes, so they are
						// translated to colors here.
						bagmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
						bagmeta.setLore(Arrays.asList("Path: "+ f.getPath(),"Time: "+ time,"Date: "+ date,"Size: "+ size));
						bag.setItemMeta(bagmeta);
								
						inv.addItem(bag);			
					}		
							
					player.openInventory(inv);
							
					return true;
					
				} else {
					player.sendMessage("§6[SimpleBags] §2This Player dont has BagPacks!");
				}
						
			} else {
				player.sendMessage("§6[SimpleBags] §2You dont have enough persmission! §6[simplebags.manage.other]");
			}

		} else {
			if(args.length == 0) {
				
				File file = new File("plugins/BagPacks/PlayerBags");
				
				accepted = 0;
				// Same listing as above, matched against the sender's own name.
				File[] list = file.listFiles(new FilenameFilter() {
					
					@Override
					public boolean accept(File dir, String name) {	
						if(name.matches(Pattern.quote(player.getName()) + "-?[0-9]+\\.yml")) {
							accepted++;
							return true;
						}
						return false;
					}			
				});
				
				if(accepted > 0) {
					
					Inventory inv = Bukkit.createInventory(null, 27, "§a" + player.getName() + "'s BagPacks");
							
					for(File f : list) {
						YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
								
						ItemStack bag = new ItemStack(Material.CHEST);
						ItemMeta bagmeta = bag.getItemMeta();
								
						String name = "§c(Unnamed)";
						String size = null;
						String date = null;
						String time = null;
								
						if(yml.getString("bagpack.name") != null) {
							name = yml.getString("bagpack.name");
						}
						size = yml.getString("bagpack.att.size");
						time = yml.getString("bagpack.att.time");
						date = yml.getString("bagpack.att.date");
								
						bagmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
						bagmeta.setLore(Arrays.asList("Path: "+ f.getPath(),"Time: "+ time,"Date: "+ date,"Size: "+ size));
						bag.setItemMeta(bagmeta);
								
						inv.addItem(bag);			
					}		
							
					player.openInventory(inv);
							
					return true;
					
				} else {
					player.sendMessage("§6[SimpleBags] §2You dont have BagPacks!");
				}
				
			} else {
				player.sendMessage("§6[SimpleBags] §2Wrong Arguments §e[/bmanage {name}]");
			}
			
		}
		return false;
	}
}
