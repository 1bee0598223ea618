package welsara;
import org.json.simple.JSONObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class NamedOption {
   private final String name;
   private final JSONObject fallback;
   private final boolean enabled;

   public final String getName() {
      return this.name;
   }

   public final JSONObject getFallback() {
      return this.fallback;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   // The names MessageComponentBuilder uses: the text, its component tree and whether it has one.
   public final String getText() { return this.name; }
   public final JSONObject getComponent() { return this.fallback; }
   public final boolean hasComponent() { return this.enabled; }

   public NamedOption(@NotNull String name, @Nullable JSONObject fallback, boolean enabled) {
      this.name = name;
      this.fallback = fallback;
      this.enabled = enabled;
   }

   // Applies the default values for the arguments flagged in the mask
   public NamedOption(String name, JSONObject fallback, boolean enabled, int mask, DefaultConstructorMarker marker) {
      this(name, (mask & 2) != 0 ? null : fallback, (mask & 4) != 0 ? false : enabled);
   }
}
