/*
 * Static getters that hand back the configured names of the bans, history and players tables from
 * ConfigKeys.
 */
package welsara;

class SqlTables {
   public static final String getBansTable() {
      return ConfigKeys.bansTable;
   }

   public static final String getHistoryTable() {
      return ConfigKeys.historyTable;
   }

   public static final String getPlayersTable() {
      return ConfigKeys.playersTable;
   }
}
