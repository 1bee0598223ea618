/*
 * Immutable name-and-UUID pair in which either part may be null. isEmpty is true when at least one
 * part is missing, e.g. a name with no UUID.
 */
package welsara;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

final class Profile {
   @Nullable
   private final String name;
   @Nullable
   private final UUID uuid;

   public Profile(@Nullable String name, @Nullable UUID uuid) {
      this.name = name;
      this.uuid = uuid;
   }

   public final String getName() {
      return this.name;
   }

   public final UUID getUuid() {
      return this.uuid;
   }

   public final boolean isEmpty() {
      return this.name == null || this.uuid == null;
   }
}
