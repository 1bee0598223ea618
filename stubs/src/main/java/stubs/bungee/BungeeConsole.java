// Stands in for BungeeCord's ConsoleCommandSender: prints what it is sent and holds every permission.
package stubs.bungee;

import java.util.Collection;
import java.util.Collections;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.BaseComponent;

class BungeeConsole implements CommandSender {
    public String getName() {
        return "CONSOLE";
    }

    /**
     * Prints straight to standard output, where BungeeCord's console logs the message through the
     * proxy logger.
     */
    public void sendMessage(String message) {
        System.out.println(message);
    }

    public void sendMessages(String... messages) {
        for (String message : messages) {
            this.sendMessage(message);
        }
    }

    public void sendMessage(BaseComponent... message) {
        this.sendMessage(BaseComponent.toLegacyText(message));
    }

    public void sendMessage(BaseComponent message) {
        this.sendMessage(message.toLegacyText());
    }

    public Collection<String> getGroups() {
        return Collections.emptySet();
    }

    public void addGroups(String... groups) {
        throw new UnsupportedOperationException("Console may not have groups");
    }

    public void removeGroups(String... groups) {
        throw new UnsupportedOperationException("Console may not have groups");
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public void setPermission(String permission, boolean value) {
        throw new UnsupportedOperationException("Console has all permissions");
    }

    public Collection<String> getPermissions() {
        return Collections.emptySet();
    }
}
