/*
 * Sets the cancel reason on a BungeeCord LoginEvent from any CharSequence and ignores other event
 * types. The public constructor taking a DefaultConstructorMarker only delegates to the private
 * one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

import net.md_5.bungee.api.event.LoginEvent;

import org.jetbrains.annotations.NotNull;

final class LoginCanceller {
    /**
     * The text is converted with toString before it reaches the event.
     */
    public final void setCancelReason2(@NotNull Object event, @NotNull CharSequence cancelReason) {
        if (event instanceof LoginEvent) {
            ((LoginEvent) event).setCancelReason(cancelReason.toString());
        }
    }

    public LoginCanceller(DefaultConstructorMarker constructorMarker) {
        this();
    }

    private LoginCanceller() {
    }
}
