/*
 * Registers a library plugin with the Velocity proxy, which creates it through Guice and delivers
 * the proxy startup event to its handler.
 */
package de.selmevan.mysqlforvelocity;

import com.google.inject.Inject;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;

@Plugin(id = "mysqlandconfigurateforvelocity", name = "MySQL for Velocity", version = "1.0.1-RELEASE",
        description = "A library for all plugins using MySQL or Configurate-Yaml", authors = {"ExampleAuthor"})
public class MySQLPlugin {
    // Guice builds the instance through this no-argument constructor, so no proxy services are
    // injected.
    @Inject
    public MySQLPlugin() {}

    // Velocity registers the main plugin class as a listener automatically, so this runs once at
    // proxy startup.
    @Subscribe
    public void onProxyInitialization(ProxyInitializeEvent event) {

    }
}
