/*
 * Supplies, as a zero-argument function, the names of plugins that depend on the plugin behind the
 * wrapped database. It picks the lookup helper from the host's platform code.
 */
package welsara;
import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.Locale;

public final class DependentPluginResolver extends Lambda implements Function0 {
   protected final SqlDatabase plugin;
   private static String[] strings;

   public final List resolveDependencies() {
      List list;
      // Platform 0 asks BukkitHelper and 1 asks ProxyHelper, both with the name as is. Platform 2,
      // which VelocityPlugin reports, lowercases the name before parsing it. Any other code goes
      // to the error branch.
      switch(this.plugin.plugin.getPlatform()) {
      case 0:
         list = BukkitHelper.INSTANCE.getDependentPluginNames(this.plugin.plugin.getName());
         break;
      case 1:
         list = ProxyHelper.instance.getPluginsDependingOn(this.plugin.plugin.getName());
         break;
      case 2:
         VelocityHelper parser = VelocityHelper.INSTANCE;
         // A fixed locale keeps lowercasing the same on every host, whatever its default locale.
         Locale locale = Locale.ENGLISH;
         String name = this.plugin.plugin.getName();
         if (name == null) {
            throw new NullPointerException(strings[0]);
         }

         list = parser.parseComponents(name.toLowerCase(locale));
         break;
      default:
         ErrorsKt.throwError();
         // This statement is reached only if throwError returns, and it leaves list definitely
         // assigned after the switch.
         throw null;
      }

      return list;
   }

   @Override
   public Object invoke() {
      return this.resolveDependencies();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.get("", -839977163)};
   }

   public DependentPluginResolver(SqlDatabase plugin) {
      super(0);
      this.plugin = plugin;
   }

   static {
      initStrings();
   }
}
