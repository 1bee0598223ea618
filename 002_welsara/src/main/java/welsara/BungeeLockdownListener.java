/*
 * Holds back proxy server connects while the PunishmentManager's task field holds a
 * ServerRedirect. It acts only on connects that are not already cancelled and whose player lacks
 * the strings[1] permission. For those, it builds a notice from Messages.redirectNotice, the
 * redirect's label and the target server's name, then either hands the event to
 * ServerRedirect.redirect or changes its target. The task field is read on every event, so setting
 * it to null turns the check off without unregistering the listener.
 */
package welsara;
import kotlin.text.StringsKt;

import java.util.Iterator;

import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

public final class BungeeLockdownListener implements BungeeListener {
   private final PluginHost plugin;
   private final PunishmentManager manager;
   private static final String[] strings;

   public BungeeLockdownListener(@NotNull PluginHost plugin) {
      this.plugin = plugin;
      // The manager is fetched once here, and every later event reads its task field through this
      // same reference.
      this.manager = (PunishmentManager)this.plugin.getProvider(PunishmentManager.class);
   }

   /**
    * In BungeeCord, priority -64 is the lowest value, so this handler runs before the others and
    * sees the original target. Later handlers see any target it sets.
    */
   @EventHandler(
      priority = -64
   )
   public final void onServerConnect(@NotNull ServerConnectEvent ev) {
      if (!ev.isCancelled()) {
         CommandSender2 user = this.plugin.toUser(ev.getPlayer());
         // A null task means no redirect is active, and every connect passes through untouched.
         ServerRedirect redirect = this.manager.task;
         if (redirect != null) {
            // Players holding the strings[1] permission skip every step below.
            if (!user.hasPermission(strings[1])) {
               String targetName = ev.getTarget().getName();
               CharSequence label = redirect.getLabel();
               if (label == null) {
                  // When the redirect has no label of its own, strings[3] is shown in its place.
                  label = (CharSequence)strings[3];
               }

               String message = StringUtilsKt.replaceAllPairs((CharSequence)Messages.redirectNotice, new CharSequence[]{(CharSequence)strings[2], label, (CharSequence)strings[4], (CharSequence)targetName});
               // There is no return after this call. A connect that triggers it still goes through
               // the same-server check below, so both branches can act on one event.
               if (ServerFilter.DEFAULT.test(redirect.getServerName()) || StringsKt.equals(redirect.getServerName(), redirect.getConfig().getServerName(), true)) {
                  ServerRedirect.redirect(redirect, ev, message, false, 4, null);
               }

               // Only connects aimed at the redirect server itself, compared ignoring case, get
               // the extra handling.
               if (StringsKt.equals(redirect.getServerName(), targetName, true)) {
                  // A null server name means the player is on no backend server yet, so they need
                  // some other server to land on.
                  if (user.getServerName() == null) {
                     Iterable priority = (Iterable)ev.getPlayer().getPendingConnection().getListener().getServerPriority();
                     Iterator iterator = priority.iterator();

                     // first server in the listener's priority list that is not the redirect server
                     Object found;
                     // For example, with a priority list of "A", "b" and a redirect server "a",
                     // the first entry equals the redirect server ignoring case and is skipped, so
                     // found becomes "b". If every entry is the redirect server, found stays null.
                     while(true) {
                        if (!iterator.hasNext()) {
                           found = null;
                           break;
                        }

                        Object element = iterator.next();
                        String server = (String)element;
                        if (!StringsKt.equals(redirect.getServerName(), server, true)) {
                           found = element;
                           break;
                        }
                     }

                     String fallback = (String)found;
                     if (fallback == null) {
                        // No other server is listed, so the event falls back to the plain redirect
                        // with the notice.
                        ServerRedirect.redirect(redirect, ev, message, false, 4, null);
                        return;
                     }

                     // The server name is turned into a ServerInfo through the proxy of the
                     // redirect's plugin. The notice then goes to the player on its own.
                     ev.setTarget(ProxyHelper.instance.asBungeePlugin(redirect.getPlugin()).getProxy().getServerInfo(fallback));
                     BaseTask.defaultHandler.sendMessage(user, (CharSequence)message);
                     return;
                  }

                  // The player is already on some server. The redirect is called with a null
                  // message, and the notice is sent separately afterwards.
                  ServerRedirect.redirect(redirect, ev, null, false, 2, null);
                  BaseTask.defaultHandler.sendMessage(user, (CharSequence)message);
               }
            }
         }

      }
   }

   static {
      // Entries are read by position, so reordering them changes which text each use gets.
      String[] values = new String[]{StringDecoder.decode("", -1712059782),
              StringDecoder.decode("", -1772394972), StringDecoder.decode("", -934214507), StringDecoder.decode("", 388321118),
              StringDecoder.decode("", 316866222),
              StringDecoder.decode("", 651978594),
              StringDecoder.decode("", 1001897993)};
      strings = values;
   }
}
