/*
 * Holds the green-and-aqua "[PaintGun]" prefixes that MessageUtils puts before console and player
 * messages.
 */
package me.sydevik.paintgun.Utilities;

import org.bukkit.ChatColor;

public class Messages {
	
	
	public static String ConsolePrefix = ChatColor.GREEN + "[" + ChatColor.AQUA + "PaintGun" + ChatColor.GREEN + "]" + " ";
	public static String Prefix = ChatColor.GREEN + "[" + ChatColor.AQUA + "PaintGun" + ChatColor.GREEN + "]" + " ";

}
