/*
 * Gives each thread its own HashMap, created by initialValue on that thread's first get.
 */
package welsara;

import java.util.HashMap;

public final class ThreadLocalHashMap extends ThreadLocal {
   protected HashMap newMap() {
      return new HashMap();
   }

   ThreadLocalHashMap() {
   }

   @Override
   public Object initialValue() {
      return this.newMap();
   }
}
