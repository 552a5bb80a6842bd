/*
 * JUnit tests that boot the stub Bukkit server on the compiled plugin classes in a fresh temp
 * folder, drive it with console lines, and assert on what it prints to stdout. A class-level setup
 * starts the stub HTTP services on port 25599 and points the updater and metrics properties at
 * them, so the tests reach only localhost. Each test calls start first, which sets the server and
 * folder that run and the assertions then use.
 */
package me.sydevik.paintgun;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;

import stubs.Services;

public class PaintGunTest {
	/**
	 * Once start redirects System.out, every println from the plugin and the stubs lands here; run
	 * returns the buffer and clears it.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Path folder;
	Server server;

	@BeforeClass
	public static void startServices() throws Exception {
		// The files service lists the jars in this folder for project 78794; if the folder is
		// missing, that listing fails.
		new File("target/files/78794").mkdirs();
		Services.main(new String[] { "target/files", "25599" });
		System.setProperty("paintgun.updates", "http://localhost:25599");
		System.setProperty("paintgun.metrics", "http://localhost:25599");
	}

	String start(String config) throws Exception {
		folder = Files.createTempDirectory("server");
		Files.createDirectories(folder.resolve("plugins/PaintGun"));
		Files.write(folder.resolve("plugins/PaintGun/config.yml"), config.getBytes());
		// The stub server loads any .jar entry through a URLClassLoader, and a directory URL works
		// for that, so the compiled classes load as the plugin.
		Files.createSymbolicLink(folder.resolve("plugins/PaintGun.jar"), Paths.get("target/classes").toAbsolutePath());
		System.setOut(new PrintStream(out, true));
		server = new Server(folder.toFile());
		// Steve may spawn and use the gun; Alex joins with no permissions.
		return run("join Steve PaintGun.spawn PaintGun.use", "join Alex");
	}

	/** Runs the lines, then 10 ticks. */
	String run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
		// Ten ticks let delayed tasks and snowballs in flight finish before the output is
		// collected.
		for (int tick = 0; tick < 10; tick++) {
			server.tick();
		}
		String printed = out.toString();
		out.reset();
		return printed;
	}

	@Test
	public void enable() throws Exception {
		assertTrue(start("{}").contains("[PaintGun] Enabling PaintGun v1.0"));
		// With an empty config, the plugin is expected to write AutoUpdate.Enabled: true as the
		// default.
		assertEquals("AutoUpdate:\n  Enabled: true\n", new String(Files.readAllBytes(folder.resolve("plugins/PaintGun/config.yml"))));
		assertTrue(start("AutoUpdate:\n  Enabled: false\n").contains("Auto Updating is currently disabled"));
	}

	@Test
	public void command() throws Exception {
		start("{}");
		assertTrue(run("Steve /paintgun", "inv Steve").contains("You just recieved the PaintGun\nSteve: [DIAMOND_BARDING x1 PaintGun [Shoot away!]]"));
		assertTrue(run("Alex /paintgun", "inv Alex").contains("You do not have permission to spawn the PaintGun\nAlex: []"));
		assertTrue(run("Steve /paintgun Alex", "inv Alex").contains("Alex: [D"));
		assertTrue(run("Steve /paintgun Nobody").contains("Player could not be found"));
		assertTrue(run("Steve /paintgun help").contains("/paintgun help - Shows this help menu"));
		assertTrue(run("paintgun").contains("/paintgun [player|help]"));
	}

	@Test
	public void shooting() throws Exception {
		start("{}");
		// Puts wool with data 14 at y 65, z 6, in the path of a snowball fired from Steve's eye
		// height of 65.62 heading +z; Steve gives himself the gun, gives Alex one, then fires.
		run("set 0 65 6 WOOL:14", "Steve /paintgun", "Steve /paintgun Alex", "Steve use");
		assertTrue(run("block 0 65 6").contains("STAINED_CLAY:"));
		// A second hit, a player without PaintGun.use and an empty hand paint nothing.
		assertTrue(run("Steve use", "Alex use", "join Bob PaintGun.use", "Bob use").contains("You do not have permission to use the PaintGun"));
		// The test expects the painted block to be wool again after these 80 ticks plus the 10
		// that run adds.
		for (int tick = 0; tick < 80; tick++) {
			server.tick();
		}
		assertTrue(run("block 0 65 6").contains("WOOL:14"));
		run("Steve use");
		// Steve paints the block again, then the server stops; the block must read wool right
		// after onDisable.
		assertTrue(run("stop", "block 0 65 6").contains("WOOL:14"));
	}

	@Test
	public void updater() throws Exception {
		// The files service names each entry after its jar, so this lists PaintGun v1.0, equal to
		// the running 1.0, and nothing is downloaded.
		Path jar = Files.write(Paths.get("target/files/78794/PaintGun v1.0.jar"), "1.0".getBytes());
		assertTrue(start("{}").contains("PaintGun is up to date"));
		// Renaming the jar to v1.1 makes the listed version newer, so the served bytes "1.0" must
		// land in plugins/update under the running jar's name.
		Files.move(jar, jar = jar.resolveSibling("PaintGun v1.1.jar"));
		assertTrue(start("{}").contains("Downloaded PaintGun v1.1"));
		assertEquals("1.0", new String(Files.readAllBytes(folder.resolve("plugins/update/PaintGun.jar"))));
		Files.delete(jar);
	}

	@Test
	public void metrics() throws Exception {
		String printed = start("{}");
		// The first report is sent at once on a timer thread, so the test waits for the services
		// stub to print it; out keeps collecting after start.
		Thread.sleep(1000);
		assertTrue((printed + out).contains("metrics report: plugin=PaintGun&version=1.0"));
		// A base with no protocol makes the metrics URL invalid, so setup fails and the plugin is
		// expected to print its error.
		System.setProperty("paintgun.metrics", "nowhere");
		assertTrue(start("{}").contains("Unable to submit Metric data"));
		System.setProperty("paintgun.metrics", "http://localhost:25599");
	}
}
