// Stand-in Bukkit server: the services manager, where the highest-priority provider of a service wins.
package stubs.bukkit;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

final class StandInServicesManager implements ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new ConcurrentHashMap<>();

    /**
     * The plugin argument is ignored here, unlike Bukkit, which keeps it with the registration.
     */
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.computeIfAbsent(service, key -> new CopyOnWriteArrayList<>()).add(new RegisteredServiceProvider<>(provider, priority));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        List<RegisteredServiceProvider<?>> registered = providers.get(service);
        if (registered == null) {
            return null;
        }
        return (RegisteredServiceProvider<T>) registered.stream().max(Comparator.comparing(RegisteredServiceProvider::getPriority)).orElse(null);
    }
}
