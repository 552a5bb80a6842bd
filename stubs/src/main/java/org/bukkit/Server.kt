// Stand-ins for Bukkit's org.bukkit types and server, not Minecraft: it enables the jars in plugins/,
// runs 20 ticks a second and takes the console lines that the README lists.
package org.bukkit

import java.io.File
import java.net.URLClassLoader
import java.util.logging.Logger
import org.bukkit.block.Block
import org.bukkit.command.*
import org.bukkit.entity.*
import org.bukkit.event.block.Action
import org.bukkit.event.entity.ProjectileHitEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.plugin.*
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.util.Vector

object Bukkit {
	@JvmStatic lateinit var server: Server
	@JvmStatic val logger: Logger = Logger.getGlobal()
	@JvmStatic val pluginManager get() = server.pluginManager

	/** The server runs the delayed tasks itself. */
	@JvmStatic val scheduler get() = server

	@JvmStatic fun broadcastMessage(message: String) {
		for (player in server.players.values) {
			player.sendMessage(message)
		}
		server.consoleSender.sendMessage(message)
	}
}

class Server(folder: File) {
	val world = World()
	val consoleSender = ConsoleCommandSender()
	val pluginManager = PluginManager()
	val players = HashMap<String, Player>()
	val plugins = ArrayList<JavaPlugin>()
	val tasks = HashMap<Runnable, Long>()
	val snowballs = ArrayList<Snowball>()
	val updateFolderFile = File(folder, "plugins/update")
	var ticks = 0L

	init {
		Bukkit.server = this
		// Unlike Bukkit, this stub never moves jars in from plugins/update and never calls onLoad
		// before onEnable.
		for (jar in File(folder, "plugins").listFiles()) {
			if (jar.name.endsWith(".jar")) {
				val loader = URLClassLoader(arrayOf(jar.toURI().toURL()))
				val description = PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"))
				val plugin = loader.loadClass(description.yml["main"] as String).newInstance() as JavaPlugin
				plugin.description = description
				plugin.file = jar
				plugins.add(plugin)
				plugin.onEnable()
			}
		}
	}

	fun getPlayer(name: String) = players[name]

	/** Runs one console line; false after stop. */
	fun run(line: String): Boolean {
		val words = line.split(" ")
		val player = players[words[0]]
		when (words[0]) {
			"join" -> players[words[1]] = Player(words[1], words.drop(2))
			"block" -> println(world.getBlockAt(words[1].toInt(), words[2].toInt(), words[3].toInt()))
			"set" -> {
				val type = words[4].split(":")
				val block = world.getBlockAt(words[1].toInt(), words[2].toInt(), words[3].toInt())
				block.type = Material.valueOf(type[0])
				block.data = if (type.size > 1) type[1].toByte() else 0
			}
			"inv" -> println(ChatColor.stripColor("${words[1]}: ${players[words[1]]!!.inventory.items}"))
			"stop" -> {
				for (plugin in plugins) {
					plugin.onDisable()
				}
				return false
			}
			else -> when {
				player == null -> dispatchCommand(consoleSender, line)
				words[1] == "use" -> pluginManager.callEvent(PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR))
				else -> dispatchCommand(player, line.substring(words[0].length + 2))
			}
		}
		return true
	}

	fun dispatchCommand(sender: CommandSender, line: String) {
		val words = line.split(" ")
		for (plugin in plugins) {
			val command = plugin.getCommand(words[0].lowercase()) ?: continue
			if (!command.executor!!.onCommand(sender, command, words[0], words.drop(1).toTypedArray())) {
				sender.sendMessage(command.usage.replace("<command>", words[0]))
			}
		}
	}

	/**
	 * The id returned is the current task count, which can repeat once tasks run, and scheduling
	 * the same Runnable again replaces its earlier time; Bukkit makes a new task with a unique id
	 * on each call.
	 */
	fun scheduleSyncDelayedTask(plugin: JavaPlugin, task: Runnable, delay: Long): Int {
		tasks[task] = ticks + delay
		return tasks.size
	}

	/** Runs the tasks due; each snowball flies 1.5 blocks. */
	fun tick() {
		ticks++
		for (task in ArrayList(tasks.keys)) {
			if (tasks[task]!! <= ticks) {
				tasks.remove(task)
				task.run()
			}
		}
		for (snowball in ArrayList(snowballs)) {
			for (step in 1..3) {
				val next = snowball.location.add(snowball.velocity, 1 / 3.0)
				if (next.block.typeId != 0) {
					snowballs.remove(snowball)
					pluginManager.callEvent(ProjectileHitEvent(snowball))
					break
				}
				snowball.location = next
			}
			snowball.velocity.y -= 0.03
		}
	}

	companion object {
		@JvmStatic fun main(args: Array<String>) {
			val server = Server(File("."))
			val input = System.`in`.bufferedReader()
			while (true) {
				while (input.ready()) {
					try {
						if (!server.run(input.readLine())) {
							return
						}
					} catch (e: RuntimeException) {
						e.printStackTrace()
					}
				}
				server.tick()
				Thread.sleep(50)
			}
		}
	}
}

/** The one world: flat, stone below y 64. */
class World {
	val blocks = HashMap<Location, Block>()

	fun getBlockAt(x: Int, y: Int, z: Int): Block {
		val location = Location(x.toDouble(), y.toDouble(), z.toDouble())
		if (location !in blocks) {
			blocks[location] = Block(location, if (y < 64) Material.STONE else Material.AIR)
		}
		return blocks[location]!!
	}

	/**
	 * Only prints; Bukkit plays the sound to nearby players.
	 */
	fun playSound(location: Location, sound: Sound, volume: Float, pitch: Float) = println("sound $sound at $location")

	fun playEffect(location: Location, effect: Effect, data: Int) = println("effect $effect at $location")
}

data class Location(val x: Double, val y: Double, val z: Double) {
	val world get() = Bukkit.server.world
	val block get() = world.getBlockAt(Math.floor(x).toInt(), Math.floor(y).toInt(), Math.floor(z).toInt())

	/**
	 * Returns a new Location, whereas Bukkit's add changes this one and returns it.
	 */
	fun add(vector: Vector, times: Double) = Location(x + vector.x * times, y + vector.y * times, z + vector.z * times)

	fun toVector() = Vector(x, y, z)

	override fun toString() = "$x $y $z"
}

enum class Material(val id: Int) {
	AIR(0), STONE(1), WOOL(35), STAINED_CLAY(159), DIAMOND_BARDING(419);

	companion object {
		@JvmStatic fun getMaterial(id: Int): Material? {
			for (material in values()) {
				if (material.id == id) {
					return material
				}
			}
			return null
		}
	}
}

enum class ChatColor(val code: Char) {
	GOLD('6'), GREEN('a'), AQUA('b'), RED('c');

	override fun toString() = "\u00a7$code"

	companion object {
		@JvmStatic fun translateAlternateColorCodes(alternate: Char, text: String) = text.replace(Regex("(?i)$alternate(?=[0-9a-fk-or])"), "\u00a7")

		/**
		 * Removes § together with whatever character follows it; Bukkit removes only § before a
		 * color or format code.
		 */
		@JvmStatic fun stripColor(text: String) = text.replace(Regex("\u00a7."), "")
	}
}

enum class Effect { MOBSPAWNER_FLAMES }

enum class Sound { CHICKEN_EGG_POP }
