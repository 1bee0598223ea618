// Stand-in for Velocity's com.velocitypowered.api.event.player.PlayerChatEvent.
package com.velocitypowered.api.event.player;

import com.velocitypowered.api.proxy.Player;

public final class PlayerChatEvent {
    private final Player player;
    private final String message;
    private ChatResult result = ChatResult.allowed();

    public PlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public ChatResult getResult() {
        return result;
    }

    /**
     * A null result is stored as given in this stub, unlike Velocity, whose setResult rejects null
     * with a NullPointerException.
     */
    public void setResult(ChatResult result) {
        this.result = result;
    }

    public static final class ChatResult {
        private final boolean allowed;

        private ChatResult(boolean allowed) {
            this.allowed = allowed;
        }

        public boolean isAllowed() {
            return allowed;
        }

        public static ChatResult allowed() {
            return new ChatResult(true);
        }

        public static ChatResult denied() {
            return new ChatResult(false);
        }
    }
}
