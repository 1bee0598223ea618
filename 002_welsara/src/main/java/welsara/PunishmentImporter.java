/*
 * Imports ban records from a source table into the plugin's own store through the DatabaseSession.
 * For each source row it resolves the target's stored name and a display form of the banner from
 * two lookup queries, builds a BAN Punishment and inserts it. It then records the target's name
 * through SavePlayerTask. Failures inside one row go to handleError and the loop moves on to the
 * next row. Errors from the outer query or its cursor end the run after closeFinally closes the
 * statement and result set.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jdk7.AutoCloseableKt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class PunishmentImporter extends AbstractUuidTask {
   /**
    * Strings used by index: SQL text, column labels, fallback values, a log prefix and the
    * superclass constructor argument, all set in the static block.
    */
   private static final String[] strings;

   @Override
   public boolean matchesName(@NotNull String name) {
      // Accepts the superclass's names plus one extra name, compared case-insensitively.
      return super.matchesName(name) || StringsKt.equals(name, strings[0], true);
   }

   public PunishmentImporter(@NotNull PluginHost plugin) {
      super(plugin, strings[19]);
   }

   @Override
   public void process(@NotNull String table, @NotNull Connection connection, @NotNull DatabaseSession connector, boolean uuidColumn) throws SQLException {
      {
         PreparedStatement stmt = connection.prepareStatement(strings[1]);
         AutoCloseable stmtResource = (AutoCloseable)stmt;
         Throwable stmtError = (Throwable)null;

         try {
            ResultSet rs = stmt.executeQuery();
            AutoCloseable rsResource = (AutoCloseable)rs;
            Throwable rsError = (Throwable)null;

            try {
               while(rs.next()) {
                  try {
                     String uuid = rs.getString(strings[2]);
                     String uuidRaw = (String)null;
                     String dbName = (String)null;
                     String requestedName = rs.getString(strings[3]);
                     // targetHasName is fixed here from the source row's own name column.
                     // Replacing requestedName from the lookup below does not change it, so it
                     // still picks the counter and the duplicate check.
                     boolean targetHasName = requestedName != null && requestedName.length() > 0;
                     if (uuid != null) {
                        // uuidRaw is the dashed form used for UUID parsing and storage. The lookup
                        // query still binds the undashed source value.
                        uuidRaw = UuidProfileLookup.INSTANCE.addDashes(uuid);

                        try {
                           PreparedStatement ex = connection.prepareStatement(strings[4]);
                           AutoCloseable exResource = (AutoCloseable)ex;
                           Throwable exError = (Throwable)null;

                           try {
                              ex.setString(1, uuid);
                              ResultSet playerRs = ex.executeQuery();
                              AutoCloseable playerRsResource = (AutoCloseable)playerRs;
                              Throwable playerRsError = (Throwable)null;

                              try {
                                 // Only the first matching row counts. dbName is set only for a
                                 // non-null value, but requestedName is overwritten even when the
                                 // looked-up value is null.
                                 if (playerRs.next()) {
                                    String exception = playerRs.getString(strings[5]);
                                    if (exception != null) {
                                       dbName = exception;
                                    }

                                    requestedName = playerRs.getString(strings[6]);
                                 }
                              } catch (Throwable thrown) {
                                 playerRsError = thrown;
                                 throw thrown;
                              } finally {
                                 AutoCloseableKt.closeFinally(playerRsResource, playerRsError);
                              }
                           } catch (Throwable thrown) {
                              exError = thrown;
                              throw thrown;
                           } finally {
                              AutoCloseableKt.closeFinally(exResource, exError);
                           }
                        } catch (Exception lookupError) {
                           // A failed name lookup is reported, and the row continues with dbName
                           // and requestedName as they were before the lookup.
                           this.getDatabase().handleError((Throwable)lookupError);
                        }
                     }

                     if (dbName == null && uuidRaw != null) {
                        // UUID.fromString throws IllegalArgumentException if the dashed text is
                        // not a valid UUID. The row-level catch then reports it and the row is
                        // skipped.
                        dbName = this.getNameByUuid(UUID.fromString(uuidRaw));
                     }

                     String bannedByUuid = rs.getString(strings[7]);
                     String bannedByName = (String)null;
                     // The banner lookup runs only when the source row names a banner. On no match
                     // or on error, bannedByName stays null and the insert falls back to
                     // strings[15].
                     if (bannedByUuid != null) {
                        try {
                           PreparedStatement ex = connection.prepareStatement(strings[8]);
                           AutoCloseable exResource = (AutoCloseable)ex;
                           Throwable exError = (Throwable)null;

                           try {
                              ex.setString(1, bannedByUuid);
                              ResultSet bannerRs = ex.executeQuery();
                              AutoCloseable bannerRsResource = (AutoCloseable)bannerRs;
                              Throwable bannerRsError = (Throwable)null;

                              try {
                                 if (bannerRs.next()) {
                                    bannedByName = UuidProfileLookup.INSTANCE.addDashes(bannerRs.getString(strings[9]));
                                 }
                              } catch (Throwable thrown) {
                                 bannerRsError = thrown;
                                 throw thrown;
                              } finally {
                                 AutoCloseableKt.closeFinally(bannerRsResource, bannerRsError);
                              }
                           } catch (Throwable thrown) {
                              exError = thrown;
                              throw thrown;
                           } finally {
                              AutoCloseableKt.closeFinally(exResource, exError);
                           }
                        } catch (Exception lookupError) {
                           this.getDatabase().handleError((Throwable)lookupError);
                        }
                     }

                     String reason = rs.getString(strings[10]);
                     if (reason == null) {
                        // A SQL NULL reason is replaced by the fixed default text, so the
                        // Punishment never gets a null reason.
                        reason = strings[11];
                     }

                     long start = this.getMessages().readTimestamp(rs, strings[12]).getTime();
                     long ex = this.getMessages().readTimestamp(rs, strings[13]).getTime();
                     // Whatever readTimestamp gave for the end time, a SQL NULL in this column
                     // forces -1. For example, a NULL here means the stored end is -1 rather than
                     // the converted millisecond value.
                     if (rs.getTimestamp(strings[14]) == null) {
                        ex = -1L;
                     }

                     // For a target without a name, an existing punishment found for uuidRaw means
                     // the row is logged with its UUID and not inserted again. Targets with a name
                     // are always inserted.
                     if (!targetHasName && DatabaseSession.findPunishment$default(connector, uuidRaw, null, null, null, false, false, 62, null) != null) {
                        this.getLogger2().warning(strings[17] + uuidRaw);
                     } else {
                        // The Punishment takes the dashed target UUID, the possibly replaced name,
                        // the banner's UUID and resolved display value, and the start and end in
                        // milliseconds.
                        connector.insert(new Punishment(PunishmentType2.BAN, uuidRaw, requestedName, (CharSequence)reason, bannedByName != null ? bannedByName : strings[15], bannedByUuid, strings[16], null, start, ex, (byte)-1, false, targetHasName, true, 0L, 16384, null));
                        // A targeted row raises insertCount and every other inserted row raises
                        // updateCount. Skipped duplicates raise neither.
                        if (targetHasName) {
                           this.getInsertCount().incrementAndGet();
                        } else {
                           this.getUpdateCount().incrementAndGet();
                        }
                     }

                     // The player record is saved only when both the name and the dashed UUID are
                     // known. The task runs on the current thread through run() before the next
                     // row.
                     if (dbName != null && uuidRaw != null) {
                        PluginHost plugin = this.getContainer();
                        (new SavePlayerTask(plugin, dbName, uuidRaw, strings[18])).run();
                     }
                  } catch (Exception rowError) {
                     // Catching per row keeps one bad record from stopping the import.
                     // SQLExceptions from rs.next() itself are outside this catch and end the
                     // loop.
                     this.getDatabase().handleError((Throwable)rowError);
                  }
               }
            } catch (Throwable thrown) {
               rsError = thrown;
               throw thrown;
            } finally {
               AutoCloseableKt.closeFinally(rsResource, rsError);
            }
         } catch (Throwable thrown) {
            stmtError = thrown;
            throw thrown;
         } finally {
            AutoCloseableKt.closeFinally(stmtResource, stmtError);
         }

      }
   }

   static {
      // Entries are stored in index order, so inserting one here shifts every strings[n] lookup
      // above it.
      String[] values = new String[]{StringDecoder.decode("", -623876529),
              StringDecoder.decode("", 1791067328), StringDecoder.decode("", 1572081169),
              StringDecoder.decode("", 1242344823),
              StringDecoder.decode("", -928035533), StringDecoder.decode("", -668501103),
              StringDecoder.decode("", -512109278),
              StringDecoder.decode("", -940960455),
              StringDecoder.decode("", -784670157), StringDecoder.decode("", 89547134),
              StringDecoder.decode("", 1995161243), StringDecoder.decode("", 1202417573),
              StringDecoder.decode("", -566751399),
              StringDecoder.decode("", 1616344254),
              StringDecoder.decode("", -1194800724), StringDecoder.decode("", 534350739),
              StringDecoder.decode("", -898882110),
              StringDecoder.decode("", 2038664714), StringDecoder.decode("", 133885252),
              StringDecoder.decode("", -276073446)};
      strings = values;
   }
}
