/*
 * Serial form of a regex: on deserialization, readResolve recompiles the pattern with its flags
 * and returns a PatternWrapper in place of this object.
 */
package welsara;

import java.io.Serializable;
import java.util.regex.Pattern;

final class SerializedPattern implements Serializable {
   private static final long serialVersionUID = 0L;
   private final String pattern;
   private final int flags;

   SerializedPattern(String pattern, int flags) {
      this.pattern = pattern;
      this.flags = flags;
   }

   private final Object readResolve() {
      return new PatternWrapper(Pattern.compile(this.pattern, this.flags));
   }
}
