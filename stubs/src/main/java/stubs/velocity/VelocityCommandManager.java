// Stand-in for Velocity's command manager: runs registered SimpleCommands by alias.
package stubs.velocity;

import com.velocitypowered.api.command.Command;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.command.SimpleCommand;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import net.kyori.adventure.text.Component;

final class VelocityCommandManager implements CommandManager {
    private record Invocation(CommandSource source, String[] arguments) implements SimpleCommand.Invocation {
    }

    private final Map<String, SimpleCommand> commands = new ConcurrentSkipListMap<>();

    @Override
    public void register(String alias, Command command, String... otherAliases) {
        // Only SimpleCommand is accepted, and any other Command type fails this cast, whereas
        // Velocity also registers raw and Brigadier commands.
        commands.put(alias.toLowerCase(Locale.ROOT), (SimpleCommand) command);
        for (String other : otherAliases) {
            commands.put(other.toLowerCase(Locale.ROOT), (SimpleCommand) command);
        }
    }

    Set<String> getAliases() {
        return commands.keySet();
    }

    void execute(CommandSource source, String line) {
        String[] parts = line.trim().split(" +");
        SimpleCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        Invocation invocation = new Invocation(source, Arrays.copyOfRange(parts, 1, parts.length));
        if (command == null || !command.hasPermission(invocation)) {
            source.sendMessage(Component.text("Unknown command"));
            return;
        }
        try {
            command.execute(invocation);
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
        }
    }
}
