/*
 * Fetches the file list for a project id from the files service, whose base comes from the
 * paintgun.updates property. It compares the last entry's version with the running plugin's
 * version, and if the entry is newer it copies that download into the server's update folder under
 * the current jar's name. All the work runs in the constructor. Any failure, including a malformed
 * reply, is reported to the console even when announce is false.
 */
package me.sydevik.paintgun.Utilities;

import java.io.*;
import java.net.*;
import java.nio.file.*;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.*;

/**
 * Downloads the newest file from the files service (property paintgun.updates) when it is newer.
 */
public class Updater {
	
	public enum UpdateType {
		DEFAULT
	}
	
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		String message = "PaintGun is up to date";
		try {
			JSONArray files = (JSONArray) JSONValue.parse(new InputStreamReader(open(System.getProperty("paintgun.updates", "https://servermods.forgesvc.net") + "/servermods/files?projectIds=" + id)));
			// The last array entry is taken as the newest, so the service must list oldest first;
			// an empty list throws and is reported as a failure.
			JSONObject newest = (JSONObject) files.get(files.size() - 1);
			// The greedy pattern removes everything up to the last " v", so "PaintGun v1.1" gives
			// the parts 1 and 1; a part that is not a number throws later.
			String[] version = newest.get("name").toString().replaceAll(".* v", "").split("\\.");
			String[] running = plugin.getDescription().getVersion().split("\\.");
			int difference = 0;
			// Compares part by part and stops at the first difference, with a part missing from
			// the running version counting as 0. For example, 1.1 against 1.0 gives 1, so the file
			// downloads, while 1.0 against 1.0.5 checks only two parts and gives 0.
			for (int i = 0; i < version.length && difference == 0; i++) {
				difference = Integer.parseInt(version[i]) - (i < running.length ? Integer.parseInt(running[i]) : 0);
			}
			if (difference > 0) {
				File update = new File(plugin.getServer().getUpdateFolderFile(), file.getName());
				update.getParentFile().mkdirs();
				Files.copy(open(newest.get("downloadUrl").toString()), update.toPath(), StandardCopyOption.REPLACE_EXISTING);
				message = "Downloaded " + newest.get("name");
			}
		} catch (Exception e) {
			announce = true;
			message = ChatColor.RED + "Unable to check for updates: " + e;
		}
		if (announce) {
			MessageUtils.consoleMessage(message);
		}
	}
	
	private static InputStream open(String address) throws IOException {
		URLConnection connection = new URL(address).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		return connection.getInputStream();
	}
}
