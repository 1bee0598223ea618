/*
 * Launches each host main class from the stubs jar as a separate JVM and checks the captured
 * console output for the plugin's load, enable and disable lines. Before each launch, the built
 * welsara jar is copied into a plugins folder under the test's temporary directory. The console
 * input always ends with /stop. All three tests go through start, which shares the per-test dir
 * field, so the jar copy, input file and output file land in a fresh folder each time. start
 * returns only after asserting three things: the process ended within a minute, it exited with
 * code 0, and the plugin wrote config.yml into its data folder. Each test then only inspects the
 * printed text.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each stand-in host started as its run/*.sh starts it, with the built plugin jar in its plugins folder.
class HostStartIT {
    /**
     * The field is not static, so JUnit makes a fresh directory for every test method and the
     * Files.copy calls in start never meet an existing target.
     */
    @TempDir
    Path dir;

    @Test
    void bungeeCordEnablesThePluginAndDisablesItAtStop() throws Exception {
        // BungeeCord gets the bare temporary directory as its only argument and keeps plugin data
        // inside plugins, so config.yml is expected under plugins/welsara; no console lines
        // precede /stop.
        String text = start(dir.resolve("plugins"), dir.resolve("plugins/welsara"), "", "stubs.bungee.BungeeProxy", dir.toString());

        assertTrue(text.contains("[INFO] Loaded plugin welsara version 2.11.1"), text);
        assertTrue(text.contains("[INFO] Enabled plugin welsara version 2.11.1"), text);
        // A tab followed by "at " marks a stack trace frame, so this asserts no exception was
        // printed during the whole run.
        assertFalse(text.contains("\tat "), text);
        // endsWith holds only if the stop message is the very last thing printed, so nothing may
        // be written after shutdown.
        assertTrue(text.endsWith("Stopped.\n"), text);
    }

    @Test
    void velocityEnablesThePluginNextTo001AndDisablesItAtStop() throws Exception {
        // The folder is made here, ahead of start, because the 001 jar must be copied into it
        // first; start's own createDirectories then finds it already present.
        Path plugins = Files.createDirectories(dir.resolve("plugins"));
        // The relative path resolves against the JVM working directory, so the 001 module must
        // already be packaged beside this one; the copy throws if that jar is absent.
        Files.copy(Path.of("../001_mysqlforvelocity/target/mysqlforvelocity-1.0.jar"), plugins.resolve("mysqlforvelocity-1.0.jar"));
        // Velocity takes two arguments, the plugins folder and a separate data root, so the
        // plugin's data folder is data/welsara rather than a folder inside plugins.
        String text = start(plugins, dir.resolve("data/welsara"), "", "stubs.velocity.VelocityProxy", plugins.toString(), dir.resolve("data").toString());

        assertTrue(text.contains("Loaded plugin welsara 2.11.1 (welsara.VelocityPlugin)"), text);
        // The trailing newline pins the end of the line, so a longer message that merely begins
        // the same way would not satisfy it.
        assertTrue(text.contains("Enabled plugin welsara\n"), text);
        assertFalse(text.contains("\tat "), text);
        assertTrue(text.endsWith("Proxy stopped\n"), text);
    }

    // Under the placeholders no module is found, so the command registry is missing: a plugin.yml command
    // reaches BukkitPlugin.onCommand, which meets no registry, and the server answers with its internal error.
    @Test
    void bukkitEnablesThePluginRoutesItsCommandToItAndDisablesItAtStop() throws Exception {
        String text = start(dir.resolve("plugins"), dir.resolve("plugins/welsara"), "sbe74a17e\n", "stubs.bukkit.BukkitServer", dir.toString());

        assertTrue(text.contains("[INFO] [Server] Enabling welsara v2.11.1"), text);
        assertTrue(text.contains("[SEVERE] [Server] Unhandled exception executing command 'sbe74a17e' in plugin welsara"), text);
        assertTrue(text.contains("An internal error occurred while attempting to perform this command"), text);
        // The first frame's position equals the onCommand frame's position only when the first
        // printed frame is BukkitPlugin.onCommand, so the exception must surface straight from
        // that method.
        assertEquals(text.indexOf("\tat "), text.indexOf("\tat welsara.BukkitPlugin.onCommand("), text);
        // The last frame lying before the Disabling line means every stack trace was printed
        // before shutdown began, so disabling itself printed none.
        assertTrue(text.lastIndexOf("\tat ") < text.indexOf("[INFO] [Server] Disabling welsara"), text);
    }

    // Puts 002's jar into the plugins folder, runs the host class with the stubs jar and their libraries,
    // feeds the console lines and /stop, and returns what the host printed; the plugin's data folder holds its config.yml.
    private String start(Path plugins, Path dataFolder, String lines, String... host) throws Exception {
        Files.createDirectories(plugins);
        // Files.copy without options throws if the target exists, which the fresh directory rules
        // out; the source path is relative, so target must already hold the packaged plugin.
        Files.copy(Path.of("target/welsara-1.0.jar"), plugins.resolve("welsara-1.0.jar"));
        // The child runs on the same Java installation as the test via java.home. Its classpath is
        // the stubs jar followed by the dependency list from classpath.txt, trimmed so a final
        // newline is not part of the last entry.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                "../stubs/target/stubs-1.0.jar" + File.pathSeparator + Files.readString(Path.of("../stubs/target/classpath.txt")).trim()));
        // host holds the main class name followed by its program arguments, so they go after the
        // classpath in that order.
        command.addAll(List.of(host));
        Path output = dir.resolve("host.out");
        // The input always ends with /stop, so the host shuts itself down after the fed lines;
        // with lines empty, /stop is the only input.
        Path input = Files.writeString(dir.resolve("host.in"), lines + "/stop\n");
        // stderr is merged into the output file so stack traces appear in the text the tests
        // search, and stdin comes from a file so the child never waits on the test's own input.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output.toFile()).redirectInput(input.toFile()).start();
        // waitFor returns false if the host still runs after 60 seconds; ended is asserted only
        // after the output is read so a failure message shows what was printed.
        boolean ended = process.waitFor(60, TimeUnit.SECONDS);
        // Kills a host that hung so it does not outlive the test; on a process that already ended
        // it changes nothing.
        process.destroyForcibly();
        String text = Files.readString(output);

        assertTrue(ended, text);
        assertEquals(0, process.exitValue(), text);
        assertTrue(Files.isRegularFile(dataFolder.resolve("config.yml")), text);
        return text;
    }
}
