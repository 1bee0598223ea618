// Stand-in Bukkit server: the console command sender, which prints what it is sent.
package stubs.bukkit;

import org.bukkit.command.ConsoleCommandSender;

final class StandInConsole implements ConsoleCommandSender {
    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
