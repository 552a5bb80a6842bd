// Stand-ins for Bukkit's command types.
package org.bukkit.command

import org.bukkit.ChatColor

class Command(val label: String, val usage: String) {
	var executor: CommandExecutor? = null
}

interface CommandExecutor {
	fun onCommand(sender: CommandSender, cmd: Command, commandLabel: String, args: Array<String>): Boolean
}

/** Prints what it is sent. */
open class CommandSender {
	open fun sendMessage(message: String) = println(ChatColor.stripColor(message))
}

class ConsoleCommandSender : CommandSender()
