/*
 * Answers questions about storage type names, and loads a JDBC driver class from a jar in its own
 * class loader.
 */
package welsara;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

// Companion of SqlDatabase (LOGGER_CONTEXT): storage-type families and loading a JDBC driver from its jar.
final class StorageTypes {
    public final boolean matches(@NotNull String type) {
        // Only names in SqlDatabase.universalTypes match; accepts is the same test.
        return SqlDatabase.universalTypes.contains(type);
    }

    public final boolean accepts(@NotNull String type) {
        return this.matches(type);
    }

    public final boolean isSupported(@NotNull String type) {
        // A type counts as supported exactly when SqlDatabase does not call it local.
        return !SqlDatabase.isLocalType(type);
    }

    public final String formatName(@NotNull String type) {
        return type;
    }

    public final Driver load(@NotNull ConnectionInfo info, @NotNull File jar) throws Exception {
        // A missing path or a directory gives null rather than an error.
        if (!jar.isFile()) {
            return null;
        }
        // The parent is Driver's own loader, so the loaded class implements the same
        // java.sql.Driver type the cast expects.
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, Driver.class.getClassLoader());
        try {
            // The class name is whatever info.getJdbcUrl() returns. It is initialised and built
            // through its no-argument constructor.
            return (Driver) Class.forName(info.getJdbcUrl(), true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            // On success the loader stays open, because the driver's classes still need it. On
            // reflection or linkage failure it is closed before FileLoadException names the jar.
            loader.close();
            throw new FileLoadException(jar);
        }
    }

    public StorageTypes(DefaultConstructorMarker marker) {
    }
}
