// Stand-in for Velocity's console command source: holds every permission, prints what it is sent.
package stubs.velocity;

import com.velocitypowered.api.command.CommandSource;
import net.kyori.adventure.audience.MessageType;
import net.kyori.adventure.identity.Identity;
import net.kyori.adventure.text.Component;

final class ConsoleSource implements CommandSource {
    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void sendMessage(Identity source, Component message, MessageType type) {
        VelocityProxy.print("CONSOLE", message);
    }
}
