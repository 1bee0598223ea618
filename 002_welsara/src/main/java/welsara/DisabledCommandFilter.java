/*
 * Shared through one static instance; each test fetches the live config, so edits to the list
 * apply without rebuilding the filter.
 */
package welsara;

import java.util.function.Predicate;

// Picks out the commands named in the disabled-commands setting.
final class DisabledCommandFilter implements Predicate {
   static final DisabledCommandFilter filter = new DisabledCommandFilter();

   @Override
   public boolean test(Object command) {
      ConfigManager core = (ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class);
      // Anything other than a TabCommand fails here with a ClassCastException.
      String name = ((TabCommand) command).getName();
      for (String disabled : core.getConfig().getDisabledCommands()) {
         // Names match regardless of case, so "Ban" in the setting disables "ban".
         if (disabled.equalsIgnoreCase(name)) {
            return true;
         }
      }
      return false;
   }
}
