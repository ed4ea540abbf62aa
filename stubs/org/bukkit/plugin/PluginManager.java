// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager
{
	public final List<Plugin> plugins = new ArrayList<Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, Plugin plugin)
	{
		listeners.add(listener);
	}

	public Plugin[] getPlugins()
	{
		return plugins.toArray(new Plugin[0]);
	}

	// hands the event to each @EventHandler method whose parameter takes it
	public void callEvent(Event event)
	{
		for (Listener listener : listeners)
		{
			for (Method method : listener.getClass().getMethods())
			{
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(listener, event);
					}
					catch (ReflectiveOperationException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
