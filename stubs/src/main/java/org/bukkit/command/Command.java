// Stand-in for Bukkit's org.bukkit.command.Command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private List<String> aliases = new ArrayList<>();
    private String permission;
    private String permissionMessage;
    /**
     * Starts empty, whereas Bukkit's Command(name) constructor sets the usage to a slash followed
     * by the name.
     */
    private String usage = "";

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public Command setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
        return this;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }

    public boolean testPermission(CommandSender target) {
        if (permission == null || permission.isEmpty()) {
            return true;
        }
        for (String p : permission.split(";")) {
            if (target.hasPermission(p)) {
                return true;
            }
        }
        if (permissionMessage == null) {
            target.sendMessage("You do not have permission to perform this command.");
        } else if (!permissionMessage.isEmpty()) {
            for (String line : permissionMessage.replace("<permission>", permission).split("\n")) {
                target.sendMessage(line);
            }
        }
        return false;
    }
}
