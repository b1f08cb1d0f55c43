// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;

/** Every registered handler of the running server, called by reflection in registration order. */
public class HandlerList {
	private static final List<Listener> listeners = new ArrayList<Listener>();
	private static final List<Method> methods = new ArrayList<Method>();

	public static void register(Listener listener) {
		for (Method method : listener.getClass().getDeclaredMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				listeners.add(listener);
				methods.add(method);
			}
	}

	public static void unregisterAll(Listener listener) {
		for (int i = listeners.size() - 1; i >= 0; i--)
			if (listeners.get(i) == listener) {
				listeners.remove(i);
				methods.remove(i);
			}
	}

	public static void unregisterAll() {
		listeners.clear();
		methods.clear();
	}

	/** A handler that throws is logged, and the others still run, as on a server. */
	public static void callEvent(Event event) {
		for (int i = 0; i < methods.size(); i++)
			if (methods.get(i).getParameterTypes()[0].isInstance(event))
				try {
					methods.get(i).invoke(listeners.get(i), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to "
							+ listeners.get(i).getClass().getName(), e.getCause() != null ? e.getCause() : e);
				}
	}
}
