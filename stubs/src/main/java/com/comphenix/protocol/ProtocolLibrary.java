// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolLibrary: access to the protocol manager.
package com.comphenix.protocol;

import stubs.bukkit.StandInProtocolManager;

public final class ProtocolLibrary {
    private static final ProtocolManager manager = new StandInProtocolManager();

    public static ProtocolManager getProtocolManager() {
        return manager;
    }
}
