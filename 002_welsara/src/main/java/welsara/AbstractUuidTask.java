/*
 * Imports punishment records into the database, turning player names into UUID strings and
 * counting the rows it writes. resolveUuid fills a name-to-UUID cache that is built on first use.
 * It asks the profile lookup service when isUsingRemoteDb reports online mode for the current
 * platform, and otherwise derives a UUID locally. recordPunishment and saveIfNew check the
 * DatabaseSession for an existing entry before inserting. They bump the update and insert counters
 * that sendInfo reports to a command sender. Subclasses supply process, and run itself refuses to
 * execute.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import kotlin.Lazy;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@InheritedMarker
abstract class AbstractUuidTask extends BaseTask {
   /**
    * Filled once by the static initializer before any instance exists, then read by fixed index.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   private final Logger logger;
   /**
    * Each Lazy is built on first access through its getter, so every caller of a task shares one
    * cache and one pair of counters.
    */
   private final Lazy uuidCache;
   private final Lazy updateCount;
   private final Lazy insertCount;
   private final String name;

   public final AtomicLong getInsertCount() {
      Lazy counter = this.insertCount;
      return (AtomicLong)counter.getValue();
   }

   /**
    * Null names and names starting with '#' get a fixed table string and are not cached. Otherwise
    * a cache hit wins, and a miss is resolved remotely or locally and then stored. Keys are
    * case-sensitive, so "Steve" and "steve" are separate entries and, offline, get different
    * UUIDs.
    */
   public final String resolveUuid(@Nullable String player) {
      if (player != null && !StringsKt.startsWith(player, '#', false)) {
         String cachedUuid = (String)this.getUuidCache().get(player);
         if (cachedUuid != null) {
            return cachedUuid;
         } else {
            if (this.isUsingRemoteDb()) {
               Profile profile = UuidProfileLookup.INSTANCE.findProfile(player);
               if (profile == null) {
                  // A failed remote lookup is not cached, so the next call for this name asks the
                  // service again.
                  return strings[3];
               }

               cachedUuid = String.valueOf(profile.getUuid());
            } else {
               // Derive a name-based UUID from the player name.
               String seed = strings[4] + player;
               Charset charset = StandardCharsets.UTF_8;
               byte[] bytes = seed.getBytes(charset);
               // The same prefix and name always give the same version-3 UUID, so offline results
               // stay stable across runs even without the cache.
               cachedUuid = UUID.nameUUIDFromBytes(bytes).toString();
            }

            String uuid = cachedUuid;
            ((Map)this.getUuidCache()).put(player, uuid);
            return uuid;
         }
      } else {
         return strings[2];
      }
   }

   /**
    * An explicit playerUuid or actorUuid wins over name resolution. If the database already has a
    * punishment for the UUID and scope whose UUID equals the resolved one, only a warning is
    * logged. Otherwise a BAN row is inserted, updateCounter grows by one, and the insert count
    * grows only for scoped entries. The player record is saved whenever both name and UUID were
    * given, whether or not a row was inserted.
    */
   public final void recordPunishment(@NotNull DatabaseSession db, @Nullable String player, @NotNull String reason, long start, long end, @Nullable String actor, @Nullable UUID playerUuid, @Nullable UUID actorUuid, @Nullable String scope, @NotNull AtomicLong updateCounter) throws IOException, SQLException {
      String uuidString = playerUuid != null ? playerUuid.toString() : null;
      String uuid = uuidString != null ? uuidString : this.resolveUuid(player);
      Punishment punishment = DatabaseSession.findPunishment$default(db, uuid, scope, null, null, false, false, 60, null);
      if (punishment != null && Preconditions.equalsNullSafe((Object)punishment.getUuid(), (Object)uuid)) {
         this.getContainer().getLogger().warning(strings[12] + player + strings[13] + scope + ')');
      } else {
         boolean hasScope = scope != null;
         PunishmentType2 type = PunishmentType2.BAN;
         String actorUuidString = actorUuid != null ? actorUuid.toString() : null;
         String actorId = actorUuidString != null ? actorUuidString : this.resolveUuid(actor);
         db.insert(new Punishment(type, uuid, scope, (CharSequence)reason, actorId, actor, strings[11], null, start, end, (byte)-1, false, hasScope, true, 0L, 16384, null));
         updateCounter.incrementAndGet();
         if (hasScope) {
            this.getInsertCount().incrementAndGet();
         }
      }

      if (player != null && playerUuid != null) {
         (new SavePlayerTask(this.getContainer(), player, uuid, strings[14])).run();
      }

   }

   public String getNameByUuid(@NotNull UUID uuid) {
      String name = UuidProfileLookup.INSTANCE.fetchName(uuid.toString());
      if (name == null) {
         name = strings[6];
      }
      return name;
   }

   public boolean shouldRunAsync() {
      return true;
   }

   public final String getName() {
      return this.name;
   }

   public boolean matchesName(@NotNull String name) {
      return StringsKt.equals(this.name, name, true);
   }

   /**
    * Despite its name, uuid holds the punishment's IP value, and that is the key checked for an
    * existing BAN. Only when none exists is the row inserted and both counters raised by one. A
    * duplicate only logs a warning with that value.
    */
   public final void saveIfNew(@NotNull DatabaseSession db, @NotNull Punishment punishment, @NotNull AtomicLong updateCounter, @NotNull AtomicLong successCounter) throws IOException, SQLException {
      String uuid = punishment.getIp();
      if (DatabaseSession.findPunishment$default(db, null, uuid, PunishmentType2.BAN, null, false, false, 56, null) == null) {
         db.insert(punishment);
         AtomicLong[] counters = new AtomicLong[]{updateCounter, successCounter};
         int index = 0;

         for(int length = counters.length; index < length; ++index) {
            AtomicLong counter = counters[index];
            counter.incrementAndGet();
         }
      } else {
         this.getContainer().getLogger().warning(strings[10] + uuid);
      }

   }

   public boolean isEnabled() {
      return true;
   }

   /**
    * Platform 0 is online if Bukkit says so or a static boolean field read by reflection is true.
    * A reflection failure is logged and leaves the Bukkit answer in place. Platforms 1 and 2 ask
    * their own helpers, and any other code ends in an exception instead of a result.
    */
   public final boolean isUsingRemoteDb() {
      boolean onlineMode = false;
      switch (this.getContainer().getPlatform()) {
         case 0:
            onlineMode = BukkitHelper.INSTANCE.isOnlineMode();

            try {
               // Also honours a static boolean field looked up by reflection.
               Object value = Class.forName(strings[7]).getField(strings[8]).get(null);
               boolean fieldValue = (Boolean)value;
               onlineMode = onlineMode || fieldValue;
            } catch (Exception e) {
               ((ConfigManager)this.getContainer().getComponent(ConfigManager.class)).logError(e, 0);
            }
            break;
         case 1:
            onlineMode = ProxyHelper.instance.isOnlineMode2();
            break;
         case 2:
            onlineMode = VelocityHelper.INSTANCE.isOnlineMode();
            break;
         default:
            ErrorsKt.throwError();
            throw null;
      }

      return onlineMode;
   }

   public final HashMap getUuidCache() {
      Lazy cache = this.uuidCache;
      return (HashMap)cache.getValue();
   }

   /**
    * Subclasses work through process, so calling run on this type always throws.
    */
   @Override
   public void run() {
      throw new UnsupportedOperationException();
   }

   /**
    * The logger is captured once here, while the cache and counters stay unbuilt until first use.
    */
   public AbstractUuidTask(@NotNull PluginHost container, @NotNull String name) {
      super(container);
      this.name = name;
      this.logger = container.getLogger();
      this.uuidCache = LazyKt.lazy(() -> new HashMap<String, String>());
      this.updateCount = LazyKt.lazy(() -> new AtomicLong());
      this.insertCount = LazyKt.lazy(() -> new AtomicLong());
   }

   public abstract void process(@NotNull String name, @NotNull Connection connection, @NotNull DatabaseSession db, boolean flag) throws IOException, SQLException;

   /**
    * Each set mask bit drops its argument: 64 clears playerUuid, 128 clears actorUuid, 256 clears
    * scope, and 512 replaces updateCounter with the task's own getUpdateCount. For example, mask
    * 576 (512 + 64) resolves the player by name and counts into the task. A non-null marker throws
    * before anything is written.
    */
   public static void recordPunishment$default(AbstractUuidTask task, DatabaseSession db, String player, String reason, long start, long end, String actor, UUID playerUuid, UUID actorUuid, String scope, AtomicLong updateCounter, int mask, Object marker) throws IOException, SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[15]);
      } else {
         if ((mask & 64) != 0) {
            playerUuid = null;
         }

         if ((mask & 128) != 0) {
            actorUuid = null;
         }

         if ((mask & 256) != 0) {
            scope = null;
         }

         if ((mask & 512) != 0) {
            updateCounter = task.getUpdateCount();
         }

         task.recordPunishment(db, player, reason, start, end, actor, playerUuid, actorUuid, scope, updateCounter);
      }
   }

   /**
    * This overload and the four-argument recordPunishment below both just run saveIfNew.
    */
   public final void importPunishment(@NotNull DatabaseSession db, @NotNull Punishment punishment, @NotNull AtomicLong updateCounter, @NotNull AtomicLong successCounter) throws IOException, SQLException {
      this.saveIfNew(db, punishment, updateCounter, successCounter);
   }

   public final void recordPunishment(@NotNull DatabaseSession db, @NotNull Punishment punishment, @NotNull AtomicLong updateCounter, @NotNull AtomicLong successCounter) throws IOException, SQLException {
      this.saveIfNew(db, punishment, updateCounter, successCounter);
   }

   /**
    * This method and importEntry forward unchanged to recordPunishment$default, so the same mask
    * bits apply.
    */
   public static void importPunishment(AbstractUuidTask task, DatabaseSession db, String player, String reason, long start, long end, String actor, UUID playerUuid, UUID actorUuid, String scope, AtomicLong updateCounter, int mask, Object marker) throws IOException, SQLException {
      recordPunishment$default(task, db, player, reason, start, end, actor, playerUuid, actorUuid, scope, updateCounter, mask, marker);
   }

   public static void importEntry(AbstractUuidTask task, DatabaseSession db, String player, String reason, long start, long end, String actor, UUID playerUuid, UUID actorUuid, String scope, AtomicLong updateCounter, int mask, Object marker) throws IOException, SQLException {
      recordPunishment$default(task, db, player, reason, start, end, actor, playerUuid, actorUuid, scope, updateCounter, mask, marker);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 151331420), StringDecoder.decode("", 1845896185), StringDecoder.decode("", 337737746), StringDecoder.decode("", -671893946), StringDecoder.decode("", 1080387928), StringDecoder.decode("", 794742013), StringDecoder.decode("", 1594512413), StringDecoder.decode("", 1787196470), StringDecoder.decode("", 259144065), StringDecoder.decode("", -1622723683), StringDecoder.decode("", -1512657106), StringDecoder.decode("", -199322956), StringDecoder.decode("", 423106946), StringDecoder.decode("", -2042865658), StringDecoder.decode("", 1665658951), StringDecoder.decode("", 901463879)};
   }

   public final AtomicLong getUpdateCount() {
      Lazy counter = this.updateCount;
      return (AtomicLong)counter.getValue();
   }

   /**
    * Puts the update count into the first placeholder and the insert count into the second, then
    * sends the message through the shared handler.
    */
   public void sendInfo(@NotNull CommandSender2 sender) {
      BaseTask.defaultHandler.sendMessage(sender, (CharSequence)PlaceholdersKt.replacePlaceholder((CharSequence)Messages.importProgress.replace(strings[0], this.getUpdateCount()), (CharSequence)strings[1], this.getInsertCount()));
   }

   public final Logger getLogger2() {
      return this.logger;
   }
}
