/*
 * Sends chat text with '&' colour codes translated, either to one player, to each line of a list,
 * or to every player; console messages get a prefix without translation. The three-argument
 * Message always adds Messages.Prefix, whatever the boolean is.
 */
package me.sydevik.paintgun.Utilities;

import java.util.List;

import me.sydevik.paintgun.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MessageUtils {
	public static void consoleMessage(String message) {
		// No '&' translation happens here, so callers pass ChatColor values. It depends on
		// Main.console, which is set in onEnable.
		Main.console.sendMessage(Messages.ConsolePrefix + message);
	}
	

	public static void Message(Player p, String message) {
		p.sendMessage(ChatColor.translateAlternateColorCodes('&',message));
	}
	
	public static void Message(Player p, List<String> list){
		for (String msg : list) {
			p.sendMessage((ChatColor.translateAlternateColorCodes('&',msg)));
		}
	}

	public static void Message(Player p, String message, boolean prefix) {
		p.sendMessage(Messages.Prefix + (ChatColor.translateAlternateColorCodes('&',message)));
	}
	
	public static void Broadcast( String message){
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', message));
	}	
}
