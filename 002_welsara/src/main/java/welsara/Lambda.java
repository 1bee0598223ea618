package welsara;

import java.io.Serializable;

import kotlin.jvm.internal.Reflection;

abstract class Lambda implements Identifiable, Serializable {
   private final int arity;
   private static String[] messages;

   @Override
   public String toString() {
      String rendered = Reflection.renderLambdaToString(this);
      Preconditions.checkNotNullExpressionValue((Object)rendered, messages[0]);
      return rendered;
   }

   private static final void initMessages() {
      String[] decoded = new String[]{StringDecoder.decode("", -1330322015)};
      messages = decoded;
   }

   static {
      initMessages();
   }

   public Lambda(int arity) {
      this.arity = arity;
   }
}
