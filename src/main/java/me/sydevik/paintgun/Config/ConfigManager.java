/*
 * Reads the AutoUpdate.Enabled flag from the plugin config into a static field. When the key is
 * absent it first writes a default of true, and it saves the config so that default is kept.
 */
package me.sydevik.paintgun.Config;

import me.sydevik.paintgun.Main.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
	
	public static boolean AutoUpdate = false;
	
	static public void load(){
		loadConfig();
	}
	
	private static void loadConfig() {
		final FileConfiguration config = getMainConfig();
		
		if (!config.contains("AutoUpdate.Enabled")) {
			config.set("AutoUpdate.Enabled", true);
		}
		
		// Main.Update reads AutoUpdate, so this must run first; Main.load keeps that order.
		AutoUpdate = config.getBoolean("AutoUpdate.Enabled");
		Main.getInstance().saveConfig();
	}
	
	public static FileConfiguration getMainConfig() {
		return Main.getInstance().getConfig();
	}
}
