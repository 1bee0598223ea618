/*
 * Constants: a version string and three table names, each taken from ColumnType.toString.
 */
package welsara;

final class ConfigKeys {
   public static final String VERSION = "2.11.1";
   public static final String bansTable = ColumnType.BAN.toString();
   public static final String historyTable = ColumnType.LEGACY.toString();
   public static final String playersTable = ColumnType.PLAYERS.toString();
}
