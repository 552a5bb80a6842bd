/*
 * Sends this plugin's name and version as a form-encoded body to the URL built from the
 * paintgun.metrics base plus /plugin/<name>, on a background timer. Construct it first, which can
 * fail, then call start once.
 */
package me.sydevik.paintgun.Utilities;

import java.io.IOException;
import java.net.*;
import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reports name and version to the metrics service (property paintgun.metrics) every 15 minutes.
 */
public class Metrics {
	
	private final URL url;
	private final String report;
	
	public Metrics(JavaPlugin plugin) throws IOException {
		String name = plugin.getDescription().getName();
		// A base with no protocol, such as "nowhere", is not a valid URL, so the constructor
		// throws MalformedURLException, which is an IOException.
		url = new URL(System.getProperty("paintgun.metrics", "http://report.mcstats.org") + "/plugin/" + name);
		report = "plugin=" + name + "&version=" + plugin.getDescription().getVersion();
	}
	
	public void start() {
		// The timer thread is a daemon, so it never keeps the JVM alive; the first report goes at
		// once, then one every 900000 ms.
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				try {
					URLConnection connection = url.openConnection();
					connection.setDoOutput(true);
					connection.getOutputStream().write(report.getBytes());
					// Asking for the response is what actually sends an HTTP request; the reply is
					// closed without being read.
					connection.getInputStream().close();
				} catch (IOException e) {
					// Dropped: the next report tries again.
				}
			}
		}, 0, 15 * 60 * 1000);
	}
}
