// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.WrappedChatComponent: a chat component as JSON.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {
    private final String json;

    private WrappedChatComponent(String json) {
        this.json = json;
    }

    public static WrappedChatComponent fromJson(String json) {
        // Keeps the text unparsed, while ProtocolLib parses it into a component.
        return new WrappedChatComponent(json);
    }

    public String getJson() {
        return json;
    }
}
