// Stand-ins for Bukkit's ItemStack and PlayerInventory.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.inventory.meta.ItemMeta

class ItemStack(val type: Material, val amount: Int) {
	/**
	 * The meta is shared here; Bukkit's getItemMeta returns a copy.
	 */
	var itemMeta = ItemMeta()

	fun hasItemMeta() = itemMeta.displayName != null || itemMeta.lore != null

	override fun toString() = "$type x$amount ${itemMeta.displayName} ${itemMeta.lore}"
}

class PlayerInventory {
	val items = ArrayList<ItemStack>()

	fun addItem(item: ItemStack) {
		items.add(item)
	}
}
