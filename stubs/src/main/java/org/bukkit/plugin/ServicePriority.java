// Stand-in for Bukkit's org.bukkit.plugin.ServicePriority (the highest registration wins).
package org.bukkit.plugin;

/**
 * Only Normal exists here; Bukkit also has Lowest, Low, High and Highest.
 */
public enum ServicePriority {
    Normal
}
