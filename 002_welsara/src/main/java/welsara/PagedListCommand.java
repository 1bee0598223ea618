/*
 * Sends stored punishments to the current sender one page at a time. execute2 opens a session,
 * publishes it in the connection holder, counts ColumnType.BAN entries with the configured filter,
 * and works out the page. It then sends a header, one line per entry and an optional note line.
 * Entries that cannot be shown are logged through sendRecord instead.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class PagedListCommand extends AbstractCommand {
   private static String[] strings;

   @Override
   public boolean requiresArguments() {
      return false;
   }

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      try {
         SqlDatabase database = this.getDatabase();
         boolean readOnly = false;

         try {
            DatabaseSession session = database.openSession(readOnly);
            // The session is put in the holder before any query, and the outer finally calls
            // remove on it even when the block throws.
            database.getConnectionHolder().set(session);
            Closeable closeable = (Closeable)session;
            Throwable failure = null;

            try {
               DatabaseSession db = (DatabaseSession)closeable;
               ColumnType type = ColumnType.BAN;
               double total = DatabaseSession.count$default(db, type, null, this.getScheduler().getListSettings().getCountFilter(), 2, null);
               double entriesPerPage = this.getScheduler().getListSettings().getPageSize();
               // Example: 20 entries at 10 per page give maxPage 2, so a request for 5 becomes
               // offset 2, page 2 and pageCount 2. A total of 0 gives maxPage 0, and page and
               // pageCount are raised to 1.
               double maxPage = Math.floor(total / entriesPerPage);
               double requestedPage = ArgumentUtils.getDouble(args, 0, maxPage);
               double offset = Math.min(maxPage, requestedPage);
               double page = Math.max(1.0D, offset);
               double pageCount = Math.max(1.0D, maxPage);
               // Step back one page when the total fills the last page exactly.
               if(offset > 0 && page == pageCount && (int)total % (int)entriesPerPage == 0) {
                  // With 20 at 10 per page, page 2 becomes offset 1, page 1 and pageCount 1. With
                  // 25 entries, 25 % 10 is 5 and nothing changes. The offset > 0 test keeps a
                  // first-page offset of 0 from dropping to -1.
                  offset += -1.0D;
                  page += -1.0D;
                  pageCount += -1.0D;
               }

               // Page and pageCount are truncated to int for the strings[0] and strings[1]
               // placeholders before the remaining placeholders are resolved.
               CommandHelper.sendToCurrentSender(this, PlaceholdersKt.replaceAllPlaceholders((CharSequence)PlaceholdersKt.replacePlaceholder((CharSequence)Messages.pageHeader.replace(strings[0], Integer.valueOf((int)page)), (CharSequence)strings[1], Integer.valueOf((int)pageCount))));

               for(Punishment entry : (Collection<Punishment>)db.listPage(PunishmentType2.DEFAULT, (Number)Double.valueOf(offset), (Number)Double.valueOf(entriesPerPage))) {
                  // An entry without a UUID cannot be looked up, so it is logged with strings[2]
                  // and skipped. A failed lookup below is logged with strings[3].
                  if(entry.getUuid() == null) {
                     this.sendRecord(entry, strings[2]);
                     continue;
                  }

                  TargetInfo info = db.lookup(entry.getUuid());
                  if(info == null) {
                     this.sendRecord(entry, strings[3]);
                     continue;
                  }

                  CharSequence line = Messages.forType(entry.getType());
                  if(entry.isCancelable()) {
                     CharSequence suffix = (CharSequence)(entry.isTemporary() ? Messages.temporarySuffix : Messages.permanentSuffix);
                     line = (CharSequence)(line.toString() + String.valueOf(suffix));
                  }

                  String note = entry.getRemovedByName();
                  // areEqual accepts a null name, so an entry with no remover name gets no flagged
                  // suffix.
                  if(Intrinsics.areEqual((Object)strings[4], (Object)note)) {
                     CharSequence suffix = (CharSequence)Messages.flaggedSuffix;
                     line = (CharSequence)(line.toString() + String.valueOf(suffix));
                  }

                  CharSequence noteLine = null;
                  // A note line is built only when a remover name exists and has no '#', and when
                  // a target name resolves. Otherwise only the main line is sent.
                  if(note != null && !StringsKt.contains((CharSequence)note, '#', false)) {
                     String targetName = this.getMessages().getTargetName(db, entry);
                     if(targetName != null) {
                        CharSequence formatted = (CharSequence)StringUtilsKt.replaceAllPairs((CharSequence)this.getMessages().formatTargetName(Messages.noteLine.toString(), targetName, entry.getRemovedByUuid()), new CharSequence[]{(CharSequence)strings[5], (CharSequence)targetName});
                        noteLine = PlaceholdersKt.replaceWithRule(PlaceholdersKt.replaceWithTarget(formatted, entry), info);
                     }
                  }

                  CommandHelper.sendToCurrentSender(this, PlaceholdersKt.replaceWithRule(PlaceholdersKt.replaceWithTarget(line, entry), info));
                  if(noteLine != null) {
                     CommandHelper.sendToCurrentSender(this, noteLine);
                  }
               }
            } catch (Throwable t) {
               // Recording the failure lets closeFinally attach any close error to it as
               // suppressed, so the original error is not lost.
               failure = t;
               throw t;
            } finally {
               CloseableKt.closeFinally(closeable, failure);
            }
         } catch (SQLException e) {
            // A connection error ends the command quietly. Any other SQLException is rethrown.
            if(!database.isConnectionError((Throwable)e)) {
               throw (Throwable)e;
            }

            return;
         } finally {
            database.getConnectionHolder().remove();
         }
      } catch (Throwable undeclared) {
         // Checked exceptions, such as the rethrown SQLException, leave unchanged even though
         // execute2 declares none.
         throw sneakyThrow(undeclared);
      }
   }

   private final void sendRecord(Punishment entry, String error) {
      this.getScheduler().log((byte)1, strings[6] + entry.getModifiedAt() + strings[7] + error);
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", 1060961707), StringCipher.decode("", -1991500690), StringCipher.decode("", -1030844605), StringCipher.decode("", 386535069), StringCipher.decode("", -647618969), StringCipher.decode("", 899270641), StringCipher.decode("", 1736808986), StringCipher.decode("", -1262991149), StringCipher.decode("", -108907683)};
   }

   public PagedListCommand(@NotNull PluginHost container) {
      // The static block fills strings at class initialization, before any constructor runs, so
      // strings[8] is set here.
      super(strings[8], container);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      initStrings();
   }
}
