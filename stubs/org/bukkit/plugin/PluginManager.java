// Stand-in for Bukkit's PluginManager: the listeners' @EventHandler methods and the events delivered to them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private record Handler(JavaPlugin plugin, Listener listener, Method method)
	{
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for(Method method : listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(plugin, listener, method));
		}
	}

	public void unregisterEvents(JavaPlugin plugin)
	{
		handlers.removeIf(handler -> handler.plugin() == plugin);
	}

	public void callEvent(Event event)
	{
		for(Handler handler : handlers)
		{
			if(!handler.method().getParameterTypes()[0].isInstance(event)) continue;
			try
			{
				handler.method().invoke(handler.listener(), event);
			}catch(IllegalAccessException | InvocationTargetException e)
			{
				// One failing handler stops delivery and throws, unlike Bukkit, which logs the
				// error and calls the remaining handlers.
				throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin().getClass().getName(), e);
			}
		}
	}
}
