/*
 * Renames the bag held in the player's hand. The item qualifies only when its second lore line is
 * the [SURVIVAL] or [CREATIVE] marker and the player has simplebags.rename. The item gets the
 * color-translated argument as its display name. The raw argument is written to bagpack.name in
 * the matching YAML file, where the bag list view reads it.
 */
package de.norribex.bagpacks.listener;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;

public class Brename implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("§6[SimpleBags] §2Only players can use this command!");
			return false;
		}
		Player player = (Player) sender;
		
		if(args.length >= 1) {
			// Each check guards the next: without meta there is no lore, and with fewer than two
			// lore lines get(1) would throw.
			if(player.getItemInHand().hasItemMeta()) {
				if(player.getItemInHand().getItemMeta().hasLore()) {
					if(player.getItemInHand().getItemMeta().getLore().size() > 1) {
						if(player.getItemInHand().getItemMeta().getLore().get(1).equals("§d[SURVIVAL]") || player.getItemInHand().getItemMeta().getLore().get(1).equals("§d[CREATIVE]")) {
							if(player.hasPermission("simplebags.rename")) {
								ItemMeta meta = player.getItemInHand().getItemMeta();
								
								// Only args[0] is used, so a name typed with spaces keeps just its
								// first word.
								meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', args[0]));
								player.getItemInHand().setItemMeta(meta);
								
								player.sendMessage("§6[SimpleBags] §2Your BagPack is successfuly renamed to §e\"" + ChatColor.translateAlternateColorCodes('&', args[0]) + '"');
								
								// the bag file is named after the player plus the id in the first lore line
								File file = new File("plugins/BagPacks/PlayerBags",player.getName()+meta.getLore().get(0)+".yml");
								// For Bob holding a bag whose first lore line is "3", this reads
								// Bob3.yml.
								YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
								
								// The untranslated text with its & codes is stored, and color
								// translation happens again when the name is read.
								yml.set("bagpack.name", args[0]);
								// A failed save is only printed, and the item already carries the
								// new name, so the item and the file can then disagree.
								try {
									yml.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								return true;
							}				
						}
					}
				}
			}
		} else {
			player.sendMessage("§6[SimpleBags] §2Wrong Arguments §e[/brename {name}]");
		}	
		return false;
	}

}
