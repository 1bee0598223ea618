/*
 * Maps each table to an optional PunishmentType2 and to its SQL name. The name is the enum
 * constant lowercased with Locale.ENGLISH. Lookups scan values() in declaration order.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The plugin's tables. The four punishment tables carry their PunishmentType2; toString() is the name used in SQL.
enum ColumnType {
   BAN(PunishmentType2.BAN),
   MUTE(PunishmentType2.MUTE),
   WARN(PunishmentType2.WARN),
   KICK(PunishmentType2.KICK),
   LEGACY(null),
   PLAYERS(null),
   SYNC(null),
   SYNC_QUEUE(null),
   SERVERS(null),
   SETTINGS(null);

   // The names SqlDatabase uses for the same tables.
   static final ColumnType PRIMARY = SERVERS, SPLIT_FIRST = BAN, SPLIT_SECOND = MUTE, EXTENDED = WARN, BASIC = KICK, BASE = KICK;

   private final PunishmentType2 type;
   @NotNull
   protected static final Companion Companion = new Companion();

   ColumnType(PunishmentType2 type) {
      this.type = type;
   }

   @Nullable
   public final PunishmentType2 getType() {
      return this.type;
   }

   /**
    * True only for the four punishment tables.
    */
   public final boolean isEnabled() {
      return this.type != null;
   }

   @NotNull
   public final String getColumnName(@NotNull Locale locale) {
      return this.name().toLowerCase(locale);
   }

   /**
    * Bit 1 of mask means no locale was supplied, so Locale.ENGLISH is used. For example, toString
    * passes null with mask 1, which turns BAN into "ban" whatever the default locale.
    */
   public static String tableName$default(ColumnType table, Locale locale, int mask, Object marker) {
      if ((mask & 1) != 0) {
         locale = Locale.ENGLISH;
      }
      return table.getColumnName(locale);
   }

   @Override
   public String toString() {
      return tableName$default(this, null, 1, null);
   }

   @NotNull
   public static ColumnType[] all() {
      // values() returns a new array on each call, so callers may modify it.
      return values();
   }

   @Nullable
   public static ColumnType of(@NotNull PunishmentType2 type) {
      // The first table with the same type wins. A null argument would match LEGACY, the first
      // table without a type.
      for (ColumnType table : values()) {
         if (table.type == type) {
            return table;
         }
      }
      return null;
   }

   static final class Companion {
      // The punishment tables only.
      @NotNull
      public final List<ColumnType> all() {
         // A new list is built on every call. It holds BAN, MUTE, WARN and KICK, in that order.
         List<ColumnType> tables = new ArrayList<>();
         for (ColumnType table : values()) {
            if (table.isEnabled()) {
               tables.add(table);
            }
         }
         return tables;
      }
   }
}
