/*
 * Reads the plugin's settings once, in the constructor, from a FileStore into fields that the rest
 * of the plugin reads through getters. Only the server name, server id and database type can
 * change afterwards, through setters. Before any value is read, the default file is copied out and
 * a JSON object from an environment variable may overwrite keys in the store, so those overrides
 * take precedence over file values. Every key and default is looked up by position in a static
 * string table. Durations, string lists and the server identity each go through a helper, and the
 * constructor also changes outside state: the ConfigManager's log level and the shared WorkerPool
 * size.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * WelsaRa configuration.
 */
final class Config {
    /**
     * Not final: the constructor fills it from load(), and setServerUuid can replace it later;
     * getServerId returns this same field.
     */
    private String serverUuid;
    /**
     * Not final for the same reason; it starts as the name chosen by load(), which swaps in a
     * fixed name when ExemptionUtils rejects the configured one.
     */
    private String serverName;
    /**
     * Lowercased with the English locale at construction and replaceable through setDatabaseType;
     * getDatabaseType, getStorageType and getStorageTypeRaw all return this field.
     */
    private String databaseType;
    private final String address;
    /**
     * For one database type, the username and password can be replaced by values from a separate
     * file in the data folder; the constructor falls back to the main settings when that file or
     * its keys are missing.
     */
    private final String username;
    private final String password;
    private final String database;
    private final String tablePrefix;
    private final String timeZone;
    private final String connectionOptions;
    /**
     * After construction the first element always equals the first built-in default, because any
     * configured list that does not start with it is replaced by the whole default list.
     */
    private final String[] typeOrder;
    private final int minConnections;
    private final int maxConnections;
    /**
     * Durations are parsed from text by parseDuration and truncated to whole numbers; the unit is
     * whatever DurationParser returns.
     */
    private final long connectionTimeout;
    private final long idleTimeout;
    private final long maxLifetime;
    private final long keepaliveTime;
    private final boolean notifyOnMute;
    /**
     * Configured entries in their configured order, each guaranteed to end with one space so a
     * prefix match cannot hit a longer word; primaryEntries holds the same entries unchanged.
     */
    private final List primaryPrefixes;
    /**
     * Built from the raw configured entries without the added space, so duplicates collapse and
     * lookups must use the bare form.
     */
    private final Set primaryEntries;
    private final List secondaryPrefixes;
    private final Set secondaryEntries;
    private final String[] ignoredEntries;
    private final boolean requireReason;
    private final boolean silentByDefault;
    private final String defaultReason;
    private final boolean checkOnChat;
    private final String dateFormat;
    private final String[] blockedNames;
    private final String[] allowedNames;
    private final boolean showHistory;
    private final boolean tabComplete;
    private final String senderName;
    private final String serverScope;
    private final String notifyChannel;
    private final String timeFormat;
    private final String pluginChannel;
    private final String webAddress;
    private final String syncMode;
    private final String durationFormat;
    private final int minimumLevel;
    private final int retryLimit;
    private final int connectTimeoutMillis;
    private final long syncInterval;
    /**
     * Derived from String.hashCode, so its value always lies in int range even though the field is
     * a long.
     */
    private final long instanceHash;
    private final int maxEntries;
    private final int pageSize;
    private final boolean broadcastBans;
    private final boolean broadcastMutes;
    private final boolean broadcastKicks;
    private final boolean broadcastWarnings;
    private final boolean logToConsole;
    private final boolean logToFile;
    private final boolean checkOnJoin;
    private final boolean debugEnabled;
    private final boolean hideStaff;
    private final boolean hideServer;
    private final boolean cacheNames;
    private final boolean notifyOnKick;
    private final boolean cacheAddresses;
    private final boolean ipCheckEnabled;
    private final boolean resolveAddresses;
    private final boolean storeAddresses;
    private final boolean storeHistory;
    private final boolean caseInsensitive;
    private final boolean strictChecks;
    private final boolean proxyMode;
    private final boolean importEnabled;
    private final boolean exportEnabled;
    private final boolean migrationEnabled;
    private final String importSource;
    private final boolean importFromFile;
    private final String importFile;
    private final boolean importIpBans;
    private final boolean useTargetName;
    private final boolean muteAlts;
    private final boolean notifyOnBan;
    private final boolean allowSelfTarget;
    private final boolean autoPurge;
    private final boolean trackAlts;
    private final boolean warnAlts;
    private final boolean banAlts;
    private final boolean safetyChecks;
    private final boolean showDurations;
    private final boolean requireConfirmation;
    private final boolean showReasons;
    private final boolean showExecutor;
    private final boolean showIds;
    private final boolean showServer;
    private final boolean showDate;
    private final boolean allowDuplicates;
    private final boolean unbanOnExpiry;
    private final boolean legacyMode;
    private final boolean experimentalFeatures;
    private final boolean unsafeMode;
    private final boolean skipChecks;
    private final boolean lenientParsing;
    private final boolean offlineMode;
    private final boolean matchingExemption;
    private final boolean useAliases;
    private final String language;
    private final String[] disabledCommands;
    private final String[] aliasCommands;
    private final String[] defaultEntries;
    private final List groups;
    private final List durationTemplates;
    /**
     * Mutable set made from the configured list, so repeated server names are kept once and
     * callers can add or remove entries.
     */
    private final Set ignoredServers;
    /**
     * The list from the primary key, or the list from a second key when the first is absent, or
     * empty when both are absent.
     */
    private final List exemptEntries;
    private final Set trackedServers;
    private final long expiryGrace;
    private final long checkInterval;
    private final int maxRetries;
    private final int maxNameLength;
    private final int queueLimit;
    /**
     * Kept as a byte: the configured int is cast first, so only its low eight bits reach
     * UnsignedByte.normalize.
     */
    private final byte tagLength;
    private final PluginHost plugin;
    /**
     * The store every setting is read from; the environment overrides are written into it, so it
     * ends up differing from the file on disk.
     */
    private final FileStore settings;
    /**
     * Keys, defaults and messages, indexed by position throughout this class; changing the order
     * of entries changes which setting each read uses.
     */
    private static String[] strings;

    static {
        // Runs once when the class loads, so the table is filled before any constructor or load()
        // call indexes into it.
        initStrings();
    }

    public final String getServerScope() {
        return serverScope;
    }

    /**
     * When bit 1 of mask is set, force is replaced by false whatever the caller passed; the
     * constructor calls this with mask 1, so its identity load never forces a rewrite.
     */
    public static Pair load(Config config, boolean force, int mask, Object marker) {
        if ((mask & 1) != 0) {
            force = false;
        }
        return config.load(force);
    }

    public final String[] getDefaultEntries() {
        return defaultEntries;
    }

    /**
     * Returns the pair (server name, server id) without storing it; the caller assigns the fields.
     * The name comes from the main settings and the id from its own file in the data folder, which
     * is created or repaired as needed.
     */
    public final Pair load(boolean force) {
        ConfigManager logger = (ConfigManager) this.plugin.getProvider(ConfigManager.class);
        String name = this.settings.getString(strings[22], strings[23]);
        // A name that ExemptionUtils rejects is logged and replaced by a fixed table value, so the
        // returned name is never one that ExemptionUtils rejects.
        if (ExemptionUtils.INSTANCE.rejects(name)) {
            logger.debug((Object) (strings[24] + name + strings[25]));
            name = strings[26];
        }
        // Null means no valid id yet; it stays null if the id file cannot be loaded, and the pair
        // is then built with a freshly generated id that is never written.
        String uuid = (String) null;
        // the server id is kept in its own file so that it survives config resets
        File file = new File(this.plugin.getDataFolder(), strings[27]);
        try {
            // A write is needed when forced or when the file does not exist yet. A valid stored id
            // is kept even when forced, so forcing rewrites the same id rather than creating a new
            // one: with force true and a valid stored id, save is true, uuid equals the stored
            // value and the file is saved unchanged in content.
            boolean save = force || !file.exists();
            FileStore store = this.plugin.loadConfig(file).throwIfError();
            String stored = store.getString(strings[28], null);
            // Only a value of exactly 32 characters is reused; a missing value or one of any other
            // length sets save, and a new id is generated and written over it.
            if (stored != null && stored.length() == 32) {
                uuid = stored;
            } else {
                save = true;
            }
            if (save) {
                // Guards the case where the stored id was valid and only force or a missing file
                // caused the write, so the existing id is written back instead of a new one.
                if (uuid == null) {
                    uuid = generateServerUuid();
                }
                store.set(strings[29], (Object) uuid);
                store.save();
            } else {
                // The install is marked as not fresh only when a valid id was read and nothing had
                // to be written; after a write the flag is left as it was.
                logger.setFreshInstall(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.setFreshInstall(false);
        }
        // Second chance for an id: when the file step failed before one was set, a new random id
        // is made here, so the returned id is never null.
        Pair pair = PairFactory.pair(name, uuid != null ? uuid : generateServerUuid());
        // The message is only built when debug level 10 is enabled.
        if (logger.isLevelEnabled((byte) 10)) {
            logger.debug((Object) (strings[30] + (String) pair.getSecond() + '"'));
        }
        return pair;
    }

    public final String getTablePrefix() {
        return tablePrefix;
    }

    public final boolean hasMatchingExemption() {
        return matchingExemption;
    }

    /**
     * Each call makes a new random UUID and formats it through UuidProfileLookup, so two calls
     * never return the same id except by chance.
     */
    public final String generateServerUuid() {
        return UuidProfileLookup.INSTANCE.formatUuid(UUID.randomUUID());
    }

    public final boolean isBroadcastBans() {
        return broadcastBans;
    }

    /**
     * When bit 2 of mask is set, the passed settings are ignored and the plugin's main config is
     * loaded instead; otherwise this delegates unchanged to the two-argument constructor.
     */
    public Config(PluginHost plugin, FileStore settings, int mask, DefaultConstructorMarker marker) {
        this(plugin, (mask & 2) != 0 ? plugin.loadMainConfig() : settings);
    }

    public final boolean isTrackAlts() {
        return trackAlts;
    }

    public final boolean isShowHistory() {
        return showHistory;
    }

    public final String[] getBlockedNames() {
        return blockedNames;
    }

    public final boolean isSilentByDefault() {
        return silentByDefault;
    }

    public final boolean isLegacyMode() {
        return legacyMode;
    }

    public final boolean isLogToFile() {
        return logToFile;
    }

    public final List getGroups() {
        return groups;
    }

    public final boolean isCheckOnChat() {
        return checkOnChat;
    }

    public final String getAddress() {
        return address;
    }

    public final boolean isTabComplete() {
        return tabComplete;
    }

    public final int getMinimumLevel() {
        return minimumLevel;
    }

    public final boolean isBroadcastWarnings() {
        return broadcastWarnings;
    }

    public final String[] getDisabledCommands() {
        return disabledCommands;
    }

    public final byte getTagLength() {
        return tagLength;
    }

    public final String getServerName() {
        return serverName;
    }

    public final String getSenderName() {
        return senderName;
    }

    public final boolean isStrictChecks() {
        return strictChecks;
    }

    public final boolean isRequireConfirmation() {
        return requireConfirmation;
    }

    public final int getMaxEntries() {
        return maxEntries;
    }

    public final boolean isNotifyOnMute() {
        return notifyOnMute;
    }

    public final int getMaxRetries() {
        return maxRetries;
    }

    public final boolean isHideStaff() {
        return hideStaff;
    }

    public final Set getIgnoredServers() {
        return ignoredServers;
    }

    public final boolean isBroadcastKicks() {
        return broadcastKicks;
    }

    public final String getLanguage() {
        return language;
    }

    public final long getMaxLifetime() {
        return maxLifetime;
    }

    public final String getDateFormat() {
        return dateFormat;
    }

    public final String getNotifyChannel() {
        return notifyChannel;
    }

    public final long getExpiryGrace() {
        return expiryGrace;
    }

    public final String getPluginChannel() {
        return pluginChannel;
    }

    public final boolean isUseAliases() {
        return useAliases;
    }

    public final boolean isExperimentalFeatures() {
        return experimentalFeatures;
    }

    public final long getIdleTimeout() {
        return idleTimeout;
    }

    public final boolean isStoreAddresses() {
        return storeAddresses;
    }

    public final String getDefaultReason() {
        return defaultReason;
    }

    public final String[] getIgnoredEntries() {
        return ignoredEntries;
    }

    public final int getMinConnections() {
        return minConnections;
    }

    public final List getSecondaryPrefixes() {
        return secondaryPrefixes;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final boolean isMigrationEnabled() {
        return migrationEnabled;
    }

    public final boolean isBanAlts() {
        return banAlts;
    }

    public final boolean isSkipChecks() {
        return skipChecks;
    }

    public final boolean isProxyMode() {
        return proxyMode;
    }

    public final long getSyncInterval() {
        return syncInterval;
    }

    public final PluginHost getPlugin() {
        return plugin;
    }

    public final String getServerUuid() {
        return serverUuid;
    }

    public final boolean isImportEnabled() {
        return importEnabled;
    }

    public final boolean isDebugEnabled() {
        return debugEnabled;
    }

    public final FileStore getSettings() {
        return settings;
    }

    public final int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public final Set getSecondaryEntries() {
        return secondaryEntries;
    }

    public final void setDatabaseType(@NotNull String databaseType) {
        this.databaseType = databaseType;
    }

    public final String[] getAliasCommands() {
        return aliasCommands;
    }

    public final boolean isShowIds() {
        return showIds;
    }

    public final int getMaxNameLength() {
        return maxNameLength;
    }

    public final boolean isCheckOnJoin() {
        return checkOnJoin;
    }

    public final boolean isOfflineMode() {
        return offlineMode;
    }

    public final void setServerName(@NotNull String serverName) {
        this.serverName = serverName;
    }

    public final Set getTrackedServers() {
        return trackedServers;
    }

    public final boolean isShowExecutor() {
        return showExecutor;
    }

    public final boolean isStoreHistory() {
        return storeHistory;
    }

    public final String getWebAddress() {
        return webAddress;
    }

    public final boolean isAllowSelfTarget() {
        return allowSelfTarget;
    }

    public final List getPrimaryPrefixes() {
        return primaryPrefixes;
    }

    public final boolean isLogToConsole() {
        return logToConsole;
    }

    public final String getTimeFormat() {
        return timeFormat;
    }

    public final boolean isMuteAlts() {
        return muteAlts;
    }

    public final boolean isResolveAddresses() {
        return resolveAddresses;
    }

    public final String getPassword() {
        return password;
    }

    public final boolean isLenientParsing() {
        return lenientParsing;
    }

    public final List getDurationTemplates() {
        return durationTemplates;
    }

    public final boolean isIpCheckEnabled() {
        return ipCheckEnabled;
    }

    public final boolean isUnsafeMode() {
        return unsafeMode;
    }

    public final boolean isShowDurations() {
        return showDurations;
    }

    public final String getUsername() {
        return username;
    }

    public final boolean isCaseInsensitive() {
        return caseInsensitive;
    }

    public final boolean isUnbanOnExpiry() {
        return unbanOnExpiry;
    }

    public final boolean isShowServer() {
        return showServer;
    }

    public final boolean isWarnAlts() {
        return warnAlts;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    public final int getMaxConnections() {
        return maxConnections;
    }

    public final String[] getAllowedNames() {
        return allowedNames;
    }

    public final String getDurationFormat() {
        return durationFormat;
    }

    public final Set getPrimaryEntries() {
        return primaryEntries;
    }

    public final boolean isCacheNames() {
        return cacheNames;
    }

    public final String getDatabaseType() {
        return databaseType;
    }

    public final String getDatabase() {
        return database;
    }

    public final boolean isCacheAddresses() {
        return cacheAddresses;
    }

    /**
     * Fills the table once, from the static initializer; the highest index read in this class is
     * 249.
     */
    private static void initStrings() {
        strings = new String[]{
                StringCipher.decode("", 1021912622), StringCipher.decode("", -1474799768), StringCipher.decode("", -866322475), StringCipher.decode("", 267395330),
                StringCipher.decode("", 1099992813), StringCipher.decode("", 918358578), StringCipher.decode("", 1448344731), StringCipher.decode("", -1993396780),
                StringCipher.decode("", -1364022039), StringCipher.decode("", -1372912440), StringCipher.decode("", 1404157900), StringCipher.decode("", -282099010),
                StringCipher.decode("", 1045820550), StringCipher.decode("", 1899181463), StringCipher.decode("", 282050211), StringCipher.decode("", -25656840),
                StringCipher.decode("", 92651148), StringCipher.decode("", -1001375580), StringCipher.decode("", -1294762511), StringCipher.decode("", -101664685),
                StringCipher.decode("", 202792722), StringCipher.decode("", -774992124), StringCipher.decode("", -393467639), StringCipher.decode("", -315943674),
                StringCipher.decode("", -1803129480), StringCipher.decode("", -735362630), StringCipher.decode("", -1302363612), StringCipher.decode("", -559827761),
                StringCipher.decode("", -1832918759), StringCipher.decode("", -42203242), StringCipher.decode("", -1339650855), StringCipher.decode("", -1576295228),
                StringCipher.decode("", 210742903), StringCipher.decode("", 12268646), StringCipher.decode("", -155032289), StringCipher.decode("", 1145975031),
                StringCipher.decode("", -1170031114), StringCipher.decode("", -924382649), StringCipher.decode("", -1865312512), StringCipher.decode("", -1992597864),
                StringCipher.decode("", 526263641), StringCipher.decode("", 1277202237), StringCipher.decode("", 1591126), StringCipher.decode("", 576099337),
                StringCipher.decode("", -1009582302), StringCipher.decode("", -1827578857), StringCipher.decode("", -1137470721), StringCipher.decode("", 1633021702),
                StringCipher.decode("", -1775535434), StringCipher.decode("", 1850161252), StringCipher.decode("", -53437086), StringCipher.decode("", 1781261274),
                StringCipher.decode("", -498236778), StringCipher.decode("", 201541935), StringCipher.decode("", -897468371), StringCipher.decode("", 1438631184),
                StringCipher.decode("", -408454538), StringCipher.decode("", -570065244), StringCipher.decode("", -1894166305), StringCipher.decode("", -1869462031),
                StringCipher.decode("", 2125863669), StringCipher.decode("", -91443304), StringCipher.decode("", 642649812), StringCipher.decode("", 469519333),
                StringCipher.decode("", 2010042736), StringCipher.decode("", 739666447), StringCipher.decode("", 2012323838), StringCipher.decode("", 1445012886),
                StringCipher.decode("", 626541333), StringCipher.decode("", -462891670), StringCipher.decode("", -821653116), StringCipher.decode("", 1516512113),
                StringCipher.decode("", -1332966814), StringCipher.decode("", 590290664), StringCipher.decode("", -573246006), StringCipher.decode("", 2014642990),
                StringCipher.decode("", 340225249), StringCipher.decode("", 701813109), StringCipher.decode("", -1492112148), StringCipher.decode("", 1501703929),
                StringCipher.decode("", -184178314), StringCipher.decode("", 475471894), StringCipher.decode("", 2140898695), StringCipher.decode("", -2106495844),
                StringCipher.decode("", -839932393), StringCipher.decode("", -2083426959), StringCipher.decode("", 1031173820), StringCipher.decode("", 2086147745),
                StringCipher.decode("", 2064913571), StringCipher.decode("", -1662911786), StringCipher.decode("", 1236589320), StringCipher.decode("", -518490685),
                StringCipher.decode("", -1447478210), StringCipher.decode("", 2106858751), StringCipher.decode("", 1521292733), StringCipher.decode("", 1844033255),
                StringCipher.decode("", -1051057970), StringCipher.decode("", -1072644900), StringCipher.decode("", 1073297742), StringCipher.decode("", -1266510333),
                StringCipher.decode("", -1079294446), StringCipher.decode("", -1785940315), StringCipher.decode("", 1656660350), StringCipher.decode("", 1068672244),
                StringCipher.decode("", -1426012205), StringCipher.decode("", 1572484050), StringCipher.decode("", 1864247148), StringCipher.decode("", -588480581),
                StringCipher.decode("", -2057506073), StringCipher.decode("", 20272082), StringCipher.decode("", -482681729), StringCipher.decode("", -431422305),
                StringCipher.decode("", 1914921717), StringCipher.decode("", 774929019), StringCipher.decode("", 1596922929), StringCipher.decode("", 1773421236),
                StringCipher.decode("", 1487671543), StringCipher.decode("", 439538254), StringCipher.decode("", -338324744), StringCipher.decode("", 905433507),
                StringCipher.decode("", 1018488310), StringCipher.decode("", 653076735), StringCipher.decode("", 1131415945), StringCipher.decode("", -1583592552),
                StringCipher.decode("", 761209161), StringCipher.decode("", -196717477), StringCipher.decode("", 34991688), StringCipher.decode("", 1235862709),
                StringCipher.decode("", 2137734364), StringCipher.decode("", 1551643768), StringCipher.decode("", 365958263), StringCipher.decode("", 499861416),
                StringCipher.decode("", 1529244308), StringCipher.decode("", 987819828), StringCipher.decode("", 1826695841), StringCipher.decode("", 1072709586),
                StringCipher.decode("", 12736240), StringCipher.decode("", -183612288), StringCipher.decode("", -1787906659), StringCipher.decode("", 1307883695),
                StringCipher.decode("", 1706272064), StringCipher.decode("", 798195241), StringCipher.decode("", 2069871550), StringCipher.decode("", 903582497),
                StringCipher.decode("", 1041497703), StringCipher.decode("", -342971467), StringCipher.decode("", -67887443), StringCipher.decode("", -1644221170),
                StringCipher.decode("", -904524290), StringCipher.decode("", 284390304), StringCipher.decode("", -986325446), StringCipher.decode("", 1785355700),
                StringCipher.decode("", -1989206745), StringCipher.decode("", 1341450699), StringCipher.decode("", -1321594745), StringCipher.decode("", 1031163670),
                StringCipher.decode("", -664634719), StringCipher.decode("", 782224325), StringCipher.decode("", -2093130156), StringCipher.decode("", -93859764),
                StringCipher.decode("", 48216025), StringCipher.decode("", -756740227), StringCipher.decode("", -818481468), StringCipher.decode("", 1308920693),
                StringCipher.decode("", 210093478), StringCipher.decode("", -400980322), StringCipher.decode("", 133325161), StringCipher.decode("", -267332418),
                StringCipher.decode("", 1066333590), StringCipher.decode("", -903871363), StringCipher.decode("", 426675666), StringCipher.decode("", -788247010),
                StringCipher.decode("", -1355197453), StringCipher.decode("", -491079802), StringCipher.decode("", 402895401), StringCipher.decode("", -2140734350),
                StringCipher.decode("", 262043133), StringCipher.decode("", -1342248318), StringCipher.decode("", -2024108946), StringCipher.decode("", 937802000),
                StringCipher.decode("", -1710585338), StringCipher.decode("", 1728264809), StringCipher.decode("", -862193712), StringCipher.decode("", -1405192177),
                StringCipher.decode("", 604099415), StringCipher.decode("", -128014359), StringCipher.decode("", 1594709632), StringCipher.decode("", -1277399776),
                StringCipher.decode("", -543329726), StringCipher.decode("", -181012391), StringCipher.decode("", 1348175792), StringCipher.decode("", -675518789),
                StringCipher.decode("", -973688442), StringCipher.decode("", 2095530151), StringCipher.decode("", -1594169680), StringCipher.decode("", -689278292),
                StringCipher.decode("", -151638144), StringCipher.decode("", -1570103426), StringCipher.decode("", 672923652), StringCipher.decode("", 2135061056),
                StringCipher.decode("", 492608387), StringCipher.decode("", -2130530920), StringCipher.decode("", 1711558717), StringCipher.decode("", -1871284266),
                StringCipher.decode("", 1787264294), StringCipher.decode("", -1226820070), StringCipher.decode("", 2051219103), StringCipher.decode("", 264748314),
                StringCipher.decode("", -1994742576), StringCipher.decode("", -690969401), StringCipher.decode("", -1146918323), StringCipher.decode("", -386939001),
                StringCipher.decode("", -1237947997), StringCipher.decode("", 712013327), StringCipher.decode("", 547992457), StringCipher.decode("", -651470100),
                StringCipher.decode("", 824262977), StringCipher.decode("", 1613788412), StringCipher.decode("", -1308819328), StringCipher.decode("", -35300913),
                StringCipher.decode("", 1077956113), StringCipher.decode("", -540028656), StringCipher.decode("", -843255975), StringCipher.decode("", -681070967),
                StringCipher.decode("", 880877035), StringCipher.decode("", 17963018), StringCipher.decode("", -1562723068), StringCipher.decode("", 1504444153),
                StringCipher.decode("", -1118370392), StringCipher.decode("", 498827927), StringCipher.decode("", -1512796915), StringCipher.decode("", 1423926207),
                StringCipher.decode("", -1471664922), StringCipher.decode("", -1330582674), StringCipher.decode("", -317275368), StringCipher.decode("", 843143245),
                StringCipher.decode("", -683793502), StringCipher.decode("", 567003733), StringCipher.decode("", -1583204628), StringCipher.decode("", -205832166),
                StringCipher.decode("", 2135647526), StringCipher.decode("", -1757206884), StringCipher.decode("", -1701734891), StringCipher.decode("", 1801347230),
                StringCipher.decode("", -231367446), StringCipher.decode("", -1105891615), StringCipher.decode("", -1134966098), StringCipher.decode("", 1184300557),
                StringCipher.decode("", 1387076827), StringCipher.decode("", 495395660)};
    }

    public final boolean isNotifyOnBan() {
        return notifyOnBan;
    }

    public final int getQueueLimit() {
        return queueLimit;
    }

    public final long getInstanceHash() {
        return instanceHash;
    }

    public final boolean isHideServer() {
        return hideServer;
    }

    public final String[] getTypeOrder() {
        return typeOrder;
    }

    public Config(@NotNull PluginHost plugin, @NotNull FileStore settings) {
        this.plugin = plugin;
        this.settings = settings;
        ConfigManager logger = (ConfigManager) this.plugin.getProvider(ConfigManager.class);
        // The manager receives this instance before any field below is assigned, so reading the
        // config through the manager during construction returns fields that are not yet set.
        logger.setConfig(this);
        try {
            // A failure to copy the default file is only logged, so construction continues with
            // whatever the store already holds.
            this.plugin.copyDefault(strings[32]);
        } catch (Exception e) {
            logger.error((Throwable) e);
        }
        // settings may be overridden by a JSON object in an environment variable
        String overrides = System.getenv(strings[33]);
        // The variable is null when unset; in that case no override step runs and the store keeps
        // its loaded values.
        if (overrides != null) {
            getPlugin().getLogger().info(strings[34]);
            // The parsed result must be a HashMap, so the variable has to hold a JSON object
            // rather than an array or a single value.
            HashMap parsed = (HashMap) new JsonParser().parse(overrides);
            for (Object item : parsed.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // Each key is set exactly as written in the JSON and before any setting is read
                // below, so an override replaces the file value for every read that follows.
                getSettings().set((String) entry.getKey(), entry.getValue());
            }
        }
        // Negative levels are clamped to 0, then the int is cast to byte, so large values wrap:
        // 200 becomes (byte) -56 and 256 becomes 0.
        logger.setLevel((byte) Math.max(0, this.settings.getInt(strings[36], 0)));
        this.debugEnabled = this.settings.getBoolean(strings[37], false);
        // Lowercasing with Locale.ENGLISH keeps the result independent of the JVM's default
        // locale, which could otherwise change how letters such as 'I' are folded.
        String type = this.settings.getString(strings[38], strings[39]).toLowerCase(Locale.ENGLISH);
        // Any type starting with this prefix is collapsed to one canonical name, so later checks
        // only need to compare against that name.
        if (StringsKt.startsWith(type, strings[41], false)) {
            type = strings[42];
        }
        this.databaseType = type;
        String address = this.settings.getString(strings[43], strings[44]);
        String database = this.settings.getString(strings[45], strings[46]);
        String username = this.settings.getString(strings[47], strings[48]);
        String password = this.settings.getString(strings[49], strings[50]);
        // Compares the already normalized type, so a type collapsed at the prefix step can also
        // reach this branch when its canonical name matches.
        if (Intrinsics.areEqual((Object) type, (Object) strings[51])) {
            // credentials may come from a separate file for this database type
            try {
                File file = new File(this.plugin.getDataFolder(), strings[52]);
                if (file.exists()) {
                    FileStore store = this.plugin.loadConfig(file).throwIfError();
                    // Keys missing from the credentials file fall back to the values already read
                    // from the main settings, so the file may override just one of the two.
                    username = store.getString(strings[53], username);
                    password = store.getString(strings[54], password);
                }
            } catch (Exception e) {
                // Any failure reading the credentials file is printed and the main-settings
                // credentials are kept.
                e.printStackTrace();
            }
        }
        this.address = address;
        this.username = username;
        this.password = password;
        this.database = database;
        this.tablePrefix = this.settings.getString(strings[55], strings[56]);
        String zone = this.settings.getString(strings[57], strings[58]);
        // A zone equal to the table value at index 59 is kept as is; otherwise, if its lowercase
        // form is one of four listed names, it is replaced by a single canonical zone.
        if (!Intrinsics.areEqual((Object) zone, (Object) strings[59])
                && ArraysKt.contains(new String[]{strings[60], strings[61], strings[62], strings[63]}, zone.toLowerCase(Locale.ENGLISH))) {
            zone = strings[65];
        }
        this.timeZone = zone;
        this.connectionOptions = this.settings.getString(strings[66], strings[67]);
        String firstType = strings[68];
        String[] defaultTypes = {firstType, strings[69], strings[70], strings[71], strings[72], strings[73]};
        // Absent key yields a copy of defaultTypes, so the identity check below still holds for
        // the default case.
        String[] types = getStringArray(strings[74], defaultTypes);
        // the list must start with the first default, otherwise the defaults are used
        if (!Intrinsics.areEqual((Object) (String) ArraysKt.getOrNull(types, 0), (Object) firstType)) {
            types = defaultTypes;
            logger.debug((Object) (strings[76] + firstType + strings[77]));
        }
        this.typeOrder = types;
        // No relation between the minimum and maximum connection counts is applied here; both are
        // used exactly as configured, with defaults 1 and 10.
        this.minConnections = this.settings.getInt(strings[78], 1);
        this.maxConnections = this.settings.getInt(strings[79], 10);
        // The same default string is used as the key default and as the parse fallback, so an
        // unparsable configured value yields the default duration.
        this.connectionTimeout = parseDuration(getSettings().getString(strings[80], strings[81]), strings[81]);
        this.idleTimeout = parseDuration(getSettings().getString(strings[82], strings[83]), strings[83]);
        this.maxLifetime = parseDuration(getSettings().getString(strings[84], strings[85]), strings[85]);
        this.keepaliveTime = parseDuration(getSettings().getString(strings[86], strings[87]), strings[87]);
        ConfigSection templatesSection = this.settings.getSection(strings[88]);
        ArrayList templates = new ArrayList<>();
        if (templatesSection != null) {
            // Only the keys of the templates section are walked; each is one template name.
            for (Object keyObject : templatesSection.getKeys(false)) {
                String key = (String) keyObject;
                ConfigSection section = templatesSection.getSection(key);
                // Keys whose value is not a section are skipped without a warning.
                if (section != null) {
                    // warn about every required entry missing from the template
                    for (String required : new String[]{strings[90], strings[91], strings[92]}) {
                        // A missing required entry is only warned about; the template is still
                        // built, using the defaults for the missing parts.
                        if (section.get(required) == null) {
                            String message = strings[93] + key + strings[94] + required + strings[95];
                            String suffix = strings[96];
                            // The extra suffix is appended to the warning only when it is
                            // non-empty.
                            if (suffix.length() > 0) {
                                message = message + strings[97] + suffix;
                            }
                            getPlugin().getLogger().warning(message);
                        }
                    }
                    String rangeDefault = strings[98];
                    String limitDefault = strings[99];
                    String name = section.getString(strings[100], strings[101]);
                    // The range's two bounds share one default and the limits' four values share
                    // another, so a template with no entries gets equal bounds and equal limits.
                    templates.add(new DurationTemplate(name,
                            new DurationRange(
                                    parseDuration(section.getString(strings[102], rangeDefault), rangeDefault),
                                    parseDuration(section.getString(strings[103], rangeDefault), rangeDefault)),
                            new DurationLimits(
                                    parseDuration(section.getString(strings[104], limitDefault), limitDefault),
                                    parseDuration(section.getString(strings[105], limitDefault), limitDefault),
                                    parseDuration(section.getString(strings[106], limitDefault), limitDefault),
                                    parseDuration(section.getString(strings[107], limitDefault), limitDefault))));
                }
            }
        }
        this.durationTemplates = (List) templates;
        // Same fallback pattern as the connection timings: an unparsable value yields the default
        // duration.
        this.syncInterval = parseDuration(getSettings().getString(strings[109], strings[110]), strings[110]);
        String hashSource = this.settings.getString(strings[111], strings[112]);
        // When the configured source equals this marker, the build number is used instead: a build
        // of "10" gives 10 * 127 = 1270 and so hashes the string "1270"; a non-numeric build uses
        // a fixed table string.
        if (Intrinsics.areEqual((Object) hashSource, (Object) strings[113])) {
            Long build = StringsKt.toLongOrNull(BuildInfo.BUILD);
            hashSource = build != null ? String.valueOf(build * 127) : strings[114];
        }
        // Only the string's hashCode is kept, so two different sources can give the same value.
        this.instanceHash = hashSource.hashCode();
        this.notifyOnBan = this.settings.getBoolean(strings[115], true);
        this.notifyOnMute = this.settings.getBoolean(strings[116], true);
        this.notifyOnKick = this.settings.getBoolean(strings[117], true);
        // Absent keys fall back to four and two built-in entries respectively.
        String[] primary = getStringArray(strings[118], new String[]{strings[119], strings[120], strings[121], strings[122]});
        String[] secondary = getStringArray(strings[124], new String[]{strings[125], strings[126]});
        ArrayList primaryPrefixes = new ArrayList<>();
        for (String entry : primary) {
            // Adds the separating space only when missing: "ban" becomes "ban " while "kick " is
            // kept as is.
            primaryPrefixes.add(StringsKt.endsWith((CharSequence) entry, ' ', false) ? entry : entry + ' ');
        }
        this.primaryPrefixes = (List) primaryPrefixes;
        // Uses the raw array, not the spaced prefixes, so the set holds "ban" while the list holds
        // "ban ".
        this.primaryEntries = (Set) CollectionUtils.toSet((Iterable) ListUtils.asList(primary));
        ArrayList secondaryPrefixes = new ArrayList<>();
        for (String entry : secondary) {
            secondaryPrefixes.add(StringsKt.endsWith((CharSequence) entry, ' ', false) ? entry : entry + ' ');
        }
        this.secondaryPrefixes = (List) secondaryPrefixes;
        this.secondaryEntries = (Set) CollectionUtils.toSet((Iterable) ListUtils.asList(secondary));
        this.defaultReason = this.settings.getString(strings[128], strings[129]);
        this.ignoredEntries = getStringArray(strings[130], new String[0]);
        this.requireReason = this.settings.getBoolean(strings[132], false);
        // Read with isTrue rather than getBoolean with an explicit default, unlike the flags
        // around it.
        this.silentByDefault = this.settings.isTrue(strings[133]);
        // The default of 9999999 acts as a practical no-limit value; lookupLimit and
        // getSuggestionLimit return the same field.
        this.maxEntries = this.settings.getInt(strings[134], 9999999);
        this.pageSize = this.settings.getInt(strings[135], 20);
        this.broadcastBans = this.settings.getBoolean(strings[136], true);
        this.broadcastMutes = this.settings.getBoolean(strings[137], true);
        this.broadcastKicks = this.settings.getBoolean(strings[138], true);
        this.broadcastWarnings = this.settings.getBoolean(strings[139], true);
        this.logToConsole = this.settings.getBoolean(strings[140], false);
        this.logToFile = this.settings.getBoolean(strings[141], false);
        this.checkOnJoin = this.settings.getBoolean(strings[142], true);
        this.checkOnChat = this.settings.getBoolean(strings[143], true);
        this.dateFormat = this.settings.getString(strings[144], strings[145]);
        this.blockedNames = getStringArray(strings[146], new String[0]);
        this.allowedNames = getStringArray(strings[148], new String[0]);
        this.useAliases = this.settings.getBoolean(strings[150], false);
        this.disabledCommands = getStringArray(strings[151], new String[0]);
        this.aliasCommands = getStringArray(strings[153], new String[0]);
        this.defaultEntries = getStringArray(strings[155], new String[]{strings[156], strings[157], strings[158], strings[159], strings[160]});
        this.language = this.settings.getString(strings[162], strings[163]);
        this.serverScope = this.settings.getString(strings[164], strings[165]);
        this.tabComplete = this.settings.getBoolean(strings[166], true);
        this.showHistory = this.settings.getBoolean(strings[167], true);
        this.senderName = this.settings.getString(strings[168], strings[169]);
        this.notifyChannel = this.settings.getString(strings[170], strings[171]);
        this.pluginChannel = this.settings.getString(strings[172], strings[173]);
        this.webAddress = this.settings.getString(strings[174], strings[175]);
        this.timeFormat = this.settings.getString(strings[176], strings[177]);
        this.durationFormat = this.settings.getString(strings[178], strings[179]);
        this.ipCheckEnabled = this.settings.getBoolean(strings[180], false);
        this.resolveAddresses = this.settings.getBoolean(strings[181], false);
        this.minimumLevel = this.settings.getInt(strings[182], 1);
        this.storeAddresses = this.settings.getBoolean(strings[183], true);
        this.storeHistory = this.settings.getBoolean(strings[184], false);
        this.cacheNames = this.settings.getBoolean(strings[185], true);
        this.cacheAddresses = this.settings.getBoolean(strings[186], true);
        this.strictChecks = this.settings.getBoolean(strings[187], false);
        this.caseInsensitive = this.settings.getBoolean(strings[188], false);
        // Negative retry limits are clamped to 0; the default is 5.
        this.retryLimit = Math.max(0, this.settings.getInt(strings[189], 5));
        boolean proxy = this.settings.getBoolean(strings[190], false);
        // On platform type 0, the presence of the named plugin turns proxy mode on whatever the
        // setting says, and the override is logged at debug level.
        if (this.plugin.getPlatformType() == 0 && BukkitHelper.INSTANCE.isPluginPresent(strings[191])) {
            logger.debug((Object) strings[192]);
            proxy = true;
        }
        this.proxyMode = proxy;
        this.connectTimeoutMillis = this.settings.getInt(strings[193], 12000);
        this.importEnabled = this.settings.getBoolean(strings[194], false);
        this.exportEnabled = this.settings.getBoolean(strings[195], false);
        this.migrationEnabled = this.settings.getBoolean(strings[196], false);
        this.importSource = this.settings.getString(strings[0], strings[1]);
        this.importFromFile = this.settings.getBoolean(strings[2], false);
        this.importFile = this.settings.getString(strings[3], strings[4]);
        this.importIpBans = this.settings.getBoolean(strings[5], true);
        this.useTargetName = this.settings.getBoolean(strings[6], false);
        // Runs after the overrides were applied, so the server name read inside load() can come
        // from the environment JSON; mask 1 makes force false.
        Pair identity = load(this, false, 1, null);
        this.serverName = (String) identity.getFirst();
        this.serverUuid = (String) identity.getSecond();
        this.syncMode = this.settings.getString(strings[197], strings[198]);
        // Values below 40 are raised to 40: a configured 10 becomes 40, while the default 60 is
        // kept.
        this.checkInterval = Math.max(40L, this.settings.getLong(strings[199], 60L));
        this.maxRetries = this.settings.getInt(strings[200], 3);
        this.ignoredServers = CollectionUtils.toMutableSet((Iterable) ListUtils.asList(getStringArray(strings[201], new String[0])));
        // Absent key gives a one-element default list, so groups is never empty unless an empty
        // list is configured.
        this.groups = ListUtils.asList(getStringArray(strings[203], new String[]{strings[204]}));
        // Nested fallback: the primary key's list, else the second key's list, else an empty list.
        this.exemptEntries = ListUtils.asList(getStringArray(strings[206], getStringArray(strings[207], new String[0])));
        this.trackedServers = CollectionUtils.toMutableSet((Iterable) ListUtils.asList(getStringArray(strings[210], new String[0])));
        boolean matches = false;
        // Stops at the first entry ExemptionUtils accepts; an empty list leaves the flag false.
        for (Object entry : (Iterable) this.exemptEntries) {
            if (ExemptionUtils.INSTANCE.accepts((String) entry)) {
                matches = true;
                break;
            }
        }
        this.matchingExemption = matches;
        this.queueLimit = this.settings.getInt(strings[212], 10);
        this.autoPurge = this.settings.getBoolean(strings[213], true);
        this.trackAlts = this.settings.getBoolean(strings[214], true);
        this.warnAlts = this.settings.getBoolean(strings[215], true);
        this.banAlts = this.settings.getBoolean(strings[216], false);
        this.muteAlts = this.settings.getBoolean(strings[217], false);
        this.safetyChecks = this.settings.getBoolean(strings[218], true);
        this.offlineMode = this.settings.getBoolean(strings[219], false);
        this.requireConfirmation = this.settings.getBoolean(strings[220], true);
        this.allowSelfTarget = this.settings.getBoolean(strings[221], true);
        this.allowDuplicates = this.settings.getBoolean(strings[222], true);
        this.unbanOnExpiry = this.settings.getBoolean(strings[223], false);
        this.hideStaff = this.settings.getBoolean(strings[224], false);
        this.hideServer = this.settings.getBoolean(strings[225], false);
        this.showReasons = this.settings.getBoolean(strings[226], true);
        this.showDurations = this.settings.getBoolean(strings[227], true);
        this.showExecutor = this.settings.getBoolean(strings[228], true);
        this.showServer = this.settings.getBoolean(strings[229], true);
        this.showDate = this.settings.getBoolean(strings[230], true);
        this.showIds = this.settings.getBoolean(strings[231], true);
        // The setting only takes effect on platform type 0; on other platforms the flag is always
        // false.
        this.experimentalFeatures = this.settings.getBoolean(strings[232], false) && this.plugin.getPlatformType() == 0;
        // Changes the shared WorkerPool rather than this object, so each new Config resizes the
        // pool for every user of it; the default size is 6.
        WorkerPool.INSTANCE.setSize(this.settings.getInt(strings[233], 6));
        this.maxNameLength = this.settings.getInt(strings[234], 32);
        this.legacyMode = this.settings.getBoolean(strings[235], false);
        this.lenientParsing = this.settings.getBoolean(strings[236], false);
        this.unsafeMode = this.settings.getBoolean(strings[237], false);
        this.skipChecks = this.settings.getBoolean(strings[238], false);
        // Same fallback pattern as the other durations: an unparsable value yields the default.
        this.expiryGrace = parseDuration(getSettings().getString(strings[239], strings[240]), strings[240]);
        // The cast keeps only the low eight bits before normalizing: 16 stays 16, 300 becomes 44
        // and 255 becomes (byte) -1.
        this.tagLength = UnsignedByte.normalize((byte) this.settings.getInt(strings[241], 16));
        Logger log = getPlugin().getLogger();
        // Each risky setting logs its own warning at startup, so several can appear together.
        if (!isSafetyChecks()) {
            log.warning(strings[242]);
        }
        if (isExperimentalFeatures()) {
            log.warning(strings[243]);
        }
        if (isUnsafeMode()) {
            log.warning(strings[244]);
        }
        if (isSkipChecks()) {
            log.warning(strings[245]);
        }
        // The summary is only built when the manager is verbose; it joins the duration templates
        // with the library's default separator and appends the prefix lists and alias commands.
        if (logger.isVerbose()) {
            String message = CollectionUtils.joinToString((Iterable) this.durationTemplates, null, null, null, 0, null, null, 63, null);
            String lists = strings[246] + Arrays.toString(primary) + Arrays.toString(secondary);
            if (lists.length() > 0) {
                message = message + strings[247] + lists;
            }
            String aliases = strings[248] + Arrays.toString(this.aliasCommands);
            if (aliases.length() > 0) {
                message = message + strings[249] + aliases;
            }
            logger.debug((Object) message);
        }
    }

    // reads a string list, falling back to a copy of the defaults when the key is absent
    private String[] getStringArray(String key, String[] defaults) {
        // Presence is checked first because a key holding an empty list must give an empty array,
        // not the defaults.
        if (!getSettings().contains(key)) {
            // Each call returns its own copy, so changing a returned array never alters the
            // defaults passed in or another field built from them.
            return Arrays.copyOf(defaults, defaults.length);
        }
        // If the stored list holds non-String elements, copying into a String[] throws
        // ArrayStoreException and construction fails.
        return (String[]) ((Collection) getSettings().getList(key)).toArray(new String[0]);
    }

    /**
     * The fallback is parsed first and used as the default for the value: an unparsable value
     * yields the fallback's duration, and if the fallback is also unparsable the result is 0.
     */
    private static long parseDuration(String value, String fallback) {
        // The parser returns a double, and the cast truncates toward zero, so 1.9 becomes 1.
        return (long) DurationParser.INSTANCE.parse(value, DurationParser.INSTANCE.parse(fallback, 0.0));
    }

    public final long getConnectionTimeout() {
        return connectionTimeout;
    }

    public final boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public final long getCheckInterval() {
        return checkInterval;
    }

    public final void setServerUuid(@NotNull String serverUuid) {
        this.serverUuid = serverUuid;
    }

    public final boolean isRequireReason() {
        return requireReason;
    }

    public final boolean isShowDate() {
        return showDate;
    }

    public final List getExemptEntries() {
        return exemptEntries;
    }

    public final boolean isAutoPurge() {
        return autoPurge;
    }

    public final boolean isNotifyOnKick() {
        return notifyOnKick;
    }

    public final String getSyncMode() {
        return syncMode;
    }

    public final int getRetryLimit() {
        return retryLimit;
    }

    public final boolean isSafetyChecks() {
        return safetyChecks;
    }

    public final String getConnectionOptions() {
        return connectionOptions;
    }

    public final boolean isShowReasons() {
        return showReasons;
    }

    public final boolean isExportEnabled() {
        return exportEnabled;
    }

    /**
     * Returns the same field as getDatabaseType and getStorageTypeRaw; setDatabaseType changes
     * what all three return.
     */
    public final String getStorageType() {
        return databaseType;
    }

    public final String getStorageTypeRaw() {
        return databaseType;
    }

    /**
     * Maps the pool size to the maximum connection count, and getMinIdle below to the minimum
     * count.
     */
    public final int getPoolSize() {
        return maxConnections;
    }

    public final int getMinIdle() {
        return minConnections;
    }

    public final String getServerId() {
        return serverUuid;
    }

    public final String getSourceName() {
        return senderName;
    }

    public final boolean isDryRun() {
        return proxyMode;
    }

    public final boolean isLocalNotify() {
        return proxyMode;
    }

    public final boolean isBroadcastToConsole() {
        return logToConsole;
    }

    public final boolean isReasonRequired() {
        return requireReason;
    }

    public final boolean isSafeMode() {
        return safetyChecks;
    }

    public final boolean isResolveEnabled() {
        return resolveAddresses;
    }

    public final boolean isExemptPermissionEnabled() {
        return strictChecks;
    }

    public final boolean isConsoleOnly() {
        return legacyMode;
    }

    public final boolean getCountFilter() {
        return autoPurge;
    }

    public final String[] getAliases() {
        return blockedNames;
    }

    public final String[] getAllowedHosts() {
        return allowedNames;
    }

    public final List getPunishedCommandPrefixes() {
        return primaryPrefixes;
    }

    public final List getMessages() {
        return primaryPrefixes;
    }

    public final Set getPunishedCommands() {
        return primaryEntries;
    }

    public final Set getBlacklist() {
        return primaryEntries;
    }

    public final List getRestrictedCommandPrefixes() {
        return secondaryPrefixes;
    }

    public final List getWhitelist() {
        return secondaryPrefixes;
    }

    public final Set getRestrictedCommands() {
        return secondaryEntries;
    }

    public final Set getIgnoredPlayers() {
        return secondaryEntries;
    }

    public final Set getExcludedServers() {
        return ignoredServers;
    }

    public final boolean isLoginCheckDisabled() {
        // Inverse of isCheckOnJoin: true only when the join check setting is false.
        return !checkOnJoin;
    }

    public final List getPunishmentOrder() {
        return durationTemplates;
    }

    public final String[] getExtraOptions() {
        // Copies the exempt entries into a new array on each call, so callers can modify the
        // result without affecting the config.
        return (String[]) exemptEntries.toArray(new String[0]);
    }

    public final boolean isPrefixed() {
        return matchingExemption;
    }

    public final String getPermissionWorld() {
        return syncMode;
    }

    public final String[] getPermissionGroups() {
        // A new array on each call; getBlockedCommands below builds the same copy from the same
        // list.
        return (String[]) groups.toArray(new String[0]);
    }

    public final String[] getBlockedCommands() {
        return (String[]) groups.toArray(new String[0]);
    }

    public final boolean isNotifyEnabled() {
        return notifyOnBan;
    }

    public final boolean isOnlineOnly() {
        return hideStaff;
    }

    public final boolean isLookupEnabled() {
        return showReasons;
    }

    public final String getDefaultValue() {
        return serverScope;
    }

    public final int getAlertThreshold() {
        return minimumLevel;
    }

    public final int lookupLimit() {
        return maxEntries;
    }

    public final boolean isPartialNameMatching() {
        return lenientParsing;
    }

    public final long getCooldownMillis() {
        return keepaliveTime;
    }

    public final boolean isHealthy() {
        return broadcastMutes;
    }

    public final boolean isEnabledTables() {
        return cacheNames;
    }

    public final List getReasonFilters() {
        // Arrays.asList gives a fixed-size view backed by the ignored entries array, so set() on
        // the list writes through to the config, while add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(ignoredEntries);
    }

    public final boolean isSyncEnabled() {
        return importEnabled;
    }

    public final boolean isRegistered() {
        return importEnabled;
    }

    public final boolean shouldStripNamespace() {
        return useAliases;
    }

    public final boolean stripNamespaces() {
        return useAliases;
    }

    public final boolean isEnabled() {
        return debugEnabled;
    }

    public final int getSuggestionLimit() {
        return maxEntries;
    }

    public final boolean isPrivate() {
        return !checkOnJoin;
    }

    public final String getImportSource() {
        return importSource;
    }

    public final boolean isImportFromFile() {
        return importFromFile;
    }

    public final String getImportFile() {
        return importFile;
    }

    public final boolean isImportIpBans() {
        return importIpBans;
    }

    public final boolean isUseTargetName() {
        return useTargetName;
    }

    public final boolean useAlternateName() {
        return useTargetName;
    }

    public final boolean isPermissionCheckEnabled() {
        return strictChecks;
    }

    public final boolean isCaseSensitive() {
        // Inverse of isCaseInsensitive, whose default is false, so this returns true unless
        // case-insensitive matching is configured.
        return !caseInsensitive;
    }

    public final boolean isMirrored() {
        return legacyMode;
    }

    public final int getPort() {
        return retryLimit;
    }

    public final String getColorScheme() {
        return databaseType;
    }

    public final boolean getAddressMode() {
        return !storeAddresses;
    }
}
