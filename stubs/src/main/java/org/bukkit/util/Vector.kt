// Stand-ins for Bukkit's Vector, and BlockIterator: the blocks along a ray, in order.
package org.bukkit.util

import org.bukkit.*
import org.bukkit.block.Block

class Vector(var x: Double, var y: Double, var z: Double) {
	fun normalize(): Vector {
		val length = Math.sqrt(x * x + y * y + z * z)
		x /= length
		y /= length
		z /= length
		return this
	}
}

class BlockIterator(world: World, start: Vector, direction: Vector, yOffset: Double, maxDistance: Int) {
	val blocks = LinkedHashSet<Block>()

	init {
		// Sampling every twentieth of a step can skip corner blocks that Bukkit's exact traversal
		// returns.
		for (step in 0..maxDistance * 20) {
			blocks.add(Location(start.x, start.y + yOffset, start.z).add(direction, step / 20.0).block)
		}
	}

	val iterator = blocks.iterator()

	fun hasNext() = iterator.hasNext()

	fun next() = iterator.next()
}
