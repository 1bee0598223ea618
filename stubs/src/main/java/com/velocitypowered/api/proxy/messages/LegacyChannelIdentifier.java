// Stand-in for Velocity's com.velocitypowered.api.proxy.messages.LegacyChannelIdentifier: a plugin channel by its plain name.
package com.velocitypowered.api.proxy.messages;

/**
 * Two instances with the same name are not equal in this stub, which keeps Object's equals, unlike
 * Velocity.
 */
public final class LegacyChannelIdentifier implements ChannelIdentifier {
    private final String name;

    public LegacyChannelIdentifier(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        return name;
    }
}
