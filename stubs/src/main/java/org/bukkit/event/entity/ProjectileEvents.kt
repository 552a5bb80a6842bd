// Stand-ins for Bukkit's projectile events.
package org.bukkit.event.entity

import org.bukkit.entity.*

class ProjectileLaunchEvent(val entity: Snowball)

class ProjectileHitEvent(val entity: Snowball) {
	val entityType get() = EntityType.SNOWBALL
}
