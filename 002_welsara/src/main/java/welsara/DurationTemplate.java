/*
 * Immutable bundle of a permission string with a DurationRange and a DurationLimits; the
 * permission and limits have getters, while the range is read only by toString.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

// One entry of the punishment order: the permission that selects it and its limits
final class DurationTemplate {
   @NotNull
   private final String permission;
   @NotNull
   private final DurationRange range;
   @NotNull
   private final DurationLimits limits;

   public DurationTemplate(@NotNull String permission, @NotNull DurationRange range, @NotNull DurationLimits limits) {
      this.permission = permission;
      this.range = range;
      this.limits = limits;
   }

   public final String getPermission() {
      return this.permission;
   }

   /**
    * Returns the DurationLimits object itself.
    */
   public final DurationLimits getHandler() {
      return this.limits;
   }

   public String toString() {
      return "DurationTemplate(permission=" + this.permission + ", range=" + this.range + ", limits=" + this.limits + ')';
   }
}
