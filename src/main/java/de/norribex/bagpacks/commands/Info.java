/*
 * Checks that the sender is a player holding an item marked as a bag by its lore, then prints the
 * name from BagListener.getName and three attributes from that player's bag file. Any other case
 * prints a message and returns false.
 */
package de.norribex.bagpacks.commands;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import de.norribex.bagpacks.listener.BagListener;

/**
 * Shows the name, size, date and time of the bag held in hand, read from its file.
 */
public class Info implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("§6[SimpleBags] §2Only players can use this command!");
			return false;
		}
		Player player = (Player) sender;
		
		// A bag needs at least two lore lines, the second being the survival or creative tag; the
		// size check keeps get(1) in range.
		if(player.getItemInHand().hasItemMeta() && player.getItemInHand().getItemMeta().hasLore()
				&& player.getItemInHand().getItemMeta().getLore().size() > 1
				&& (player.getItemInHand().getItemMeta().getLore().get(1).equals("§d[SURVIVAL]") || player.getItemInHand().getItemMeta().getLore().get(1).equals("§d[CREATIVE]"))) {
			String id = player.getItemInHand().getItemMeta().getLore().get(0);
			// The file name joins player name and the first lore line: player p with id 7 reads
			// PlayerBags/p7.yml. A missing key prints as null.
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(new File("plugins/BagPacks/PlayerBags", player.getName() + id + ".yml"));
			
			player.sendMessage("§6[SimpleBags] §2Name: " + new BagListener().getName(player.getName(), id));
			player.sendMessage("§6[SimpleBags] §2Size: §e" + yml.getString("bagpack.att.size"));
			player.sendMessage("§6[SimpleBags] §2Date: §e" + yml.getString("bagpack.att.date"));
			player.sendMessage("§6[SimpleBags] §2Time: §e" + yml.getString("bagpack.att.time"));
			return true;
		} else {
			player.sendMessage("§6[SimpleBags] §2You dont have a BagPack in your hand!");
		}
		// Returning false makes the command's usage text follow the message.
		return false;
	}

}
