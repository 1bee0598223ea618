// Stand-in for Bukkit's org.bukkit.event.EventPriority (handlers run in this order).
package org.bukkit.event;

/**
 * Only three priorities exist here; Bukkit also has HIGH, HIGHEST and MONITOR, run after NORMAL.
 */
public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL
}
