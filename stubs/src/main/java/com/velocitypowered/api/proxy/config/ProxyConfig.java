// Stand-in for Velocity's com.velocitypowered.api.proxy.config.ProxyConfig.
package com.velocitypowered.api.proxy.config;

public interface ProxyConfig {
    boolean isOnlineMode();
}
