// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long currentTick;

	/**
	 * Returned ids can repeat, unlike Bukkit's task ids.
	 */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		tasks.put(task, currentTick + delay);
		return tasks.size();
	}

	// runs one tick and the tasks that fall due in it
	public void tick()
	{
		currentTick++;
		for (Runnable task : new ArrayList<Runnable>(tasks.keySet()))
		{
			if (tasks.get(task) <= currentTick)
			{
				tasks.remove(task);
				task.run();
			}
		}
	}
}
