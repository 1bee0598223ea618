// Stand-in for Velocity's event manager: calls the @Subscribe methods of registered listeners by event type.
package stubs.velocity;

import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class VelocityEventManager implements EventManager {
    private record Handler(Object plugin, Object listener, Method method) {
    }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool();

    @Override
    public void register(Object plugin, Object listener) {
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    // Handlers run in the order they were added, and the @Subscribe order that
                    // Velocity sorts handlers by is ignored here.
                    handlers.add(new Handler(plugin, listener, method));
                }
            }
        }
    }

    @Override
    public void unregisterListener(Object plugin, Object listener) {
        handlers.removeIf(handler -> handler.plugin == plugin && handler.listener == listener);
    }

    @Override
    public void unregisterListeners(Object plugin) {
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    <E> E fire(E event) {
        fire(event, null);
        return event;
    }

    /** Calls the handlers of one plugin (or of all when plugin is null); false if one of them failed. */
    boolean fire(Object event, Object plugin) {
        boolean ok = true;
        for (Handler handler : handlers) {
            if ((plugin != null && handler.plugin != plugin) || !handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                Object result = handler.method.invoke(handler.listener, event);
                if (result instanceof EventTask task) {
                    if (task.requiresAsync()) {
                        CompletableFuture.runAsync(task::execute, async).join();
                    } else {
                        task.execute();
                    }
                }
            } catch (Exception e) {
                ok = false;
                System.out.println("Error in " + handler.method + " for " + event.getClass().getSimpleName());
                (e.getCause() != null ? e.getCause() : e).printStackTrace(System.out);
            }
        }
        return ok;
    }
}
