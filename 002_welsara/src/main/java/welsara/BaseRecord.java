/*
 * Holds a reason, operator and operator server, any of them null, and a non-null list of extra
 * data, all fixed at construction and exposed by final getters.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class BaseRecord {
   private final String reason;
   private final String operator;
   private final String operatorServer;
   @NotNull
   private final List extraData;

   public final String getReason() {
      return this.reason;
   }

   public final String getOperator() {
      return this.operator;
   }

   public final String getOperatorServer() {
      return this.operatorServer;
   }

   @NotNull
   public final List getExtraData() {
      return this.extraData;
   }

   public BaseRecord(@Nullable String reason, @Nullable String operator, @Nullable String operatorServer, @NotNull List extraData) {
      super();
      this.reason = reason;
      this.operator = operator;
      this.operatorServer = operatorServer;
      // The list is kept by reference, not copied, so getExtraData returns the very list the
      // caller passed in.
      this.extraData = extraData;
   }
}
