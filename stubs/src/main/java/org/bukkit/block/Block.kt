// Stand-in for Bukkit's Block.
package org.bukkit.block

import org.bukkit.*

class Block(val location: Location, type: Material) {
	var data: Byte = 0
	var type = type
		set(value) {
			field = value
			data = 0
		}
	val typeId get() = type.id
	val world get() = location.world

	override fun toString() = "$type:$data"
}
