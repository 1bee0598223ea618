// Stand-in for Velocity's plugin class loader: one per plugin jar, falling back to the other plugins' loaders.
package stubs.velocity;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class PluginClassLoader extends URLClassLoader {
    private static final Set<PluginClassLoader> LOADERS = new CopyOnWriteArraySet<>();

    static {
        ClassLoader.registerAsParallelCapable();
    }

    PluginClassLoader(URL jar) {
        super(new URL[]{jar}, PluginClassLoader.class.getClassLoader());
        LOADERS.add(this);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return loadClass(name, resolve, true);
    }

    private Class<?> loadClass(String name, boolean resolve, boolean checkOthers) throws ClassNotFoundException {
        try {
            return super.loadClass(name, resolve);
        } catch (ClassNotFoundException e) {
            if (checkOthers) {
                for (PluginClassLoader other : LOADERS) {
                    if (other != this) {
                        try {
                            return other.loadClass(name, resolve, false);
                        } catch (ClassNotFoundException ignored) {
                            // not in that plugin either
                        }
                    }
                }
            }
            throw e;
        }
    }
}
