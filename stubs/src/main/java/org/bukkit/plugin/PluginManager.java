// Stand-in for Bukkit's PluginManager: calls each @EventHandler method whose parameter type the event is, subclasses included.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                handlers.add(Map.entry(listener, m));
            }
        }
    }

    public <T extends Event> T callEvent(T event) {
        // Runs handlers in registration order, with no priorities.
        for (Map.Entry<Listener, Method> h : handlers) {
            if (!h.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.getValue().invoke(h.getKey(), event);
            } catch (ReflectiveOperationException e) {
                // Throws, where Bukkit logs the failure and goes on to the next handler.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + h.getKey(), e);
            }
        }
        return event;
    }
}
