// Stand-in for Bukkit's JavaPlugin: the server sets its description and jar; its config is
// plugins/<name>/config.yml, read and written by SnakeYAML.
package org.bukkit.plugin.java

import java.io.*
import org.bukkit.Bukkit
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.plugin.PluginDescriptionFile
import org.yaml.snakeyaml.*

abstract class JavaPlugin {
	lateinit var description: PluginDescriptionFile
	lateinit var file: File
	private var config: FileConfiguration? = null
	val server get() = Bukkit.server
	val configFile get() = File(file.parentFile, description.name + "/config.yml")

	open fun onEnable() {}

	open fun onDisable() {}

	fun getCommand(name: String) = description.commands[name]

	// Bukkit also applies the jar's config.yml as defaults; this stub reads only the file.
	fun getConfig(): FileConfiguration {
		if (config == null) {
			config = FileConfiguration()
			if (configFile.exists()) {
				config!!.map = Yaml().load(FileReader(configFile))
			}
		}
		return config!!
	}

	fun saveConfig() {
		val options = DumperOptions()
		options.defaultFlowStyle = DumperOptions.FlowStyle.BLOCK
		configFile.parentFile.mkdirs()
		val writer = FileWriter(configFile)
		Yaml(options).dump(getConfig().map, writer)
		writer.close()
	}
}
