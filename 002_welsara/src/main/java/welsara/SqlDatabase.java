package welsara;

import java.io.File;
import java.net.UnknownHostException;
import java.sql.Driver;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

import org.jetbrains.annotations.NotNull;

final class SqlDatabase
extends AbstractDatabase {
    private final ThreadLocal localSession = new ThreadLocal();
    private ConnectionPool2 dataSource;
    private AtomicBoolean connected2 = new AtomicBoolean();
    private final LazyValue cachedStorage = EmptyHandler.lazy((ValueSupplier) new ServiceLookup(this));
    private final LazyValue cachedHelper = EmptyHandler.lazy((ValueSupplier) new ServiceFetcherC(this));
    private QueryRunner batchExecutor;
    private long lastCheckTime;
    private ConnectionHandle activeHandle;
    private ConnectionHandle[] handles;
    private AtomicLong pendingCount;
    private boolean closed;
    private final AtomicBoolean quiet;
    private boolean ready;
    private byte state;
    private long lastUseTime;
    private long lastErrorTime;
    private int failureCount;
    private String lastMessage;
    protected static final int DEFAULT_TIMEOUT = 3000;
    private static final String GET_CONNECTION_CLASS;
    private static final String RESULT_READER_CLASS;
    private static final String QUERY_CLASS;
    protected static final Logger2 LOGGER_CONTEXT;
    private static String[] strings;

    static {
        // The strings must be loaded before the class-name constants below index into them.
        loadStrings();
        LOGGER_CONTEXT = new Logger2(null);
        GET_CONNECTION_CLASS = strings[659] + ConnectionGetter.class.getName() + strings[660];
        RESULT_READER_CLASS = strings[661] + ResultReader.class.getName() + strings[662];
        QUERY_CLASS = strings[663] + Query.class.getName() + strings[664];
    }

    public final Config2 getConnection2() {
        return (Config2) this.cachedStorage.get();
    }

    public final void connect(@NotNull Config2 settings) {
        long t = System.nanoTime();

        // The old pool reference is dropped first, so every early return below leaves dataSource
        // null.
        this.dataSource = (ConnectionPool2) null;

        Config cfg = settings.getConfig();

        String storageType = cfg.getStorageTypeRaw();

        List entries = listEntries(settings);
        ConnectionInfo db = findEntry(settings, storageType);
        // An unknown storage type logs the known entry names and aborts without connecting.
        if (db == null) {
            Collection names = (Collection) new ArrayList<>(cx.a((Iterable) entries, 10));
            for (ConnectionInfo entry : (Iterable<ConnectionInfo>) entries) {
                names.add(entry.getName());
            }
            String message = new StringBuilder().append(strings[486]).append(storageType).append(strings[487]).append((List) names).toString();

            this.plugin.getLogger().severe(message);

            return;
        }

        Driver driver = loadDriver$default(this, db, false, 2, null);
        // A missing driver aborts here without further logging.
        if (driver == null) {
            return;
        }

        String host = cfg.getHost();
        boolean sqlNetwork = DefaultSubclass.of(new String[]{strings[488], strings[489]}).contains(storageType);

        // Without an explicit port, append the default one for the configured type
        if (!e4.b((CharSequence) host, ':', false, 2, null)) {
            String variable2 = getConnection2().getConfig().getStorageTypeRaw();
            host = LOGGER_CONTEXT.isServerType(variable2)
                ? (host + strings[490])
                : (Preconditions.equalsNullSafe((Object) variable2, (Object) strings[491]) || Preconditions.equalsNullSafe((Object) variable2, (Object) strings[492])
                    ? (host + strings[493])
                    : host);
        }

        String typ = storageType;
        // Each case still compares with equals, since different strings can share a hash code.
        switch (typ.hashCode()) {
            case -894935028:
                if (typ.equals(strings[494])) {
                    host = new File(this.plugin.getDataFolder(), strings[498]).getPath();
                    this.batchExecutor = new LocalQueryRunner(this.plugin);
                }
                break;
            case 3274:
                if (typ.equals(strings[495])) {
                    host = new File(this.plugin.getDataFolder(), strings[497]).getAbsolutePath();
                }
                break;
            case 106616951:
                if (typ.equals(strings[496])) {
                    storageType = strings[499];
                }
                break;
            default:
                break;
        }

        // For types other than the first case, batchExecutor must already be set before connect
        // runs, or this call throws.
        String resolved = this.batchExecutor.resolve(host);
        String dbUrl = strings[500] + storageType + strings[501] + resolved;

        // Only types outside the network set get "/database" and the '?' before the prefix.
        if (!sqlNetwork) {
            dbUrl = dbUrl + '/' + cfg.getDatabaseUrl();
        }

        String prefix = cfg.getPrefix();
        // An empty prefix adds nothing to the URL.
        if (((CharSequence) prefix).length() > 0) {
            if (!sqlNetwork && !e4.a((CharSequence) prefix, '?', false, 2, null)) {
                prefix = '?' + prefix;
            }
            // The prefix is appended unless the type is the one in strings[505], or the type is
            // the one in strings[502] and the prefix equals one of two specific values.
            if ((!Preconditions.equalsNullSafe((Object) storageType, (Object) strings[502])
                    || !Preconditions.equalsNullSafe((Object) prefix, (Object) strings[503]) && !Preconditions.equalsNullSafe((Object) prefix, (Object) strings[504]))
                    && !Preconditions.equalsNullSafe((Object) storageType, (Object) strings[505])) {
                dbUrl = dbUrl + prefix;
            }
        }

        // Copy of the URL that is written to the log
        String safeUrl = e4.a(dbUrl, strings[506], strings[507], false, 4, null);
        if (Preconditions.equalsNullSafe((Object) storageType, (Object) strings[508])) {
            dbUrl = dbUrl + strings[509];
        }

        // The connect timeout is floored at 2000 ms, so a configured 500 becomes 2000, while 5000
        // stays 5000.
        long e = Math.max(2000L, cfg.getConnectTimeout());

        // Max age is the floored timeout only when the check passes; otherwise it is
        // Integer.MAX_VALUE.
        long maxAge = performCheck$default(this, new ConnectionCheck(this.plugin, null), getSession(), false, false, false, 24, null) ? e : Integer.MAX_VALUE;

        if (Preconditions.equalsNullSafe((Object) storageType, (Object) strings[510]) ||
                Preconditions.equalsNullSafe((Object) storageType, (Object) strings[511])) {
            // 2147483 is Integer.MAX_VALUE / 1000, so multiplying this cap by 1000 still fits in
            // an int. For these two types, an Integer.MAX_VALUE age from the check above is cut
            // down to it.
            maxAge = Math.min(maxAge, 2147483L);
        }

        if (settings.isDebug()) {
            settings.logUrl(dbUrl);
        }

        String str3 = strings[512];
        // Startup messages are suppressed while the silent flag is set.
        if (!getSilentFlag(this).get()) {
            this.plugin.getLogger().info(str3);
        }

        try {
            DriverRegistry.register(this.plugin.getLogger());

            PoolConfig poolConfig = new PoolConfig();
            poolConfig.setDriverName(strings[513]);
            poolConfig.setUrl(dbUrl);

            poolConfig.addProperty(strings[514], cfg.getUrl());
            poolConfig.addProperty(strings[515], cfg.getPrefixText());

            poolConfig.addProperty(strings[516], String.valueOf(e));
            poolConfig.addProperty(strings[517], String.valueOf(maxAge));

            String jdbcConn = strings[518];
            String jdbcConnOther = strings[519];
            poolConfig.addProperty(strings[520], strings[521]);
            poolConfig.addProperty(strings[522], jdbcConn);
            poolConfig.addProperty(strings[523], jdbcConn);
            poolConfig.addProperty(strings[524], jdbcConnOther);
            poolConfig.addProperty(strings[525], strings[526]);
            for (String s : new String[]{strings[527],
                    strings[528],
                    strings[529],
                    strings[530],
                    strings[531],
                    strings[532]}) {
                poolConfig.addProperty(s, strings[533]);
            }
            for (String s : new String[]{strings[534],
                    strings[535]}) {
                poolConfig.addProperty(s, strings[536]);
            }

            poolConfig.setConnectTimeout(e);
            // The idle timeout never exceeds 8000 ms: e = 3000 gives 3000, and e = 12000 gives
            // 8000.
            poolConfig.setIdleTimeout(Math.min(8000L, e));
            // The sync interval is set only when max retries and write timeout differ.
            if (cfg.getMaxRetries() != cfg.getWriteTimeout()) {
                poolConfig.setSyncInterval(cfg.getSyncInterval());
            }
            // Negative settings are clamped here: retries and age to 0, minimum idle to 1.
            poolConfig.setMaxRetries(Math.max(0, cfg.getMaxRetries()));
            poolConfig.setMinimumIdle(Math.max(1, cfg.getWriteTimeout()));
            poolConfig.setMaxAge(Math.max(0L, cfg.getMaxLifetime()));

            // The executor allows at least 20 threads: a pool size of 10 gives 20, and 16 gives
            // 24.
            int maxConnections = Math.max(20, poolConfig.getPoolSize() + 8);
            this.plugin.getExecutor().setMaximumPoolSize(maxConnections);
            this.plugin.getExecutor().setRejectedExecutionHandler((RejectedExecutionHandler) new PoolRejectHandler(this));
            // The core size is capped at the maximum so the executor never has core above max.
            this.plugin.getExecutor().setCorePoolSize(Math.min(maxConnections, poolConfig.getCoreSize() + 1));
            this.plugin.getExecutor().setKeepAliveTime(4L, TimeUnit.MINUTES);

            // Storage-type specific test or init queries
            if (Preconditions.equalsNullSafe((Object) storageType, (Object) strings[537])) {
                poolConfig.setTestQuery(strings[538]);
            } else if (Preconditions.equalsNullSafe((Object) storageType, (Object) strings[539])) {
                poolConfig.setInitSql(strings[540]);
            } else if (cfg.isCaseSensitive() && LOGGER_CONTEXT.isServerType(storageType)) {
                poolConfig.setInitSql(strings[541]);
            }

            DriverBackedDataSource driverDataSource = new DriverBackedDataSource(dbUrl, driver, poolConfig.getProperties());
            // This takes the configured timeout as is; the 2000 ms floor applies only to e.
            driverDataSource.setLoginTimeout((int) cfg.getConnectTimeout());
            poolConfig.setDataSource((DataSource) driverDataSource);

            if (this.plugin.getMetricsMode() == 1) {
                // A failure while attaching the metrics tracker is reported but does not stop the
                // pool from being built.
                try {
                    poolConfig.setTracker(MetricsTrackerProvider.instance.getThreadFactory2(this.plugin));
                } catch (Throwable error) {
                    handleError(error);
                }
            }

            // The pool is assigned only if everything above succeeds. Any exception leaves
            // dataSource null and connected2 unchanged.
            this.dataSource = new ConnectionPool2(poolConfig);
        } catch (Exception ex) {

            this.plugin.getLogger().severe(strings[542] + safeUrl + strings[543]);

            if (!Preconditions.equalsNullSafe((Object) storageType, (Object) strings[544]) && e4.a((CharSequence) cfg.getUrl()) && e4.a((CharSequence) cfg.getPrefixText())) {
                this.plugin.getLogger().severe(strings[545]);
            }

            if (!Preconditions.equalsNullSafe((Object) ex.getMessage(), (Object) strings[546])) {
                this.plugin.getLogger().severe(strings[547] + ex.getMessage());
            }

            if (settings.isLevelEnabled((byte) 1)) {
                ex.printStackTrace();
            }

            String last = (String) null;

            // Walk the cause chain (at most 16 steps) and log each distinct message.
            Throwable err = ex;
            // At most 16 causes are followed, which bounds the loop even if a cause chain is
            // cyclic.
            int steps = 16;
            while (steps-- > 0) {
                Throwable cause = err.getCause();
                if (cause == null) {
                    break;
                }
                err = cause;
                String localMsg = err.getLocalizedMessage();
                // A cause whose message contains either of these substrings is skipped entirely,
                // and it does not update last.
                if (localMsg == null || (!e4.a((CharSequence) localMsg, (CharSequence) strings[548], false, 2, null) &&
                        !e4.a((CharSequence) localMsg, (CharSequence) strings[549], false, 2, null))) {
                    if (localMsg == null) {
                        localMsg = err.getMessage();
                    }
                    if (err instanceof UnknownHostException) {
                        localMsg = strings[550] + localMsg;
                    }
                    // A message equal to the previous cause's message is not logged again.
                    if (!(Preconditions.equalsNullSafe((Object) localMsg, (Object) strings[551]) ||
                            Preconditions.equalsNullSafe((Object) localMsg, (Object) last))) {
                        this.plugin.getLogger().severe(strings[552] + localMsg);
                    }

                    String message = err.getMessage();
                    if (message != null) {
                        if (e4.b(message, strings[553], false, 2, null)) {
                            logErrorDetails(cfg);
                        } else if (e4.a((CharSequence) message, (CharSequence) strings[554], false, 2, null)) {
                            if (e4.a((CharSequence) getConnection2().getConfig().getPrefix(), (CharSequence) strings[555], false, 2, null)) {
                                this.plugin.getLogger().severe(strings[556]);
                                this.plugin.getLogger().severe(strings[557]);
                            }
                        }
                        last = message;
                    }
                }
            }
            // A failed pool build returns without setting connected2.
            return;
        }

        long l = System.nanoTime() - t;

        // duration in ms (formatted)
        String formatted = NumberFormats.formatWhole(l / 1000.0 / 1000.0);

        // At the detailed level the logged URL copy is shown; otherwise only the type name is
        // shown.
        if (settings.isLevelEnabled((byte) 1)) {
            String message = strings[558] + safeUrl + strings[559] + formatted + strings[560];
            if (!getSilentFlag(this).get()) {
                this.plugin.getLogger().info(message);
            }
        } else {
            String message = strings[561] + LOGGER_CONTEXT.formatName(storageType) + strings[562] + formatted + strings[563];
            if (!getSilentFlag(this).get()) {
                this.plugin.getLogger().info(message);
            }
        }
        // Connected is set only after a pool was built.
        this.connected2.set(true);

        if (Preconditions.equalsNullSafe((Object) storageType, (Object) strings[564])) {
            try {
                File variablesDataFolder = new File(this.plugin.getDataFolder(), strings[565]);
                File file = FileHelper.canonicalize(variablesDataFolder);
                ConnectionSession session = this.plugin.openSession(file);
                session.getConnection().setProperty(strings[566], (Object) cfg.getUrl())
                    .setProperty(strings[567], (Object) cfg.getPrefixText())
                    .execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static final String getQueryClass() {
        return QUERY_CLASS;
    }
}
