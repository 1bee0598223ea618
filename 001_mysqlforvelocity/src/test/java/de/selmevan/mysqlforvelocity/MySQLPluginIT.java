/*
 * Builds a plugins folder holding the packaged plugin jar and a one-class jar for ProbePlugin,
 * runs stubs.velocity.VelocityProxy over it in a child JVM, and checks the captured console
 * output. The probe jar carries only its descriptor and its class, so the probe lines show that
 * the MySQL driver and Configurate's YAML loader reached it from mysqlforvelocity-1.0.jar and
 * worked. The module jar, target/test-classes and ../stubs/target/classpath.txt must already be
 * built.
 */
package de.selmevan.mysqlforvelocity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velocitypowered.api.plugin.Plugin;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MySQLPluginIT {
    @TempDir
    Path dir;

    @Test
    void anotherPluginLoadsTheBundledLibrariesThroughThisPlugin() throws Exception {
        Path plugins = Files.createDirectories(dir.resolve("plugins"));
        Files.copy(Path.of("target/mysqlforvelocity-1.0.jar"), plugins.resolve("mysqlforvelocity-1.0.jar"));
        // Turns the binary name into a jar resource path, e.g.
        // de.selmevan.mysqlforvelocity.ProbePlugin becomes
        // de/selmevan/mysqlforvelocity/ProbePlugin.class; this path is the entry name and also
        // locates the compiled file.
        String probeClass = ProbePlugin.class.getName().replace('.', '/') + ".class";
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(plugins.resolve("probe.jar")))) {
            jar.putNextEntry(new JarEntry("velocity-plugin.json"));
            jar.write(("{\"id\":\"probe\",\"name\":\"Probe\",\"version\":\"1.0\",\"main\":\"" + ProbePlugin.class.getName() + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
            jar.putNextEntry(new JarEntry(probeClass));
            jar.write(Files.readAllBytes(Path.of("target/test-classes", probeClass)));
        }

        // the stand-in proxy runs on the stubs and their runtime libraries only, not on this module's
        String classpath = Path.of(Plugin.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                + File.pathSeparator + Files.readString(Path.of("../stubs/target/classpath.txt")).trim();
        Path output = dir.resolve("proxy.out");
        // This file becomes the child's standard input, so the proxy gets a /stop line instead of
        // waiting on a console; the asserts below expect exit code 0 and Proxy stopped.
        Path input = Files.writeString(dir.resolve("proxy.in"), "/stop\n");
        Process proxy = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classpath, "stubs.velocity.VelocityProxy", plugins.toString(), dir.resolve("data").toString())
                .redirectErrorStream(true).redirectOutput(output.toFile()).redirectInput(input.toFile()).start();
        // waitFor returns false after 60 seconds instead of throwing; destroyForcibly then makes
        // sure no proxy outlives the test.
        boolean ended = proxy.waitFor(60, TimeUnit.SECONDS);
        proxy.destroyForcibly();
        String text = Files.readString(output);

        // This is checked before exitValue, which throws while a process is still running, so a
        // timeout shows up as a failed assertion that carries the output.
        assertTrue(ended, text);
        assertEquals(0, proxy.exitValue(), text);
        assertTrue(text.contains("Loaded plugin mysqlandconfigurateforvelocity 1.0.1-RELEASE (" + MySQLPlugin.class.getName() + ")"), text);
        assertTrue(text.contains("Enabled plugin mysqlandconfigurateforvelocity"), text);
        assertTrue(text.contains("Enabled plugin probe"), text);
        // The jar names come from ProbePlugin.jarOf and tie each class to the copied plugin jar.
        assertTrue(text.contains("probe: com.mysql.cj.jdbc.Driver from mysqlforvelocity-1.0.jar"), text);
        assertTrue(text.contains("probe: org.spongepowered.configurate.yaml.YamlConfigurationLoader from mysqlforvelocity-1.0.jar"), text);
        assertTrue(text.contains("probe: database.host = db.example"), text);
        assertTrue(text.contains("Proxy stopped"), text);
    }
}
