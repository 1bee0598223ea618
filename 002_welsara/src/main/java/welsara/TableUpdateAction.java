/*
 * A callback, run with a DatabaseSession, that brings each enabled ColumnType's table up to date
 * and then tells the command's sender it is done.
 */
package welsara;
import kotlin.Unit;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class TableUpdateAction extends Lambda implements SqlCallable {
   protected final UpdateTask owner;
   private static String[] strings;

   @Override
   public Object apply(Object value) throws SQLException {
      this.broadcast((DatabaseSession)value);
      return Unit.INSTANCE;
   }

   public final void broadcast(@NotNull DatabaseSession e) throws SQLException {
      if(e.isLocked()) {
         // A locked session reports Messages.updateBlocked through the default handler. It then
         // throws WelsaRaException, so no table is touched.
         BaseTask.defaultHandler.fail((Object)Messages.updateBlocked);
         throw new WelsaRaException();
      } else {
         // The enabled types are collected first, in ColumnType.all() order, and updated one by
         // one. An SQLException stops the remaining updates and the confirmation.
         Collection destination = (Collection)(new ArrayList());

         for(ColumnType type : ColumnType.all()) {
            if(type.isEnabled()) {
               destination.add(type);
            }
         }

         Iterable activeTypes = (Iterable)((List)destination);
         UpdateTask owner = this.owner;

         for(ColumnType type : (Iterable<ColumnType>)activeTypes) {
            owner.getDatabase().getUpdater().update(type);
         }

         // The confirmation is sent only after every update has returned.
         CommandHelper.sendToCurrentSender(this.owner, (CharSequence)StringUtilsKt.concat(Colors.PRIMARY, strings[0]));
      }
   }

   private static final void initStrings() {
      // Decoded once, at class load.
      strings = new String[]{StringCipher.decode("", -1315625187)};
   }

   TableUpdateAction(UpdateTask owner) {
      super(1);
      this.owner = owner;
   }

   static {
      initStrings();
   }
}
