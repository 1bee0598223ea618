/*
 * A zero-argument function that asks the config's reverse-DNS resolver for the name of one
 * address. It yields null when no resolver is configured.
 */
package welsara;

import kotlin.jvm.functions.Function0;

final class StringLookupTask extends Lambda implements Function0 {
   protected final ConfigManager config;
   protected final String address;

   @Override
   public final Object invoke() {
      ReverseDnsResolver resolver = this.config.getResolver();
      return resolver == null ? null : resolver.reverseLookup(this.address);
   }

   StringLookupTask(ConfigManager config, String address) {
      super(0);
      this.config = config;
      this.address = address;
   }
}
