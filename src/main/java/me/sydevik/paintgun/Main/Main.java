/*
 * Plugin entry point. onEnable stores the static instance and console sender that other classes
 * use. It then calls load, which reads config, registers the shoot listener and the paintgun
 * command, logs the version, starts metrics and runs or skips the updater. onDisable restores
 * every block still in ShootEvent.rollback so painted blocks do not stay as clay.
 */
package me.sydevik.paintgun.Main;

import java.io.IOException;
import java.util.logging.Logger;

import me.sydevik.paintgun.Commands.GunCommand;
import me.sydevik.paintgun.Config.ConfigManager;
import me.sydevik.paintgun.Listeners.ShootEvent;
import me.sydevik.paintgun.Utilities.MessageUtils;
import me.sydevik.paintgun.Utilities.Metrics;
import me.sydevik.paintgun.Utilities.Updater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main instance;
    public static ConsoleCommandSender console;
    /**
     * These fields are filled through the static Bukkit accessors when the plugin object is
     * constructed.
     */
    Server server = Bukkit.getServer();
    PluginManager pm = Bukkit.getPluginManager();
    Logger log = Bukkit.getLogger();
    
	/**
	 * Stays empty until onEnable copies the version from the plugin description.
	 */
	static String PluginVersion = "";
	
	@Override
	public void onEnable() {
		instance = this;
		console = getServer().getConsoleSender();
		PluginVersion = this.getDescription().getVersion();
		// instance and console are set first because ConfigManager and MessageUtils reach them
		// through the static fields.
		load();
	}
	
	@Override
	public void onDisable() {
		unload();
	}
	
	public void load() {
		
		/*
		 * Config
		 */
		ConfigManager.load();
		
		/*
		 * Listeners
		 */
		pm.registerEvents(new ShootEvent(), this);
		
		/*
		 * Commands
		 */
		getCommand("paintgun").setExecutor(new GunCommand());
		
		MessageUtils.consoleMessage(ChatColor.AQUA + "Enabling PaintGun v" + PluginVersion);
		
		/*
		 * Metrics
		 */
		loadMetrics();
		
		/*
		 * Update.
		 */
		Update();
		
	}
	
	public void Update() {
		// The flag comes from ConfigManager.load, which runs earlier in load.
		if (ConfigManager.AutoUpdate) {
			new Updater(this, 78794, this.getFile(), Updater.UpdateType.DEFAULT, true);
		} else {
			MessageUtils.consoleMessage(ChatColor.RED + "Auto Updating is currently disabled");
		}
	}
	
	public void loadMetrics() {
		try {
			// A failure to start metrics is only logged, so enabling carries on.
			new Metrics(this).start();

		} catch (IOException e) {
			MessageUtils.consoleMessage(ChatColor.RED + "Unable to submit Metric data");
		}
	}
	
	public void unload() {
		// Writes each stored original type and data back to its location; the map entries
		// themselves are not removed.
		for (Location loc : ShootEvent.rollback.keySet()) {
			ShootEvent.rollback.get(loc).restore(loc);
		}
	}

	public static Main getInstance(){
        return instance;
    }
		
		
}
