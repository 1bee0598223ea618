// Stand-in Bukkit server: the plugin manager, which keeps the plugins and calls @EventHandler methods by priority.
package stubs.bukkit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public final class StandInPluginManager implements PluginManager {
    private final BukkitServer server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final List<Registration> handlers = new CopyOnWriteArrayList<>();

    StandInPluginManager(BukkitServer server) {
        this.server = server;
    }

    void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getDescription().getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin is not required to be enabled here; Bukkit throws
        // IllegalPluginAccessException when registering for a disabled plugin.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                plugin.getLogger().severe(plugin.getDescription().getName() + " attempted to register an invalid EventHandler method signature \""
                        + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Registration(listener, plugin, method, handler.priority(), handler.ignoreCancelled(),
                    method.getParameterTypes()[0].asSubclass(Event.class)));
        }
    }

    @Override
    public void callEvent(Event event) {
        if (event.isAsynchronous()) {
            if (server.isPrimaryThread()) {
                throw new IllegalStateException(event.getClass().getSimpleName() + " may only be triggered asynchronously.");
            }
            fireEvent(event);
        } else {
            // A synchronous event called off the server thread is accepted here; Bukkit throws
            // IllegalStateException because such events may only be triggered synchronously.
            synchronized (this) {
                fireEvent(event);
            }
        }
    }

    private void fireEvent(Event event) {
        List<Registration> matching = new ArrayList<>();
        for (Registration registration : handlers) {
            // isInstance lets a handler for a parent class see every subclass event, whereas
            // Bukkit dispatches through each event class's HandlerList. Bukkit also skips the
            // handlers of disabled plugins, which this loop never does.
            if (registration.eventType.isInstance(event)) {
                matching.add(registration);
            }
        }
        matching.sort(Comparator.comparing(registration -> registration.priority));
        for (Registration registration : matching) {
            if (registration.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                registration.method.invoke(registration.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                registration.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                        + " to " + registration.plugin.getDescription().getName(), cause);
            }
        }
    }

    public void unregister(Listener listener) {
        handlers.removeIf(registration -> registration.listener == listener);
    }

    public void unregister(Plugin plugin) {
        handlers.removeIf(registration -> registration.plugin == plugin);
    }

    private static final class Registration {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final EventPriority priority;
        final boolean ignoreCancelled;
        final Class<? extends Event> eventType;

        Registration(Listener listener, Plugin plugin, Method method, EventPriority priority, boolean ignoreCancelled, Class<? extends Event> eventType) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.priority = priority;
            this.ignoreCancelled = ignoreCancelled;
            this.eventType = eventType;
        }
    }
}
