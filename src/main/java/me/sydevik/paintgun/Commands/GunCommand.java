/*
 * Handles the paintgun command for players. It checks a spawn permission, then builds a diamond
 * horse-armour item with an aqua "PaintGun" name and gold lore. Depending on the first argument,
 * it gives the item to the sender, prints help, or gives it to a named online player. ShootEvent
 * matches on this display name, so changing the name or its colour stops the item from firing.
 */
package me.sydevik.paintgun.Commands;

import java.util.ArrayList;

import me.sydevik.paintgun.Utilities.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GunCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console senders and other labels fall through to return false, which makes the server
		// show the command's usage text.
		if (sender instanceof Player && cmd.getLabel().equalsIgnoreCase("paintgun")) {

			final Player player = (Player) sender;
			
			if (!player.hasPermission("PaintGun.spawn")) {
				MessageUtils.Message(player, "&cYou do not have permission to spawn the PaintGun", true);
				return true;
			}

			// The item is built before the arguments are checked, so both give paths hand out an
			// identical item; the help path builds it and then discards it.
			ItemStack PaintGun = new ItemStack(Material.DIAMOND_BARDING, 1);
			ItemMeta PaintGunMeta = PaintGun.getItemMeta();
			PaintGunMeta.setDisplayName(ChatColor.AQUA + "PaintGun");
			ArrayList<String> Lore = new ArrayList<String>();
			Lore.add(ChatColor.GOLD + "Shoot away!");
			PaintGunMeta.setLore(Lore);
			PaintGun.setItemMeta(PaintGunMeta);
			
			// With no arguments, the sender receives the item and a notice.
			if (args.length == 0) {
				player.getInventory().addItem(PaintGun);				
				MessageUtils.Message(player, "&bYou just recieved the PaintGun", true);
				return true;
			}
			
			if (args[0].equalsIgnoreCase("help")) {
				MessageUtils.Message(player, "&b/paintgun &6- Spawns a PaintGun for yourself", true);
				MessageUtils.Message(player, "&b/paintgun (player) &6- Spawns a PaintGun for that player", true);
				MessageUtils.Message(player, "&b/paintgun help &6- Shows this help menu", true);
				return true;
			}
			
			else {
				// Any argument other than "help" is treated as a player name. Only the target gets
				// the notice; the sender gets no confirmation of success.
				Player target = Bukkit.getServer().getPlayer(args[0]);
				if (target == null) {
					MessageUtils.Message(player, "&cPlayer could not be found, they must be online", true);
					return true;
				}
				target.getInventory().addItem(PaintGun);
				MessageUtils.Message(target, "&bYou just recieved the PaintGun", true);
				return true;
			}
			
		}
		return false;
	}
}
