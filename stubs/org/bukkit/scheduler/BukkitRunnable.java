// Stand-in for Bukkit's BukkitRunnable: a task that the server's scheduler runs later.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
	public void runTaskLater(JavaPlugin plugin, long delay)
	{
		plugin.getServer().runTaskLater(plugin, this, delay);
	}
}
