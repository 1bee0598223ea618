package welsara;
import kotlin.collections.ArraysKt;
import kotlin.Triple;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.HikariPoolMXBean;

import org.jetbrains.annotations.NotNull;

public class WelsaRaCommand extends AbstractCommand {

    private static String[] strings5;

    public boolean detectOnlineMode() {
        final PluginHost plugin = this.getContainer();
        boolean available = true;
        switch (plugin.getPlatform()) {
            case 0: {
                available = BukkitHelper.INSTANCE.isOnlineMode();
                try {
                    final Boolean flag = (Boolean)Class.forName(strings5[87]).getField(strings5[88]).get(null);
                    available = available || flag;
                    break;
                }
                catch (Throwable e) {
                    ((ConfigManager) plugin.getService(ConfigManager.class)).logError(e, 0);
                    break;
                }
            }
            case 1: {
                available = ProxyHelper.instance.isOnlineMode2();
                break;
            }
            case 2: {
                available = VelocityHelper.INSTANCE.isOnlineMode();
                break;
            }
            default: {
                ((ConfigManager) plugin.getService(ConfigManager.class)).setStatus((byte)2, true);
                break;
            }
        }
        return available;
    }

    protected static Object owner;
    protected final Map tasks = new HashMap();

    public WelsaRaCommand(final PluginHost plugin) {
        super(WelsaRaCommand.strings5[0], plugin);
        WelsaRaCommand.owner = plugin;
    }

    public boolean isOnlineMode() {
        return this.detectOnlineMode();
    }

    public PunishmentCache getPunishmentCache() {
        return (PunishmentCache) this.getContainer().getProvider(PunishmentCache.class);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean requiresArguments() {
        return false;
    }

    public void logInfo(final String message) {
        this.getContainer().getLogger().info(WelsaRaCommand.strings5[89] + message);
    }

    @Override
    public String getPermission() {
        return null;
    }

    @Override
    public void execute2(@NotNull final CommandSender2 sender, final String[] args) {
        if (args.length != 0 && !args[0].equalsIgnoreCase(WelsaRaCommand.strings5[1])) {
            final PluginHost plugin = this.getContainer();
            final SyncQueueTask expiryTask = (SyncQueueTask) plugin.getService(SyncQueueTask.class);
            final PunishmentManager punishmentManager = this.getMessages();
            final SqlDatabase database = this.getDatabase();
            final ConfigManager config2 = this.getScheduler();
            final PunishmentCache punishmentCache = this.getPunishmentCache();
            final Config config = config2.getConfig();
            final String lowerCase = args[0].toLowerCase(Locale.ENGLISH);
            if (lowerCase.equals(WelsaRaCommand.strings5[2])) {
                new MultiTargetTask(args, plugin).run();
                return;
            }
            if (lowerCase.equals(WelsaRaCommand.strings5[3])) {
                CommandHelper.checkEnforcerPermissions(this, sender, new String[] { WelsaRaCommand.strings5[5], WelsaRaCommand.strings5[6] });
                if (UuidProfileLookup.INSTANCE.sanitizeUuid(sender.getUuid()).equals(WelsaRaCommand.strings5[4])) {
                    this.sendMessage(sender, Colors.HEADER + BuildTag.value + WelsaRaCommand.strings5[7] + BuildUser.value + WelsaRaCommand.strings5[8] + BuildNonce.value);
                }
                String hash = WelsaRaCommand.strings5[9];
                // Short code hashed from the formatted current time and the build key
                try {
                    final String key = BuildKey.value;
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(WelsaRaCommand.strings5[10]);
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone(WelsaRaCommand.strings5[11]));
                    final String date = simpleDateFormat.format(new Date());
                    final String input = date + WelsaRaCommand.strings5[12];
                    final MessageDigest instance = MessageDigest.getInstance(WelsaRaCommand.strings5[13]);
                    instance.update((input + key).getBytes(StandardCharsets.UTF_8));
                    final byte[] digest = instance.digest();
                    final StringBuilder sb = new StringBuilder();
                    for (final byte b : digest) {
                        final String hexString = Integer.toHexString(0xFF & b);
                        if (hexString.length() == 1) {
                            sb.append('0');
                        }
                        sb.append(hexString);
                    }
                    hash = WelsaRaCommand.strings5[14] + sb.substring(0, 8);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                BaseTask.defaultHandler.fail(Colors.ACCENT + WelsaRaCommand.strings5[15] + Colors.TEXT + hash);
            }
            if (!lowerCase.equals(WelsaRaCommand.strings5[16]) && !lowerCase.equals(WelsaRaCommand.strings5[17])) {
                if (lowerCase.equals(WelsaRaCommand.strings5[20])) {
                    CommandHelper.checkEnforcerPermissions(this, sender, new String[] { WelsaRaCommand.strings5[21], WelsaRaCommand.strings5[22] });
                    if (args.length < 2) {
                        this.sendMessage(sender, Messages.missingArgument);
                        return;
                    }
                    new StringArrayTask(args, plugin).run();
                    return;
                }
                else if (lowerCase.equals(WelsaRaCommand.strings5[23])) {
                    CommandHelper.checkEnforcerPermissions(this, sender, new String[] { WelsaRaCommand.strings5[24], WelsaRaCommand.strings5[25] });
                    if (args.length < 2) {
                        return;
                    }
                    new ArgumentsTask(args, plugin).run();
                    return;
                }
                else if (lowerCase.equals(WelsaRaCommand.strings5[26]) && args.length >= 2) {
                    CommandHelper.checkEnforcerPermissions(this, sender, new String[] { WelsaRaCommand.strings5[27], WelsaRaCommand.strings5[28] });
                    final long time = config2.getTimeParser().parse(args[1]);
                    if (time == -1L) {
                        BaseTask.defaultHandler.fail((Object)(Colors.ERROR + WelsaRaCommand.strings5[29]));
                    }
                    this.sendMessage(sender, Colors.TEXT.toString() + time);
                    return;
                }
                else if (lowerCase.equals(WelsaRaCommand.strings5[30])) {
                    new InfoReporter(plugin).run();
                    return;
                }
                CommandHelper.checkEnforcerPermission(this, sender, WelsaRaCommand.strings5[31]);
                try {
                    if (WelsaRaCommand.owner == null) {
                        throw new IOException();
                    }
                }
                catch (Exception ex2) {
                    config2.logError(ex2, 0);
                    this.sendStatus(sender);
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[32])) {
                    config2.prepareReload();
                    try {
                        final Config oldConfig = config2.getConfig();
                        if (config2.isDebug()) {
                            config2.debug((Object)(WelsaRaCommand.strings5[33] + oldConfig.hashCode()));
                        }
                        for (final AbstractDatabase reloadable : plugin.getReloadables()) {
                            reloadable.reload();
                        }
                        final Throwable error = plugin.getConfigLoader().load();
                        if (error != null) {
                            this.sendMessage(sender, Messages.reloadFailed);
                            this.sendMessage(sender, Messages.reloadFailedHint);
                            throw error;
                        }
                        final Config newConfig = config2.getConfig();
                        if (config2.isDebug()) {
                            config2.debug((Object)(WelsaRaCommand.strings5[34] + newConfig.hashCode()));
                        }
                        plugin.runNow(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (oldConfig == newConfig) {
                                        config2.setConfig(new Config(plugin, plugin.getConfigLoader()));
                                        config2.loadData(new DataFile(plugin, new File(plugin.getDataFolder(), WelsaRaCommand.strings5[138])).load());
                                        config2.log((Object) WelsaRaCommand.strings5[139]);
                                    }
                                    database.disable();
                                    punishmentManager.configure(config2.getConfig().getStorageType());
                                    database.enable();
                                    final DatabaseSession connection = database.getConnection();
                                    try {
                                        if (connection.isUnavailable()) {
                                            WelsaRaCommand.this.sendMessage(sender, Messages.reloadNoDatabase);
                                            return;
                                        }
                                        final FileStore result = config2.getValidator().validate();
                                        if (config2.isDebug()) {
                                            config2.debug((Object)(WelsaRaCommand.strings5[140] + result));
                                        }
                                        if (result != null && result.getError() != null) {
                                            result.getError().printStackTrace();
                                        }
                                        if (result == null || result.getError() != null) {
                                            WelsaRaCommand.this.sendMessage(sender, Messages.reloadFailed.append(Messages.checkConsole));
                                            return;
                                        }
                                        WelsaRaCommand.this.sendMessage(sender, Messages.reloadSuccess);
                                    }
                                    finally {
                                        if (connection != null) {
                                            connection.close();
                                        }
                                    }
                                }
                                catch (Exception ex) {
                                    database.handleError(ex);
                                }
                            }
                        });
                    }
                    catch (Throwable t) {
                        database.handleError(t);
                    }
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[35])) {
                    plugin.runNow(() -> {
                        final DatabaseSession connection = database.getConnection();
                        try {
                            final HikariDataSource pool = database.getPool();
                            if (connection.isUnavailable() || pool == null) {
                                this.sendMessage(sender, Messages.noDatabase);
                                return;
                            }
                            final HikariPoolMXBean stats = pool.getHikariPoolMXBean();
                            final String storageType = config2.getConfig().getStorageType();
                            this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[120] + Colors.VALUE + SqlDatabase.LOGGER_CONTEXT.formatName(storageType) + Colors.TEXT + WelsaRaCommand.strings5[121]);
                            final int poolSize = config2.getConfig().getPoolSize();
                            final int minIdle = config2.getConfig().getMinIdle();
                            final HostRecord host = database.getTaskHandle();
                            if (host != null) {
                                String version = WelsaRaCommand.strings5[122] + Colors.VALUE + host.getVersion();
                                if (host.isWarning()) {
                                    version = WelsaRaCommand.strings5[123] + Colors.ERROR + host.getVersion() + WelsaRaCommand.strings5[124];
                                }
                                this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[125] + Colors.VALUE + host.getName());
                                this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[126] + Colors.VALUE + host.getUrl() + Colors.TEXT + WelsaRaCommand.strings5[127] + version + Colors.TEXT + WelsaRaCommand.strings5[128]);
                            }
                            this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[129] + Colors.VALUE + stats.getActiveConnections() + Colors.TEXT + WelsaRaCommand.strings5[130] + Colors.VALUE + poolSize + Colors.TEXT + WelsaRaCommand.strings5[131] + Colors.VALUE + minIdle + Colors.TEXT + WelsaRaCommand.strings5[132] + Colors.VALUE + stats.getIdleConnections() + Colors.TEXT + WelsaRaCommand.strings5[133]);
                            final int waiting = stats.getThreadsAwaitingConnection();
                            if (waiting > 0) {
                                this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[134] + Colors.VALUE + waiting);
                            }
                            final Triple counters = expiryTask.getCounters();
                            final AtomicLong atomicLong = (AtomicLong)counters.getFirst();
                            final long value = ((AtomicLong)counters.getSecond()).get();
                            final long max = Math.max(0L, ((AtomicLong)counters.getThird()).get() - value);
                            this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[135] + Colors.VALUE + atomicLong + Colors.TEXT + WelsaRaCommand.strings5[136] + Colors.VALUE + value + Colors.TEXT + WelsaRaCommand.strings5[137] + Colors.VALUE + max);
                        }
                        finally {
                            if (connection != null) {
                                connection.close();
                            }
                        }
                    });
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[36])) {
                    plugin.runNow((Runnable)new Runnable() {
                        @Override
                        public void run() {
                            if (!database.isPoolActive()) {
                                return;
                            }
                            final DatabaseSession connection = database.getConnection();
                            try {
                                WelsaRaCommand.this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[113] + Colors.VALUE + config2.getConfig().getServerId() + Colors.TEXT + WelsaRaCommand.strings5[114]);
                                WelsaRaCommand.this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[115]);
                                final SyncQueueTask expiryTask = (SyncQueueTask) plugin.getService(SyncQueueTask.class);
                                final String id = String.valueOf(System.nanoTime() % 1000L);
                                final CopyOnWriteArrayList<HostRecord> list = new CopyOnWriteArrayList<HostRecord>();
                                list.add(database.getTaskHandle());
                                final ListenerTask listenerTask = new ListenerTask(WelsaRaCommand.this, id, (List)list);
                                expiryTask.register(listenerTask);
                                connection.send(SyncMessageType.PING, id);
                                plugin.runTaskLater((Runnable)new Runnable() {
                                    @Override
                                    public void run() {
                                        expiryTask.unregister(listenerTask);
                                        final int size = list.size();
                                        if (size <= 1) {
                                            WelsaRaCommand.this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[116]);
                                        }
                                        else {
                                            WelsaRaCommand.this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[117] + Colors.VALUE + size + Colors.TEXT + WelsaRaCommand.strings5[118] + ArraysKt.joinToString(list.toArray(), WelsaRaCommand.strings5[119], "", "", -1, "...", null));
                                        }
                                    }
                                }, 300L);
                            }
                            finally {
                                if (connection != null) {
                                    connection.close();
                                }
                            }
                        }
                    });
                    return;
                }
                else if (lowerCase.equals(WelsaRaCommand.strings5[37])) {
                    if (args.length >= 2) {
                        final byte byteValue = (byte)Integer.parseInt(args[1]);
                        config2.setLevel(byteValue);
                        this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[38] + Colors.VALUE + byteValue);
                    }
                    if (config2.isDebug()) {
                        this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[39] + config2.getDebugLevel() + WelsaRaCommand.strings5[40] + config2.getDebugFlags() + WelsaRaCommand.strings5[41] + config2.getDebugMode() + WelsaRaCommand.strings5[42]);
                    }
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[43])) {
                    final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(WelsaRaCommand.strings5[44]);
                    final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(database.getTimeZone()));
                    simpleDateFormat2.setCalendar(calendar);
                    if (args.length <= 1) {
                        BaseTask.defaultHandler.fail(Colors.TEXT + WelsaRaCommand.strings5[45] + Colors.VALUE + database.getTimeZone() + WelsaRaCommand.strings5[46] + Colors.TEXT + WelsaRaCommand.strings5[47] + Colors.VALUE + simpleDateFormat2.format(calendar.getTime()));
                    }
                    else if (!database.isPoolActive()) {
                        BaseTask.defaultHandler.fail((Object)(Colors.ERROR + WelsaRaCommand.strings5[48]));
                    }
                    final String source = args[1];
                    plugin.runNow((Runnable)new TimestampTask(this, database, source, calendar, sender, simpleDateFormat2));
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[49])) {
                    plugin.runTask(() -> fixPlayerNames(database, sender, false));
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[50])) {
                    plugin.runTask(() -> fixPlayerNames(database, sender, false));
                    return;
                }
                if (lowerCase.startsWith(WelsaRaCommand.strings5[51])) {
                    if (args.length >= 2) {
                        final UUID fromString = UUID.fromString(args[1]);
                        final Punishment punishment = (Punishment)punishmentCache.getEntries().remove(fromString);
                        if (punishment != null) {
                            BaseTask.defaultHandler.fail(Colors.TEXT + WelsaRaCommand.strings5[52] + punishment + WelsaRaCommand.strings5[53]);
                        }
                        else {
                            BaseTask.defaultHandler.fail((Object)(Colors.ERROR + WelsaRaCommand.strings5[54] + fromString));
                        }
                        return;
                    }
                    punishmentCache.getEntries().clear();
                    BaseTask.defaultHandler.fail(Colors.TEXT + WelsaRaCommand.strings5[55]);
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[56]) && sender.isConsole()) {
                    this.sendMessage(sender, Arrays.toString(punishmentCache.getEntries().entrySet().toArray()));
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[57])) {
                    if (args.length == 1) {
                        BaseTask.defaultHandler.fail((Object) Messages.confirmRequired);
                    }
                    if (args[1].toLowerCase(Locale.ENGLISH).equals(WelsaRaCommand.strings5[58])) {
                        plugin.runNow((Runnable)new PluginImportTask(this, config, database, sender, plugin, config2));
                    }
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[59])) {
                    if (!sender.isConsole()) {
                        BaseTask.defaultHandler.fail((Object) Messages.consoleOnly);
                    }
                    if (args.length != 3 || !args[1].equalsIgnoreCase(WelsaRaCommand.strings5[60])) {
                        this.sendMessage(sender, Colors.ERROR + WelsaRaCommand.strings5[61] + Colors.HEADER + WelsaRaCommand.strings5[62]);
                        this.sendMessage(sender, Colors.ERROR + WelsaRaCommand.strings5[63] + Colors.HINT + WelsaRaCommand.strings5[64]);
                        BaseTask.defaultHandler.fail((Object)(Colors.HEADER + WelsaRaCommand.strings5[65] + Colors.ERROR + WelsaRaCommand.strings5[66] + Colors.HEADER + WelsaRaCommand.strings5[67]));
                    }
                    new ConfigTask(args, plugin).run();
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[68])) {
                    if (!sender.isConsole()) {
                        BaseTask.defaultHandler.fail((Object) Messages.consoleOnly);
                    }
                    new UpdateTask(plugin).run();
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[69]) || lowerCase.equals(WelsaRaCommand.strings5[70]) || lowerCase.equals(WelsaRaCommand.strings5[71])) {
                    if (args.length < 3) {
                        BaseTask.defaultHandler.fail((Object)(Colors.ERROR + WelsaRaCommand.strings5[72]));
                    }
                    plugin.runTask(() -> {
                        final DatabaseSession connection = database.getConnection();
                        try {
                            String extra = null;
                            if (args.length >= 4) {
                                extra = args[3];
                            }
                            connection.savePlayer(args[1], args[2], extra, false);
                            this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[112]);
                        }
                        finally {
                            if (connection != null) {
                                connection.close();
                            }
                        }
                    });
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[73]) && args.length >= 3) {
                    final String targetName = args[1];
                    final String message = ArraysKt.joinToString(Arrays.copyOfRange(args, 2, args.length), WelsaRaCommand.strings5[74], "", "", -1, "...", null);
                    if (config2.isDebug()) {
                        config2.debug((Object)(WelsaRaCommand.strings5[75] + targetName + WelsaRaCommand.strings5[76] + message));
                    }
                    final CommandSender2 target = CommandHelper.findOnlinePlayer(this, targetName);
                    if (target != null) {
                        switch (plugin.getPlatform()) {
                            case 0: {
                                BukkitMessenger.INSTANCE.send(target.getHandle(), message);
                                break;
                            }
                            case 1: {
                                ProxyHelper.instance.send(target, message);
                                break;
                            }
                            default: {
                                throw new UnsupportedOperationException();
                            }
                        }
                    }
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[77]) && args.length >= 2) {
                    final UUID uuid = UUID.fromString(args[1]);
                    final String world = (args.length == 3) ? args[2] : null;
                    if (plugin.getPlatform() == 0) {
                        plugin.runNow(() -> {
                            this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[107] + Colors.VALUE + PermissionBridge.INSTANCE.getProvider());
                            final boolean allowed = PermissionBridge.INSTANCE.check(BukkitHelper.INSTANCE.getPlayer(uuid), WelsaRaCommand.strings5[108], world);
                            this.sendMessage(sender, Colors.TEXT + WelsaRaCommand.strings5[109] + (allowed ? (Colors.TEXT + WelsaRaCommand.strings5[110]) : (Colors.ERROR + WelsaRaCommand.strings5[111])));
                        });
                        return;
                    }
                    BaseTask.defaultHandler.fail((Object) WelsaRaCommand.strings5[78]);
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[79]) && args.length >= 2) {
                    final String name = UuidProfileLookup.INSTANCE.addDashes(args[1]);
                    String reason = null;
                    if (args.length >= 3) {
                        reason = args[2];
                    }
                    final CommandSender2 player = punishmentManager.findPlayer(name);
                    String server = config2.defaults.getServerName();
                    if (player != null) {
                        final String playerServer = player.getServerName();
                        if (playerServer != null) {
                            server = playerServer;
                        }
                    }
                    String ip = null;
                    if (player != null) {
                        ip = player.getIp();
                    }
                    punishmentCache.add(ip, name, reason, server);
                    BaseTask.defaultHandler.fail(Colors.TEXT + WelsaRaCommand.strings5[80] + name + WelsaRaCommand.strings5[81] + server);
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[82])) {
                    plugin.runNow(() -> {
                        final DatabaseSession connection = database.getConnection();
                        try {
                            connection.refresh(true);
                        }
                        finally {
                            if (connection != null) {
                                connection.close();
                            }
                        }
                    });
                    BaseTask.defaultHandler.fail(Colors.TEXT + WelsaRaCommand.strings5[83]);
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[84])) {
                    this.purgeDatabase(sender);
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[85]) && sender.isConsole() && config2.isDebug()) {
                    new FakePunishmentsTask(args, plugin).run();
                    return;
                }
                if (lowerCase.equals(WelsaRaCommand.strings5[86]) && sender.isConsole() && config2.isDebug()) {
                    new FakeDataTask(args, plugin).run();
                    return;
                }
                this.sendStatus(sender);
                return;
            }
            CommandHelper.checkEnforcerPermissions(this, sender, new String[] { WelsaRaCommand.strings5[18], WelsaRaCommand.strings5[19] });
            if (args.length < 2) {
                return;
            }
            plugin.runTask(new ExecuteUpdateTask(this, plugin, database, sender, args));
            return;
        }
        else {
            this.sendStatus(sender);
        }
    }

    static void fixPlayerNames(final SqlDatabase sqlDatabase, final CommandSender2 commandSender2, final boolean silent) {
        try {
            final DatabaseSession connection = sqlDatabase.getConnection();
            try {
                if (connection.isUnavailable()) {
                    return;
                }
                for (final ColumnType columnType : ColumnType.all()) {
                    if (columnType.isEnabled()) {
                        long skipped = 0L;
                        if (!silent) {
                            sendMessage(commandSender2, Messages.fixingTable.replace(WelsaRaCommand.strings5[90], columnType.toString()));
                        }
                        final Query query = connection.prepare((CharSequence)(WelsaRaCommand.strings5[91] + columnType));
                        try {
                            final ResultSet resultSet = sqlDatabase.executeQuery(query);
                            try {
                                int fixed = 0;
                                final List<Punishment> punishments = (List<Punishment>) connection.readAll(resultSet, columnType.getType());
                                for (final Punishment punishment : punishments) {
                                    final String operator = punishment.getUuid();
                                    if (operator != null) {
                                        if (UuidProfileLookup.INSTANCE.isVersion3(operator)) {
                                            ++skipped;
                                        }
                                        else if (connection.findName(operator) == null) {
                                            final String name = UuidProfileLookup.INSTANCE.fetchName(operator);
                                            if (name != null) {
                                                connection.savePlayer(name, operator, WelsaRaCommand.strings5[92], false);
                                                ++fixed;
                                            }
                                        }
                                    }
                                }
                                if (!silent) {
                                    sendMessage(commandSender2, Messages.fixedCount.replace(WelsaRaCommand.strings5[93], Integer.valueOf(fixed)));
                                }
                                if (skipped > 0L && !silent) {
                                    sendMessage(commandSender2, Messages.skippedCount.replace(WelsaRaCommand.strings5[94], Long.valueOf(skipped)));
                                }
                            }
                            finally {
                                if (resultSet != null) {
                                    resultSet.close();
                                }
                            }
                        }
                        finally {
                            if (query != null) {
                                query.close();
                            }
                        }
                    }
                }
            }
            finally {
                if (connection != null) {
                    connection.close();
                }
            }
        }
        catch (Exception ex) {
            sqlDatabase.handleError(ex);
        }
    }

    public void purgeDatabase(final CommandSender2 commandSender2) {
        final SqlDatabase sqlDatabase = (SqlDatabase) this.getContainer().getService(SqlDatabase.class);
        final ConfigManager config2 = (ConfigManager) this.getContainer().getService(ConfigManager.class);
        this.getContainer().runNow(() -> {
            final DatabaseSession connection = sqlDatabase.getConnection();
            try {
                sqlDatabase.migrate(connection, sqlDatabase.buildQuery(), true, true, true);
                connection.close();
                sqlDatabase.disable();
                sqlDatabase.enable();
                this.sendMessage(commandSender2, Colors.TEXT + WelsaRaCommand.strings5[106]);
            }
            finally {
                if (connection != null) {
                    connection.close();
                }
            }
        });
    }

    void sendStatus(final CommandSender2 commandSender2) {
        final ConfigManager config2 = (ConfigManager) this.getContainer().getService(ConfigManager.class);
        if (config2.getError() != null) {
            this.sendMessage(commandSender2, Colors.ERROR + WelsaRaCommand.strings5[95] + Colors.EMPHASIS + WelsaRaCommand.strings5[96]);
            if (config2.getErrorDetails() != null) {
                this.sendMessage(commandSender2, config2.getErrorDetails());
            }
        }
        String name;
        switch (this.getContainer().getPlatform()) {
            case 0: {
                name = WelsaRaCommand.strings5[97];
                break;
            }
            case 1: {
                name = WelsaRaCommand.strings5[98];
                break;
            }
            case 2: {
                name = WelsaRaCommand.strings5[99];
                break;
            }
            default: {
                name = WelsaRaCommand.strings5[100];
                break;
            }
        }
        try {
            Class.forName(WelsaRaCommand.strings5[101]);
            name = WelsaRaCommand.strings5[102];
        }
        catch (ClassNotFoundException ex) {}
        this.sendMessage(commandSender2, Colors.TEXT + WelsaRaCommand.strings5[103] + Colors.VALUE + ConfigKeys.VERSION + Colors.TEXT + WelsaRaCommand.strings5[104] + Colors.VALUE + name);
        this.sendMessage(commandSender2, Colors.VALUE.toString() + Colors.HINT + WelsaRaCommand.strings5[105]);
    }

    static {
        initStrings5();
    }

    private static final void initStrings5() {
        WelsaRaCommand.strings5 = new String[] { StringDecoder.decode("", -1099652738), StringDecoder.decode("", -774260899), StringDecoder.decode("", 1871203371), StringDecoder.decode("", -1639445349), StringDecoder.decode("", -1427860187), StringDecoder.decode("", 388474739), StringDecoder.decode("", -1804087775), StringDecoder.decode("", 650970576), StringDecoder.decode("", -608058976), StringDecoder.decode("", 1428688986), StringDecoder.decode("", 1982390906), StringDecoder.decode("", 1522291848), StringDecoder.decode("", -1852911847), StringDecoder.decode("", 1277990115), StringDecoder.decode("", -1957943164), StringDecoder.decode("", 736770946), StringDecoder.decode("", 1496422431), StringDecoder.decode("", -446715566), StringDecoder.decode("", 607632210), StringDecoder.decode("", -58295946), StringDecoder.decode("", -1410714469), StringDecoder.decode("", -1624127483), StringDecoder.decode("", 109617805), StringDecoder.decode("", -1200928025), StringDecoder.decode("", 85947525), StringDecoder.decode("", 2101786623), StringDecoder.decode("", 77951582), StringDecoder.decode("", -1408458281), StringDecoder.decode("", -1221627098), StringDecoder.decode("", -1645608819), StringDecoder.decode("", 1096960870), StringDecoder.decode("", -2020852045), StringDecoder.decode("", -1675176115), StringDecoder.decode("", 1162373624), StringDecoder.decode("", 2083097461), StringDecoder.decode("", 1723647274), StringDecoder.decode("", 1535351203), StringDecoder.decode("", 1158608917), StringDecoder.decode("", -483687444), StringDecoder.decode("", -697446407), StringDecoder.decode("", -1320898545), StringDecoder.decode("", 2072753233), StringDecoder.decode("", -1969660444), StringDecoder.decode("", -744268032), StringDecoder.decode("", 221736973), StringDecoder.decode("", 787693658), StringDecoder.decode("", 1864331456), StringDecoder.decode("", 1799210675), StringDecoder.decode("", 2056692870), StringDecoder.decode("", 1098938641), StringDecoder.decode("", 622719330), StringDecoder.decode("", 443665590), StringDecoder.decode("", -943256736), StringDecoder.decode("", 1656477846), StringDecoder.decode("", -70890059), StringDecoder.decode("", 1319304326), StringDecoder.decode("", -1123467392), StringDecoder.decode("", 2139878736), StringDecoder.decode("", 103274217), StringDecoder.decode("", 152688119), StringDecoder.decode("", 862616543), StringDecoder.decode("", 977198314), StringDecoder.decode("", 153959039), StringDecoder.decode("", 1228317398), StringDecoder.decode("", -1112543928), StringDecoder.decode("", -1971652480), StringDecoder.decode("", -1231931024), StringDecoder.decode("", -889532231), StringDecoder.decode("", -252365072), StringDecoder.decode("", -1627217750), StringDecoder.decode("", 2017730054), StringDecoder.decode("", 458300433), StringDecoder.decode("", 1512331440), StringDecoder.decode("", -1857249391), StringDecoder.decode("", 1545126896), StringDecoder.decode("", -1193921324), StringDecoder.decode("", -826757582), StringDecoder.decode("", -1319481489), StringDecoder.decode("", 193137052), StringDecoder.decode("", -1570731834), StringDecoder.decode("", -2098576160), StringDecoder.decode("", -257059025), StringDecoder.decode("", -578004200), StringDecoder.decode("", -397328913), StringDecoder.decode("", -469870468), StringDecoder.decode("", 490321006), StringDecoder.decode("", -1483515141), StringDecoder.decode("", -37294744), StringDecoder.decode("", 623067705), StringDecoder.decode("", 298432726), StringDecoder.decode("", 611532592), StringDecoder.decode("", 1736622273), StringDecoder.decode("", -403024660), StringDecoder.decode("", 263566181), StringDecoder.decode("", 2067960823), StringDecoder.decode("", -1497858242), StringDecoder.decode("", 1452811649), StringDecoder.decode("", 1589665890), StringDecoder.decode("", 2032641673), StringDecoder.decode("", 2101075274), StringDecoder.decode("", 1257149295), StringDecoder.decode("", -1880076867), StringDecoder.decode("", -301217898), StringDecoder.decode("", -438731003), StringDecoder.decode("", 71559683), StringDecoder.decode("", -1725091758), StringDecoder.decode("", -898671326), StringDecoder.decode("", 1927292540), StringDecoder.decode("", -680167916), StringDecoder.decode("", -27165653), StringDecoder.decode("", -1314645231), StringDecoder.decode("", -291910498), StringDecoder.decode("", -464839686), StringDecoder.decode("", -862320111), StringDecoder.decode("", -155827987), StringDecoder.decode("", 1302477476), StringDecoder.decode("", 662652557), StringDecoder.decode("", 1066686577), StringDecoder.decode("", 321569934), StringDecoder.decode("", -806930908), StringDecoder.decode("", 94357788), StringDecoder.decode("", 1777480922), StringDecoder.decode("", -1889196070), StringDecoder.decode("", 272832994), StringDecoder.decode("", 1353673182), StringDecoder.decode("", 870227606), StringDecoder.decode("", 1459670349), StringDecoder.decode("", -377668552), StringDecoder.decode("", 631850875), StringDecoder.decode("", -1669244521), StringDecoder.decode("", -1357852507), StringDecoder.decode("", -1357311514), StringDecoder.decode("", 211158589), StringDecoder.decode("", 342348981), StringDecoder.decode("", -807971595), StringDecoder.decode("", -1547980875), StringDecoder.decode("", -1650364878), StringDecoder.decode("", -1251780841), StringDecoder.decode("", 1284740626), StringDecoder.decode("", 1050264683), StringDecoder.decode("", -2087577887) };
    }
}
