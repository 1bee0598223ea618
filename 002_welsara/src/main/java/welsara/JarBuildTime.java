package welsara;
import kotlin.text.StringsKt;
import kotlin.jdk7.AutoCloseableKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

final class JarBuildTime {
    protected final static JarBuildTime instance = new JarBuildTime();
    /**
     * Gets the time of the {@link JarBuildTime} class entry in the plugin jar.
     * Reading stops at the first entry without a name.
     * @return entry time divided by 1000, or 0 when the entry is not found
     */
    public final long getBuildTime() throws IOException {
        long mostRecentTime = -1;
        String jarPath = ClassScanner.getClassPath(JarBuildTime.class);
        File jar = new File(jarPath);

        JarInputStream zip = new JarInputStream(new FileInputStream(jar));
        Throwable cause = null;
        try {
            while (true) {
                JarEntry entry = zip.getNextJarEntry();
                if (entry == null) break;
                String name = entry.getName();
                if (name == null) break;
                // "a/b/C.class" -> "a.b.C"
                if (name.length() > 6) name = StringsKt.replace(name, '/', '.', false).substring(0, name.length() - 6);
                long time = entry.getTime();

                if (Preconditions.equalsNullSafe(name, JarBuildTime.class.getName())) mostRecentTime = time;
            }
        } catch (Throwable e) {
            cause = e;
            throw e;
        } finally {
            AutoCloseableKt.closeFinally(zip, cause);
        }

        return mostRecentTime / 1000L;
    }
    private JarBuildTime() {}
}
