// Stand-in for Bukkit's FileConfiguration: nested maps, keyed by dotted paths.
package org.bukkit.configuration.file

class FileConfiguration {
	var map: MutableMap<String, Any?> = LinkedHashMap()

	fun contains(path: String) = get(path) != null

	fun getBoolean(path: String) = get(path) == true

	fun get(path: String): Any? {
		var value: Any? = map
		for (key in path.split(".")) {
			value = (value as? Map<*, *>)?.get(key)
		}
		return value
	}

	/**
	 * Setting null stores a null entry here; Bukkit removes the key.
	 */
	fun set(path: String, value: Any?) {
		val dot = path.lastIndexOf('.')
		var section = if (dot < 0) map else get(path.substring(0, dot))
		if (section !is MutableMap<*, *>) {
			section = LinkedHashMap<String, Any?>()
			set(path.substring(0, dot), section)
		}
		(section as MutableMap<String, Any?>)[path.substring(dot + 1)] = value
	}
}
