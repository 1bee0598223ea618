/*
 * Runs the plugin's SQL on a single connection, which may be null. Statements are built from
 * ColumnType table names and fixed column lists, and every value is bound through Query.
 * Punishment rows become Punishment objects, and player rows become TargetInfo through
 * PunishmentManager. When no type is given, lookups span every punishment table and keep the
 * newest by start time. Public methods without a throws clause pass SQLException on unchecked
 * through rethrow. The session also fills and drains the cross-server sync queue, and close gives
 * the connection back.
 */
package welsara;

import java.io.Closeable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One database session: a pooled connection and the reads and writes on the plugin's tables.
 * Values always go in as parameters; the column names below are the session's own.
 */
class DatabaseSession implements Closeable {
   protected final PluginHost plugin;
   /**
    * May be null: statement methods then throw, while isOpen, flush and close treat it as nothing
    * to do.
    */
   protected final Connection connection;
   /**
    * Insert order for punishment rows: insert binds values in exactly this order, so both must
    * change together.
    */
   private static final String[] PUNISHMENT_COLUMNS = {"uuid", "ip", "reason", "banned_by_uuid", "banned_by_name", "server_scope", "server_origin", "time", "until", "template", "silent", "ipban", "active"};
   /**
    * Joined into 'a = ?, b = ?' form by updatePunishment0, whose bind order follows this array.
    */
   private static final String[] REMOVAL_COLUMNS = {"removed_by_uuid", "removed_by_name", "removed_by_reason", "removed_by_date"};
   /**
    * Insert order for player rows, matching the values array in savePlayer0.
    */
   private static final String[] PLAYER_COLUMNS = {"name", "uuid", "ip", "date"};
   /**
    * The first entry is the generated id. send0 drops it with substring(3), the length of 'id,'.
    * pollSyncQueue0 reads columns by index into this array.
    */
   private static final String[] SYNC_COLUMNS = {"id", "type", "message", "server", "target"};
   /**
    * Only the warnings table has this column: readEntry reads WARN rows' active state from it, and
    * acknowledge sets it.
    */
   private static final String WARNED_COLUMN = "warned";
   /**
    * Set by setExecutor; once set, getActor returns it for every later removal in this session.
    */
   private String[] executor;

   DatabaseSession(@NotNull PluginHost plugin, @Nullable Connection connection) {
      this.plugin = plugin;
      this.connection = connection;
   }

   public final PluginHost getPlugin() {
      return this.plugin;
   }

   public final SqlDatabase getOwner() {
      // Providers are looked up on the host at each call, not cached.
      return (SqlDatabase) this.plugin.getProvider(SqlDatabase.class);
   }

   public final PunishmentManager getManager() {
      return (PunishmentManager) this.plugin.getProvider(PunishmentManager.class);
   }

   public final ConfigManager getSettings() {
      return (ConfigManager) this.plugin.getProvider(ConfigManager.class);
   }

   public final String describe() {
      return this.getOwner().describe();
   }

   public final long getTime() {
      // The owner's adjusted clock dates removals and player rows.
      return this.getOwner().getAdjustedTime();
   }

   public boolean isUnavailable() {
      return this.connection == null;
   }

   public boolean isLocked() {
      return false;
   }

   // A session is open while it holds uncommitted work.
   public final boolean isOpen() throws SQLException {
      return this.connection != null && !this.connection.getAutoCommit();
   }

   public final void flush() throws SQLException {
      // Commits only in manual-commit mode; with no connection, nothing happens.
      if (this.isOpen()) {
         this.connection.commit();
      }
   }

   @Override
   public void close() {
      try {
         // Close errors go to the owner's handleError and are not thrown, so close can always run
         // in cleanup.
         if (this.connection != null) {
            this.connection.close();
         }
      } catch (SQLException e) {
         this.getOwner().handleError(e);
      }
   }

   /**
    * Names who acts in this session (name, uuid, server): the removals it makes record that actor. The
    * flag is false at every call.
    */
   public final void setExecutor(@Nullable String name, @Nullable String uuid, @Nullable String server, boolean flag) {
      // Stored as given, nulls included: getActor uses index 0 as the name and index 1 as the
      // uuid, and the flag is not kept.
      this.executor = new String[]{name, uuid, server};
   }

   // The named executor, else the sender of the running command, else the console: name, uuid.
   private String[] getActor() {
      // The named executor wins over the running command, so a removal made on someone's behalf is
      // credited to them.
      if (this.executor != null) {
         return this.executor;
      }
      CommandSender2 sender = (CommandSender2) BaseTask.defaultHandler.getLocalStore().get();
      if (sender == null) {
         sender = this.plugin.getCurrentUser();
      }
      // Only name and uuid, while an executor array also carries the server.
      return new String[]{sender.getName(), sender.getUuid()};
   }

   public final Statement getStatement() throws SQLException {
      return this.requireConnection().createStatement();
   }

   public final Query prepare(@NotNull CharSequence sql) throws SQLException {
      String text = sql.toString();
      // Every statement requests generated keys so insert can read the new id; Query keeps the SQL
      // text with it.
      return new Query(this.requireConnection().prepareStatement(text, Statement.RETURN_GENERATED_KEYS), text);
   }

   public final Query query(@NotNull CharSequence sql) throws SQLException {
      return this.prepare(sql);
   }

   private Connection requireConnection() throws SQLException {
      if (this.connection == null) {
         // The message is only the class name, for example DatabaseSession.
         throw new SQLException(this.getClass().getSimpleName());
      }
      return this.connection;
   }

   public final boolean exists(@NotNull String table, @Nullable String catalog) throws SQLException {
      DatabaseMetaData meta = this.requireConnection().getMetaData();
      // Tries the name as given, then in upper and lower case, because drivers store identifiers
      // in different cases; the first hit wins. For example, bans is also looked up as BANS and
      // bans.
      for (String name : new String[]{table, table.toUpperCase(Locale.ENGLISH), table.toLowerCase(Locale.ENGLISH)}) {
         // Per JDBC getTables, a null catalog does not narrow the search.
         try (ResultSet set = meta.getTables(catalog, null, name, null)) {
            if (set.next()) {
               return true;
            }
         }
      }
      return false;
   }

   public static boolean exists$default(DatabaseSession session, String table, String catalog, int mask, Object marker) throws SQLException {
      // Bit 2 marks catalog as omitted, so null is used.
      if ((mask & 2) != 0) {
         catalog = null;
      }
      return session.exists(table, catalog);
   }

   public final boolean hasColumn(@NotNull ColumnType table, @NotNull String column) throws SQLException {
      return this.hasColumn(table.toString(), column);
   }

   private boolean hasColumn(String table, String column) throws SQLException {
      DatabaseMetaData meta = this.requireConnection().getMetaData();
      for (String name : new String[]{table, table.toUpperCase(Locale.ENGLISH), table.toLowerCase(Locale.ENGLISH)}) {
         // At most nine lookups: three spellings of the table times three of the column.
         for (String col : new String[]{column, column.toUpperCase(Locale.ENGLISH), column.toLowerCase(Locale.ENGLISH)}) {
            try (ResultSet set = meta.getColumns(null, null, name, col)) {
               if (set.next()) {
                  return true;
               }
            }
         }
      }
      return false;
   }

   // Runs the given statement when the column is missing, or always with force.
   public final void ensureColumn(@NotNull String table, @NotNull String column, @NotNull String sql, boolean force) throws SQLException {
      // With force, the column test is skipped entirely.
      if (force || !this.hasColumn(table, column)) {
         try (Statement statement = this.getStatement()) {
            statement.execute(sql);
         }
      }
   }

   public final void insert(@NotNull Punishment punishment) throws SQLException {
      String[] columns = PUNISHMENT_COLUMNS;
      StringBuilder marks = new StringBuilder();
      for (int i = 0; i < columns.length; i++) {
         // One mark per column: the 13 punishment columns give '?,?,...' with 13 marks.
         marks.append(i == 0 ? "?" : ",?");
      }
      try (Query query = this.prepare("INSERT INTO " + tableOf(punishment.getType()) + " (" + String.join(",", columns) + ") VALUES (" + marks + ')')) {
         // Values follow PUNISHMENT_COLUMNS one for one, with isCancelable filling the active
         // column.
         query.bind(punishment.getUuid(), punishment.getIp(), String.valueOf(punishment.getReason()), punishment.getExecutorUuid(), punishment.getExecutorName(), punishment.getScope(), punishment.getServerOrigin(),
               punishment.getStart(), punishment.getEnd(), punishment.getKind(), punishment.isSilent(), punishment.isIpBased(), punishment.isCancelable());
         query.getStatement().executeUpdate();
         // The generated id becomes the punishment's serial id; if no key comes back, the serial
         // id is left as it was.
         try (ResultSet keys = query.getStatement().getGeneratedKeys()) {
            if (keys.next()) {
               punishment.setSerialId(keys.getLong(1));
            }
         }
      } catch (java.io.IOException e) {
         // IOException from Query is wrapped, so callers only ever see SQLException.
         throw new SQLException(e);
      }
   }

   // The stored id of the punishment: the newest row with its player and start time.
   public final long getId(@NotNull Punishment punishment) throws SQLException {
      // A higher id means a later insert, so ordering by id descending puts the newest first, and
      // only that first row is read.
      try (Query query = this.prepare("SELECT id FROM " + tableOf(punishment.getType()) + " WHERE uuid = ? AND time = ? ORDER BY id DESC")) {
         query.bind(punishment.getUuid(), punishment.getStart());
         try (ResultSet set = query.getStatement().executeQuery()) {
            // -1 when no row matches.
            return set.next() ? set.getLong(1) : -1L;
         }
      } catch (java.io.IOException e) {
         throw new SQLException(e);
      }
   }

   public final Punishment readEntry(@NotNull ResultSet set, @NotNull PunishmentType2 type) throws SQLException {
      // Columns are read by name, so their position in the table does not matter; 0 and null fill
      // the last two constructor arguments.
      Punishment punishment = new Punishment(type, set.getString("uuid"), set.getString("ip"), set.getString("reason"), set.getString("banned_by_uuid"), set.getString("banned_by_name"),
            set.getString("server_scope"), set.getString("server_origin"), set.getLong("time"), set.getLong("until"), set.getByte("template"), set.getBoolean("silent"),
            set.getBoolean("ipban"), set.getBoolean("active"), set.getLong("removed_by_date"), 0, null);
      punishment.setSerialId(set.getLong("id"));
      // For WARN rows, warned overrides the active column.
      if (type == PunishmentType2.WARN) {
         punishment.setActive(set.getBoolean(WARNED_COLUMN));
      }
      return punishment;
   }

   public final List readAll(@NotNull ResultSet set, @NotNull PunishmentType2 type) throws SQLException {
      List list = new ArrayList();
      // Reads the rest of the result set; an empty set gives an empty list.
      while (set.next()) {
         list.add(this.readEntry(set, type));
      }
      return list;
   }

   // With a scope, only rows whose scope matches it by the command argument rule (an empty or global scope matches any).
   private List select(ColumnType table, String where, @Nullable String scope, int maxRows, Object... values) throws SQLException {
      // Without a scope, the database applies maxRows directly.
      if (scope == null) {
         return this.select(table, where, maxRows, values);
      }
      // With a scope, every match is fetched (0 means no row limit), then filtered here by
      // comparing each row's scope as text, and only afterwards cut to maxRows.
      List rows = this.select(table, where, 0, values);
      rows.removeIf(row -> !ExemptionUtils.Companion.argumentsMatch(String.valueOf(((Punishment) row).getScope()), scope));
      // Example: maxRows 1 with three rows left returns a new list holding only the newest;
      // maxRows 0 keeps them all.
      return maxRows > 0 && rows.size() > maxRows ? new ArrayList(rows.subList(0, maxRows)) : rows;
   }

   private List select(ColumnType table, String where, int maxRows, Object... values) throws SQLException {
      // table and where are joined into the SQL text, so they must come from this class; only the
      // values are bound. Rows come newest first by time.
      try (Query query = this.prepare("SELECT * FROM " + table + " WHERE " + where + " ORDER BY time DESC")) {
         query.bind(values);
         // In JDBC, setMaxRows(0) means no limit.
         query.getStatement().setMaxRows(maxRows);
         try (ResultSet set = query.getStatement().executeQuery()) {
            // The table's own type decides how rows are read.
            return this.readAll(set, table.getType());
         }
      } catch (java.io.IOException e) {
         throw new SQLException(e);
      }
   }

   private static ColumnType tableOf(PunishmentType2 type) {
      ColumnType table = ColumnType.of(type);
      // A type without a table fails at once instead of building SQL with a null table name.
      if (table == null) {
         throw new IllegalArgumentException(String.valueOf(type));
      }
      return table;
   }

   private static List<ColumnType> tablesOf(@Nullable PunishmentType2 type) {
      // A null type means every punishment table.
      return type == null ? ColumnType.Companion.all() : Collections.singletonList(tableOf(type));
   }

   /**
    * Latest punishment of the uuid, or of the ip where the punishment is an IP punishment. With
    * history set, inactive ones count too; with uuidOnly set, the ip is not matched.
    */
   public final Punishment findPunishment(@Nullable String uuid, @Nullable String ip, @Nullable PunishmentType2 type, @Nullable String scope, boolean history, boolean uuidOnly) {
      try {
         return this.findPunishment0(uuid, ip, type, scope, history, uuidOnly);
      } catch (SQLException e) {
         throw rethrow(e);
      }
   }

   private Punishment findPunishment0(@Nullable String uuid, @Nullable String ip, @Nullable PunishmentType2 type, @Nullable String scope, boolean history, boolean uuidOnly) throws SQLException {
      // Example: uuid u, ip x and history false give '(uuid = ? OR (ipban = ? AND ip = ?)) AND
      // active = ?', bound to u, true, x, true.
      String where = uuidOnly || ip == null ? "uuid = ?" : "(uuid = ? OR (ipban = ? AND ip = ?))";
      List values = new ArrayList();
      values.add(uuid);
      if (!uuidOnly && ip != null) {
         values.add(true);
         values.add(ip);
      }
      if (!history) {
         where += " AND active = ?";
         values.add(true);
      }
      Punishment latest = null;
      // Each table contributes at most its newest match. The latest start time across tables wins,
      // and on a tie the row from the earlier table stays.
      for (ColumnType table : tablesOf(type)) {
         List found = this.select(table, where, scope, 1, values.toArray());
         if (!found.isEmpty() && (latest == null || ((Punishment) found.get(0)).getStart() > latest.getStart())) {
            latest = (Punishment) found.get(0);
         }
      }
      // null when no table has a match.
      return latest;
   }

   public final Punishment findPunishment(@Nullable String uuid, @Nullable String ip, @Nullable PunishmentType2 type, @Nullable String scope, boolean history) {
      return this.findPunishment(uuid, ip, type, scope, history, false);
   }

   public static Punishment findPunishment$default(DatabaseSession session, String uuid, String ip, PunishmentType2 type, String scope, boolean history, boolean uuidOnly, int mask, Object marker) throws SQLException {
      // Each set bit restores one default: 2 gives no ip, 4 gives BAN, 8 gives no scope, 16 gives
      // active only, and 32 allows ip matching.
      if ((mask & 2) != 0) {
         ip = null;
      }
      if ((mask & 4) != 0) {
         type = PunishmentType2.BAN;
      }
      if ((mask & 8) != 0) {
         scope = null;
      }
      if ((mask & 16) != 0) {
         history = false;
      }
      if ((mask & 32) != 0) {
         uuidOnly = false;
      }
      return session.findPunishment(uuid, ip, type, scope, history, uuidOnly);
   }

   public final Punishment findById(long id, @NotNull PunishmentType2 type, @Nullable String scope) throws SQLException {
      // Only an active punishment is found by id; a removed one gives null.
      List found = this.select(tableOf(type), "id = ? AND active = ?", scope, 1, id, true);
      return found.isEmpty() ? null : (Punishment) found.get(0);
   }

   // Latest punishment of the type issued by the given staff uuid.
   public final Punishment findLatestByActor(@Nullable String actorUuid, @NotNull PunishmentType2 type, @Nullable String scope) throws SQLException {
      // Removed punishments count too, since active is not tested.
      List found = this.select(tableOf(type), "banned_by_uuid = ?", scope, 1, actorUuid);
      return found.isEmpty() ? null : (Punishment) found.get(0);
   }

   // Every punishment of the player (name or uuid), latest first.
   public final List findPunishments(@NotNull String target) throws SQLException {
      // A name resolves through the players table; an unknown name is searched as given.
      String uuid = this.resolveUuid(target);
      List all = new ArrayList();
      for (ColumnType table : ColumnType.Companion.all()) {
         all.addAll(this.select(table, "uuid = ?", 0, uuid));
      }
      // The per-table lists are read one after another, and this sort by Punishment's compareTo is
      // what merges them.
      Collections.sort(all);
      return all;
   }

   public final List getPunishments(@NotNull CommandSender2 sender, @NotNull PunishmentType2 type, boolean history, int limit) throws SQLException {
      // limit becomes maxRows, so 0 returns every row.
      return history
            ? this.select(tableOf(type), "uuid = ?", limit, sender.getUuid())
            : this.select(tableOf(type), "uuid = ? AND active = ?", limit, sender.getUuid(), true);
   }

   // Active punishments of the type, page by page (offset counts pages).
   public final List listPage(@NotNull PunishmentType2 type, @NotNull Number offset, @NotNull Number perPage) throws SQLException {
      // Example: offset 2 with perPage 10 skips 20 rows, fetches at most 30 and returns rows 21 to
      // 30; past the end the list is empty.
      int skip = offset.intValue() * perPage.intValue();
      List rows = this.select(tableOf(type), "active = ?", skip + perPage.intValue(), true);
      return new ArrayList(rows.subList(Math.min(skip, rows.size()), rows.size()));
   }

   public final int count(@NotNull ColumnType table, @Nullable String player, boolean activeOnly) {
      try {
         return this.count0(table, player, activeOnly);
      } catch (SQLException e) {
         throw rethrow(e);
      }
   }

   private int count0(@NotNull ColumnType table, @Nullable String player, boolean activeOnly) throws SQLException {
      // The '1 = 1' term lets ' AND active = ?' be appended whether or not a player was given.
      String where = player == null ? "1 = 1" : "uuid = ?";
      List values = new ArrayList();
      if (player != null) {
         // A player name is turned into its uuid first; an unknown name is matched as given.
         values.add(this.resolveUuid(player));
      }
      if (activeOnly) {
         where += " AND active = ?";
         values.add(true);
      }
      return this.countWhere(table, where, values.toArray());
   }

   public static int count$default(DatabaseSession session, ColumnType table, String player, boolean activeOnly, int mask, Object marker) {
      // Bit 2 drops the player so every row is counted, and bit 4 includes removed punishments.
      if ((mask & 2) != 0) {
         player = null;
      }
      if ((mask & 4) != 0) {
         activeOnly = false;
      }
      return session.count(table, player, activeOnly);
   }

   public final long countSince(@NotNull String uuid, long since) throws SQLException {
      long total = 0L;
      for (ColumnType table : ColumnType.Companion.all()) {
         // Counts rows in all tables, active or not, whose start time is at or after since.
         total += this.countWhere(table, "uuid = ? AND time >= ?", uuid, since);
      }
      return total;
   }

   private int countWhere(ColumnType table, String where, Object... values) throws SQLException {
      try (Query query = this.prepare("SELECT COUNT(*) FROM " + table + " WHERE " + where)) {
         query.bind(values);
         try (ResultSet set = query.getStatement().executeQuery()) {
            // 0 when no row comes back.
            return set.next() ? set.getInt(1) : 0;
         }
      } catch (java.io.IOException e) {
         throw new SQLException(e);
      }
   }

   // The next step of the entry's ladder: how often the player already got this template.
   public final int getNextIndex(@NotNull ConfigEntry entry, @NotNull String uuid) throws SQLException {
      int given = 0;
      for (ColumnType table : ColumnType.Companion.all()) {
         // Counts every earlier punishment with this template in all tables, removed ones
         // included.
         given += this.countWhere(table, "uuid = ? AND template = ?", uuid, entry.getKind());
      }
      // Clamped to the ladder: with 3 items and 5 earlier punishments the index is 2; with none it
      // is 0. An empty ladder gives max(0, -1), which is 0.
      return Math.max(0, Math.min(given, entry.getItems().size() - 1));
   }

   public final List removeActive(@NotNull String uuid, @NotNull PunishmentType2 type, @Nullable String scope, int limit) throws SQLException {
      // Only active punishments are taken, up to limit, and 0 takes them all.
      List removed = this.select(tableOf(type), "uuid = ? AND active = ?", scope, limit, uuid, true);
      String[] actor = this.getActor();
      for (Object punishment : removed) {
         // Every removal is credited to one actor, resolved once before the loop; touch true also
         // stamps the in-memory objects.
         this.updatePunishment(actor[1], actor[0], null, (Punishment) punishment, true);
      }
      return removed;
   }

   // Marks the punishment as removed by the given staff member.
   public final void updatePunishment(@Nullable String uuid, @Nullable String name, @Nullable String reason, @NotNull Punishment punishment, boolean touch) {
      try {
         this.updatePunishment0(uuid, name, reason, punishment, touch);
      } catch (SQLException e) {
         throw rethrow(e);
      }
   }

   private void updatePunishment0(@Nullable String uuid, @Nullable String name, @Nullable String reason, @NotNull Punishment punishment, boolean touch) throws SQLException {
      // One timestamp serves as both the removal date and the modification time.
      long now = this.getTime();
      // Builds 'UPDATE t SET active = ?, removed_by_uuid = ?, removed_by_name = ?,
      // removed_by_reason = ?, removed_by_date = ? WHERE id = ?'.
      try (Query query = this.prepare("UPDATE " + tableOf(punishment.getType()) + " SET active = ?, " + String.join(" = ?, ", REMOVAL_COLUMNS) + " = ? WHERE id = ?")) {
         // Bound in the order of the SQL: active false, the four removal values, then the serial
         // id that alone selects the row.
         query.bind(false, uuid, name, reason, now, punishment.getSerialId());
         query.getStatement().executeUpdate();
      } catch (java.io.IOException e) {
         throw new SQLException(e);
      }
      if (touch) {
         // The row changes either way; touch only decides whether the object learns the new time.
         punishment.setModifiedAt(now);
      }
   }

   // Whether the stored player of the UUID is exempt from the type.
   public final boolean isExempt(@NotNull String uuid, @NotNull PunishmentType2 type) {
      try {
         // A uuid with no stored player is never exempt.
         String name = this.findName(uuid);
         return name != null && this.getManager().isExempt(name, uuid, type);
      } catch (SQLException e) {
         throw rethrow(e);
      }
   }

   // Marks the player's warnings as seen.
   public final void acknowledge(@NotNull String uuid) throws SQLException {
      try (Query query = this.prepare("UPDATE " + ColumnType.WARN + " SET " + WARNED_COLUMN + " = ? WHERE uuid = ?")) {
         // Every warning of the player is marked, active or not.
         query.bind(true, uuid);
         query.getStatement().executeUpdate();
      } catch (java.io.IOException e) {
         throw new SQLException(e);
      }
   }

   public final void refresh(boolean force) {
      // Reloads the owner's records through this session's connection, passing force on.
      this.getOwner().loadRecords(this, true, force);
   }

   private String resolveUuid(String target) throws SQLException {
      try {
         // A valid uuid is used in its canonical text form; anything else is looked up as a name
         // or ip.
         return UUID.fromString(target).toString();
      } catch (IllegalArgumentException e) {
         TargetInfo info = this.lookup(target);
         // An unknown target falls back to its own text, so later queries match on that raw text.
         return info == null ? target : info.getUuid();
      }
   }

   // The player row for a name, uuid or ip, most recent first.
   public final TargetInfo lookup(@NotNull String target) throws SQLException {
      int kind = Validation.classify(target);
      // Kind 1 selects the uuid column, kind 2 the ip column, and anything else a name match with
      // both sides lowercased, so ABC finds abc.
      List rows = kind == 1 ? this.players("uuid = ?", 1, Validation.normalize(target))
            : kind == 2 ? this.players("ip = ?", 1, target) : this.players("LOWER(name) = ?", 1, target.toLowerCase(Locale.ENGLISH));
      // maxRows 1 with ORDER BY date DESC gives the most recently seen row.
      return rows.isEmpty() ? null : (TargetInfo) rows.get(0);
   }

   public final String findName(@NotNull String uuid) throws SQLException {
      TargetInfo info = this.lookup(uuid);
      // Goes through lookup, so a name or an ip is accepted as well.
      return info == null ? null : info.getName();
   }

   public final List findByIp(@NotNull String ip, int limit) throws SQLException {
      return this.players("ip = ?", limit, ip);
   }

   public static List findByIp$default(DatabaseSession session, String ip, int limit, int mask, Object marker) throws SQLException {
      // Bit 2 drops the limit, so 0 returns every player seen with the ip.
      if ((mask & 2) != 0) {
         limit = 0;
      }
      return session.findByIp(ip, limit);
   }

   private List players(String where, int maxRows, Object... values) throws SQLException {
      try (Query query = this.prepare("SELECT * FROM " + ColumnType.PLAYERS + " WHERE " + where + " ORDER BY date DESC")) {
         query.bind(values);
         query.getStatement().setMaxRows(maxRows);
         List rows = new ArrayList();
         try (ResultSet set = query.getStatement().executeQuery()) {
            while (set.next()) {
               // PunishmentManager.readRecord turns each row into a record.
               rows.add(this.getManager().readRecord(set));
            }
         }
         return rows;
      } catch (java.io.IOException e) {
         throw new SQLException(e);
      }
   }

   // Inserts or updates the player's row; without force an unchanged row is left alone.
   public final void savePlayer(@Nullable String name, @NotNull String uuid, @Nullable String ip, boolean force) {
      try {
         this.savePlayer0(name, uuid, ip, force);
      } catch (SQLException e) {
         throw rethrow(e);
      }
   }

   private void savePlayer0(@Nullable String name, @NotNull String uuid, @Nullable String ip, boolean force) throws SQLException {
      // Whether a stored row exists decides between insert and update.
      TargetInfo stored = this.lookup(uuid);
      long now = this.getTime();
      String sql;
      Object[] values;
      if (stored == null) {
         sql = "INSERT INTO " + ColumnType.PLAYERS + " (" + String.join(",", PLAYER_COLUMNS) + ") VALUES (?,?,?,?)";
         // date holds the session's adjusted time as a Timestamp.
         values = new Object[]{name, uuid, ip, new java.sql.Timestamp(now)};
      } else {
         // A null ip keeps the stored one; a null name is written as null.
         String newIp = ip != null ? ip : stored.getIp();
         // Without force, an unchanged name and ip skip the write, so date is not refreshed
         // either. For example, the same name with ip null writes nothing.
         if (!force && java.util.Objects.equals(stored.getName(), name) && java.util.Objects.equals(stored.getIp(), newIp)) {
            return;
         }
         sql = "UPDATE " + ColumnType.PLAYERS + " SET name = ?, ip = ?, date = ? WHERE uuid = ?";
         values = new Object[]{name, newIp, new java.sql.Timestamp(now), uuid};
      }
      try (Query query = this.prepare(sql)) {
         query.bind(values);
         query.getStatement().executeUpdate();
      } catch (java.io.IOException e) {
         throw new SQLException(e);
      }
   }

   public static void savePlayer$default(DatabaseSession session, String name, String uuid, String ip, boolean force, int mask, Object marker) {
      // Bit 8 drops force.
      if ((mask & 8) != 0) {
         force = false;
      }
      session.savePlayer(name, uuid, ip, force);
   }

   // Queues a message for the other servers; target 0 means every server.
   public final void send(@NotNull SyncMessageType type, @NotNull Object message, long target) {
      try {
         this.send0(type, message, target);
      } catch (SQLException e) {
         throw rethrow(e);
      }
   }

   private void send0(@NotNull SyncMessageType type, @NotNull Object message, long target) throws SQLException {
      HostRecord self = this.getOwner().getTaskHandle();
      // 'id,type,message,server,target' minus its first three characters gives the four columns
      // that match the four marks.
      try (Query query = this.prepare("INSERT INTO " + ColumnType.SYNC_QUEUE + " (" + String.join(",", SYNC_COLUMNS).substring(3) + ") VALUES (?,?,?,?)")) {
         // The type goes in as its ordinal. The sender is this server's host id, or 0 when there
         // is none, and the message is stored as its toString.
         query.bind(type.ordinal(), message.toString(), self == null ? 0L : self.getId(), target);
         query.getStatement().executeUpdate();
      } catch (java.io.IOException e) {
         throw new SQLException(e);
      }
   }

   public final void send(@NotNull SyncMessageType type, @NotNull Object message) {
      this.send(type, message, 0L);
   }

   public static void send$default(DatabaseSession session, SyncMessageType type, Object message, long target, int mask, Object marker) {
      // Bit 4 drops the target, so 0 addresses every server.
      if ((mask & 4) != 0) {
         target = 0L;
      }
      session.send(type, message, target);
   }

   /**
    * Hands every sync message newer than lastProcessed that another server sent to this one (or to
    * all) to the listeners, and returns the newest id. The first poll only takes the newest id.
    */
   public final long pollSyncQueue(@NotNull Iterable listeners, long lastProcessed) {
      try {
         return this.pollSyncQueue0(listeners, lastProcessed);
      } catch (SQLException e) {
         throw rethrow(e);
      }
   }

   private long pollSyncQueue0(@NotNull Iterable listeners, long lastProcessed) throws SQLException {
      HostRecord self = this.getOwner().getTaskHandle();
      // Without a host record, this server counts as id 0.
      long selfId = self == null ? 0L : self.getId();
      // A negative start is clamped to 0 in the result, so the next poll starts from real ids.
      long newest = Math.max(lastProcessed, 0L);
      try (Query query = this.prepare("SELECT * FROM " + ColumnType.SYNC_QUEUE + " WHERE id > ? ORDER BY id")) {
         // Only rows after lastProcessed, in ascending order, so newest ends at the highest id
         // seen.
         query.bind(lastProcessed);
         try (ResultSet set = query.getStatement().executeQuery()) {
            while (set.next()) {
               // newest advances for every row, skipped ones included, so they are not read again.
               newest = Math.max(newest, set.getLong(SYNC_COLUMNS[0]));
               long server = set.getLong(SYNC_COLUMNS[3]);
               long target = set.getLong(SYNC_COLUMNS[4]);
               // Skipped are every row on the first poll (negative lastProcessed), this server's
               // own messages and those addressed to another server. Example: with selfId 3, a row
               // from server 5 with target 0 is handled and one with target 4 is skipped.
               if (lastProcessed < 0L || server == selfId || target != 0L && target != selfId) {
                  continue;
               }
               // The ordinal is read back by position, so SyncMessageType's order must match that
               // of the servers writing the queue.
               SyncMessageType type = SyncMessageType.values()[set.getInt(SYNC_COLUMNS[1])];
               String message = set.getString(SYNC_COLUMNS[2]);
               // The sending server's record goes to every listener together with the type and
               // text.
               HostRecord remote = this.getOwner().findEntry(this, server, true);
               for (Object listener : listeners) {
                  ((ReplyListener) listener).handleMessage(remote, type, message);
               }
               // Types that carry a permission are also passed to PunishmentManager.sendToSender.
               if (type.getPermission() != null) {
                  this.getManager().sendToSender(message, type);
               }
               if (type == SyncMessageType.PING) {
                  // A PING is answered with a REPLY addressed only to its sender.
                  this.send(SyncMessageType.REPLY, message, server);
               } else if (type == SyncMessageType.KICK) {
                  new PunishCommand(this.plugin).kickFromNetwork(message);
               } else if (type == SyncMessageType.STATUS) {
                  // Split at the first literal MessageSender.strings[0] into two parts; a missing
                  // second part becomes empty.
                  String[] parts = message.split(Pattern.quote(MessageSender.strings[0]), 2);
                  // Runs on this thread, not scheduled.
                  new StaffNoticeTask(this.plugin, parts[0], parts.length > 1 ? parts[1] : "", false).run();
               }
            }
         }
      } catch (java.io.IOException e) {
         throw new SQLException(e);
      }
      return newest;
   }

   // Moves the table's id sequence to just above its highest id, but never past limit.
   public final void resetSequence(@NotNull ColumnType table, @Nullable String column, long limit) throws SQLException {
      // The column defaults to id.
      String id = column == null ? "id" : column;
      try (Statement statement = this.getStatement()) {
         long next = 1L;
         // MAX on an empty table is SQL NULL, which getLong reads as 0, so next becomes 1.
         try (ResultSet set = statement.executeQuery("SELECT MAX(" + id + ") FROM " + table)) {
            if (set.next()) {
               next = set.getLong(1) + 1L;
            }
         }
         // Example: with a highest id of 41, limit 100 sets the counter to 42, while limit 10 caps
         // it at 10.
         statement.execute("ALTER TABLE " + table + " AUTO_INCREMENT = " + Math.min(next, limit));
      }
   }

   public static void resetSequence(DatabaseSession session, ColumnType table, String column, long limit, int mask, Object marker) throws SQLException {
      // Bit 2 drops the column, so id is used.
      if ((mask & 2) != 0) {
         column = null;
      }
      session.resetSequence(table, column, limit);
   }

   // Passes a checked exception on without declaring it, as the callers expect.
   static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets the throwable leave as it is, unwrapped; the declared return type
      // only lets callers write throw rethrow(e).
      throw (T) thrown;
   }
}
