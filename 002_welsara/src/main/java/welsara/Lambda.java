/*
 * Base for function objects that records their arity and renders toString through Kotlin's lambda
 * reflection. Subclasses pass their parameter count to the constructor, such as 1 for
 * single-argument predicates, and getArity reports it unchanged.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import kotlin.jvm.internal.Reflection;

abstract class Lambda implements Identifiable, Serializable {
   private final int arity;
   private static String[] messages;

   @Override
   public String toString() {
      String rendered = Reflection.renderLambdaToString(this);
      Intrinsics.checkNotNullExpressionValue((Object)rendered, messages[0]);
      return rendered;
   }

   private static final void initMessages() {
      String[] decoded = new String[]{StringDecoder.decode("", -1330322015)};
      messages = decoded;
   }

   static {
      initMessages();
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   public Lambda(int arity) {
      this.arity = arity;
   }
}
