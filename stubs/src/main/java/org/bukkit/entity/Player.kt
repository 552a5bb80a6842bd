// Stand-ins for Bukkit's entity types.
package org.bukkit.entity

import java.util.UUID
import org.bukkit.*
import org.bukkit.command.CommandSender
import org.bukkit.event.entity.ProjectileLaunchEvent
import org.bukkit.inventory.*
import org.bukkit.util.Vector

/** Has the permissions given at join, holds its first item, and looks south (+z). */
class Player(val name: String, val permissions: List<String>) : CommandSender() {
	val inventory = PlayerInventory()
	val location = Location(0.5, 64.0, 0.5)
	val world get() = location.world
	val itemInHand get() = if (inventory.items.isEmpty()) ItemStack(Material.AIR, 1) else inventory.items[0]

	override fun sendMessage(message: String) = super.sendMessage("$name: $message")

	/**
	 * Only permissions listed at join count; Bukkit also grants permissions to ops and the
	 * defaults declared in plugin.yml.
	 */
	fun hasPermission(permission: String) = permission in permissions

	fun launchProjectile(type: Class<Snowball>): Snowball {
		val snowball = Snowball(this, location.add(Vector(0.0, 1.62, 0.0), 1.0), Vector(0.0, 0.0, 1.5))
		Bukkit.pluginManager.callEvent(ProjectileLaunchEvent(snowball))
		Bukkit.server.snowballs.add(snowball)
		return snowball
	}
}

class Snowball(val shooter: Player, var location: Location, val velocity: Vector) {
	val uniqueId = UUID.randomUUID()
	val world get() = location.world
}

enum class EntityType { SNOWBALL }
