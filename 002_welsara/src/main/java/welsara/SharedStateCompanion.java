/*
 * Holds state shared by all SqlDatabase instances: a per-thread timestamp formatter, and the
 * connection settings each database last applied. isUnchanged both checks the current settings and
 * records them, so one call per pool setup is enough to tell whether the pool can be kept or must
 * be rebuilt.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.zaxxer.hikari.HikariDataSource;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class SharedStateCompanion {
   /**
    * SimpleDateFormat is not safe to share between threads, so each thread lazily gets its own
    * instance.
    */
   private final ThreadLocal dateFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
   /**
    * Weak keys let an entry vanish once its SqlDatabase is no longer reachable.
    */
   private final Map<SqlDatabase, List<Object>> applied = new WeakHashMap<>();

   public SharedStateCompanion(DefaultConstructorMarker marker) {
      this();
   }

   private SharedStateCompanion() {
   }

   public final ThreadLocal getDateFormat() {
      return this.dateFormat;
   }

   // True when the pool is open and was built from the same storage type and connection settings.
   public final synchronized boolean isUnchanged(SqlDatabase database, String storageType, Config config) {
      List<Object> settings = Arrays.asList(storageType, config.getAddress(), config.getDatabase(), config.getConnectionOptions(),
            config.getUsername(), config.getPassword(), config.getConnectionTimeout(), config.getMinConnections(),
            config.getMaxConnections(), config.getIdleTimeout(), config.getMaxLifetime());
      HikariDataSource pool = database.getPool();
      boolean open = pool != null && !pool.isClosed();
      // put always stores the new list and returns the previous one. The first call for a database
      // compares against null and returns false. Settings are recorded even when the pool is
      // closed.
      return settings.equals(this.applied.put(database, settings)) && open;
   }
}
