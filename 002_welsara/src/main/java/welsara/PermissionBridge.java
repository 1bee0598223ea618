/*
 * Bridges to Vault's Permission and Chat services for permission checks, group membership,
 * prefixes and suffixes. The singleton INSTANCE reads the Permission and Chat objects from
 * PunishmentManager's sessionCache and secondaryCache fields on each call, falling back to a fixed
 * table string or false when one is missing or of the wrong type. checkPlayerPermission instead
 * takes the Permission object as an argument and resolves the player from a UUID through
 * BukkitHelper. getServiceProvider looks up a Bukkit service registration by class name.
 */
package welsara;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Platform(value = 0)
final class PermissionBridge {
    @NotNull
    protected static final PermissionBridge INSTANCE;
    /**
     * Set by initStrings before INSTANCE is created; entries 7 to 11 are prefix fallbacks and
     * entries 12 to 16 are suffix fallbacks.
     */
    private static String[] strings;

    private PermissionBridge() {
    }

    /**
     * Decides whether the player with this UUID passes, using the world and group settings from
     * config. The permission argument matters only for its first character: a leading '#' returns
     * false at once. Without a Vault Permission in o2, or when the UUID does not resolve to an
     * OfflinePlayer, the answer is also false.
     */
    public final boolean checkPlayerPermission(@NotNull final PluginHost plugin, @NotNull final String permission2, @NotNull final UUID uuid, @NotNull final String name, @Nullable final Object o2, @NotNull final ConfigManager config) {
        if (!StringsKt.startsWith((CharSequence) permission2, '#', false)) {
            Object o3 = o2;
            if (!(o3 instanceof Permission)) {
                o3 = null;
            }
            final Permission permission4 = (Permission)o3;
            if (permission4 != null) {
                Object o5 = BukkitHelper.INSTANCE.getOfflinePlayer(uuid);
                if (!(o5 instanceof OfflinePlayer)) {
                    o5 = null;
                }
                final OfflinePlayer offlinePlayer2 = (OfflinePlayer)o5;
                if (offlinePlayer2 != null) {
                    final OfflinePlayer offlinePlayer3 = offlinePlayer2;
                    try {
                        final String configuredWorld = config.getConfig().getPermissionWorld();
                        // A configured world equal to table entry 0 is read as no world, so null
                        // is passed to every Vault call below.
                        final String permissionWorld = Preconditions.equalsNullSafe((Object)configuredWorld, (Object)PermissionBridge.strings[0]) ? null : configuredWorld;
                        final String[] permissionGroups = config.getConfig().getPermissionGroups();
                        // Members of a configured group always pass
                        if (permissionGroups.length != 0 && permission4.hasGroupSupport()) {
                            // Group names are compared ignoring case, and one match between any
                            // configured group and any of the player's groups is enough; with no
                            // configured groups or no group support, this step is skipped.
                            final String[] playerGroups = permission4.getPlayerGroups(permissionWorld, offlinePlayer3);
                            for (final String str2 : permissionGroups) {
                                for (final String str5 : playerGroups) {
                                    if (StringsKt.equals(str2, str5, true)) {
                                        return true;
                                    }
                                }
                            }
                        }
                        // Otherwise the player passes with node table entry 1, or failing that
                        // with table entry 2 followed by the name in English lower case; for the
                        // name Steve, the second node ends in steve.
                        if (!permission4.playerHas(permissionWorld, offlinePlayer3, PermissionBridge.strings[1])) {
                            final StringBuilder append = new StringBuilder().append(PermissionBridge.strings[2]);
                            final Locale english = Locale.ENGLISH;
                            if (!permission4.playerHas(permissionWorld, offlinePlayer3, append.append(name.toLowerCase(english)).toString())) {
                                return false;
                            }
                        }
                        return true;
                    }
                    catch (Exception ex) {
                        // Any exception from the Vault calls is logged through config and counts
                        // as a denial.
                        ConfigManager.logError$default(config, ex, 0, 2, null);
                        return false;
                    }
                    catch (NoSuchMethodError noSuchMethodError) {
                        // A NoSuchMethodError is passed to logError, followed by a logger warning,
                        // and marks the hook state disabled before denying.
                        config.logError((byte) 1, noSuchMethodError);
                        plugin.getLogger().warning(PermissionBridge.strings[4]);
                        config.getHookState().setDisabled(true);
                        return false;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the name of the Vault Permission service held in sessionCache, or table entry 6 when
     * none is there.
     */
    @Nullable
    public final String getPermissionPluginName() {
        Object sessionCache = ((PunishmentManager)PluginRegistry.INSTANCE.getHost().getProvider(PunishmentManager.class)).sessionCache;
        if (!(sessionCache instanceof Permission)) {
            sessionCache = null;
        }
        final Permission permission = (Permission)sessionCache;
        if (permission != null) {
            return permission.getName();
        }
        return PermissionBridge.strings[6];
    }

    @Nullable
    public final String getProvider() {
        return this.getPermissionPluginName();
    }

    public final boolean check(@Nullable final Object player, @NotNull final String permission, @Nullable final String world) {
        return this.hasPlayerPermission(player, permission, world);
    }

    /**
     * Asks the Permission in sessionCache whether o holds node s in world s2, and returns false
     * when no Permission is there. A non-null o must be an OfflinePlayer, or the cast throws
     * ClassCastException.
     */
    public final boolean hasPlayerPermission(@Nullable final Object o, @NotNull final String s, @Nullable final String s2) {
        Object sessionCache = ((PunishmentManager)PluginRegistry.INSTANCE.getHost().getProvider(PunishmentManager.class)).sessionCache;
        if (!(sessionCache instanceof Permission)) {
            sessionCache = null;
        }
        final Permission permission = (Permission)sessionCache;
        if (permission != null) {
            final Permission permission2 = permission;
            return permission2.playerHas(s2, (OfflinePlayer)o, s);
        }
        return false;
    }

    /**
     * Works through a chain of fallbacks, each a fixed table entry: a null player gives 7, no
     * Permission service gives 8, and no Chat service gives 9. A UUID is resolved to an
     * OfflinePlayer and asked for its prefix with a null world, giving 10 when the UUID is
     * unresolved and 11 when the prefix is null.
     */
    @Nullable
    public final String getPlayerPrefix(@Nullable final Object o) {
        if (o == null) {
            return PermissionBridge.strings[7];
        }
        final PunishmentManager punishmentManager = (PunishmentManager)PluginRegistry.INSTANCE.getHost().getProvider(PunishmentManager.class);
        Object sessionCache = punishmentManager.sessionCache;
        if (!(sessionCache instanceof Permission)) {
            sessionCache = null;
        }
        final Permission vaultPermission2 = (Permission)sessionCache;
        if (vaultPermission2 != null) {
            final Permission permission = vaultPermission2;
            Object secondaryCache = punishmentManager.secondaryCache;
            if (!(secondaryCache instanceof Chat)) {
                secondaryCache = null;
            }
            final Chat chat = (Chat)secondaryCache;
            if (chat != null) {
                final Chat chat2 = chat;
                if (o instanceof UUID) {
                    Object offlinePlayer2 = BukkitHelper.INSTANCE.getOfflinePlayer((UUID)o);
                    if (!(offlinePlayer2 instanceof OfflinePlayer)) {
                        offlinePlayer2 = null;
                    }
                    final OfflinePlayer offlinePlayer = (OfflinePlayer)offlinePlayer2;
                    if (offlinePlayer != null) {
                        String s = chat2.getPlayerPrefix((String)null, offlinePlayer);
                        if (s == null) {
                            s = PermissionBridge.strings[11];
                        }
                        return s;
                    }
                    return PermissionBridge.strings[10];
                }
                else {
                    // Any non-UUID input is treated as a Player; when it has no prefix of its own,
                    // the prefix of its primary group in its current world is returned, and that
                    // may itself be null.
                    final Player player2 = (Player)o;
                    final String s2 = chat2.getPlayerPrefix(player2);
                    if (s2 == null) {
                        return chat2.getGroupPrefix(player2.getWorld().getName(), permission.getPrimaryGroup(player2));
                    }
                    return s2;
                }
            }
            else {
                return PermissionBridge.strings[9];
            }
        }
        else {
            return PermissionBridge.strings[8];
        }
    }

    /**
     * Resolves s with Class.forName and returns the provider of its Bukkit service registration. A
     * class that cannot be found or loaded, or one without a registration, yields null.
     */
    public final Object getServiceProvider(@NotNull final String s) {
        try {
            final BukkitHelper instance = BukkitHelper.INSTANCE;
            final PluginHost plugin2 = PluginRegistry.INSTANCE.getHost();
            final RegisteredServiceProvider registration = instance.toPlugin(plugin2).getServer().getServicesManager().getRegistration(Class.forName(s));
            if (registration != null) {
                return registration.getProvider();
            }
        }
        catch (NoClassDefFoundError | ClassNotFoundException ex) {}
        return null;
    }

    private static final void initStrings() {
        PermissionBridge.strings = new String[] { StringDecoder.decode("", -1827716142), StringDecoder.decode("", 1734466200), StringDecoder.decode("", 1882372855), StringDecoder.decode("", -561956195), StringDecoder.decode("", 2066657940), StringDecoder.decode("", -1093454982), StringDecoder.decode("", 1461960868), StringDecoder.decode("", -1802158186), StringDecoder.decode("", -411980289), StringDecoder.decode("", 1809304961), StringDecoder.decode("", -1949553023), StringDecoder.decode("", -1595360626), StringDecoder.decode("", 1985498349), StringDecoder.decode("", -941350368), StringDecoder.decode("", 23414167), StringDecoder.decode("", -788619162), StringDecoder.decode("", 142891276) };
    }

    /**
     * Mirrors getPlayerPrefix for suffixes, with fallbacks at table entries 12 to 16 in the same
     * order.
     */
    @Nullable
    public final String getPlayerSuffix(@Nullable final Object o) {
        if (o == null) {
            return PermissionBridge.strings[12];
        }
        final PunishmentManager punishmentManager = (PunishmentManager)PluginRegistry.INSTANCE.getHost().getProvider(PunishmentManager.class);
        Object sessionCache = punishmentManager.sessionCache;
        if (!(sessionCache instanceof Permission)) {
            sessionCache = null;
        }
        final Permission vaultPermission2 = (Permission)sessionCache;
        if (vaultPermission2 != null) {
            final Permission permission = vaultPermission2;
            Object secondaryCache = punishmentManager.secondaryCache;
            if (!(secondaryCache instanceof Chat)) {
                secondaryCache = null;
            }
            final Chat chat = (Chat)secondaryCache;
            if (chat != null) {
                final Chat chat2 = chat;
                if (o instanceof UUID) {
                    Object offlinePlayer2 = BukkitHelper.INSTANCE.getOfflinePlayer((UUID)o);
                    if (!(offlinePlayer2 instanceof OfflinePlayer)) {
                        offlinePlayer2 = null;
                    }
                    final OfflinePlayer offlinePlayer = (OfflinePlayer)offlinePlayer2;
                    if (offlinePlayer != null) {
                        String s = chat2.getPlayerSuffix((String)null, offlinePlayer);
                        if (s == null) {
                            s = PermissionBridge.strings[16];
                        }
                        return s;
                    }
                    return PermissionBridge.strings[15];
                }
                else {
                    final Player player2 = (Player)o;
                    final String s2 = chat2.getPlayerSuffix(player2);
                    if (s2 == null) {
                        return chat2.getGroupSuffix(player2.getWorld().getName(), permission.getPrimaryGroup(player2));
                    }
                    return s2;
                }
            }
            else {
                return PermissionBridge.strings[14];
            }
        }
        else {
            return PermissionBridge.strings[13];
        }
    }

    static {
        initStrings();
        INSTANCE = new PermissionBridge();
    }
}
