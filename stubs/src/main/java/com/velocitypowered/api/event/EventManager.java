// Stand-in for Velocity's com.velocitypowered.api.event.EventManager.
package com.velocitypowered.api.event;

public interface EventManager {
    void register(Object plugin, Object listener);

    void unregisterListener(Object plugin, Object listener);

    void unregisterListeners(Object plugin);
}
