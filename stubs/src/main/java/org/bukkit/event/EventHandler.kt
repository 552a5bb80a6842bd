// Stand-ins for Bukkit's Listener and EventHandler.
package org.bukkit.event

interface Listener

@Retention(AnnotationRetention.RUNTIME)
annotation class EventHandler
