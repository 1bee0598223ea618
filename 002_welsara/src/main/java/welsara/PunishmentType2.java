/*
 * Kinds of punishment. Every name accessor returns the constant's name lowercased in the English
 * locale, so KICK gives kick whatever the default locale is.
 */
package welsara;

import java.util.Locale;

enum PunishmentType2 {
   BAN,
   MUTE,
   WARN,
   KICK;

   /**
    * These are aliases: DEFAULT is the BAN constant and WARNING is the WARN constant, not separate
    * values.
    */
   public static final PunishmentType2 DEFAULT = BAN;
   public static final PunishmentType2 WARNING = WARN;
   protected static final UtilityHolder companion = new UtilityHolder(null);

   public static PunishmentType2[] all() {
      return values();
   }

   public static PunishmentType2[] getAll() {
      return values();
   }

   public final String getName() {
      return this.name().toLowerCase(Locale.ENGLISH);
   }

   public final String getLabel() {
      return this.getName();
   }

   public final String getPermissionName() {
      return this.getName();
   }

   public final String getCommandName() {
      return this.getName();
   }
}
