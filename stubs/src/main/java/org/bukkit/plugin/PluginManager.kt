// Stand-ins for Bukkit's PluginManager and PluginDescriptionFile (what plugin.yml says).
package org.bukkit.plugin

import java.io.InputStream
import org.bukkit.command.Command
import org.bukkit.event.*
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

class PluginManager {
	val listeners = ArrayList<Listener>()

	fun registerEvents(listener: Listener, plugin: JavaPlugin) {
		listeners.add(listener)
	}

	fun callEvent(event: Any) {
		for (listener in listeners) {
			for (method in listener.javaClass.methods) {
				// Bukkit's handler priorities and ignoreCancelled are not applied here.
				if (method.isAnnotationPresent(EventHandler::class.java) && method.parameterTypes[0].isInstance(event)) {
					try {
						method.invoke(listener, event)
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
		}
	}
}

class PluginDescriptionFile(input: InputStream) {
	val yml: Map<String, Any> = Yaml().load(input)
	val commands = HashMap<String, Command>()
	val name get() = yml["name"] as String
	val version get() = yml["version"].toString()

	init {
		// Unlike Bukkit, a plugin.yml with no commands, or a command with no usage, fails here.
		val declared = yml["commands"] as Map<String, Map<String, String>>
		for (name in declared.keys) {
			commands[name] = Command(name, declared[name]!!["usage"]!!)
		}
	}
}
