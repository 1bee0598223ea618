/*
 * Singleton no-argument function that yields ProtocolLib's server chat packet type, or null when
 * resolving that constant throws, such as when the running library lacks it.
 */
package welsara;
import kotlin.jvm.functions.Function0;

import com.comphenix.protocol.PacketType;

final class ChatPacketType extends Lambda implements Function0 {
   protected static final ChatPacketType INSTANCE = new ChatPacketType();

   public final PacketType getPacketType() {
      PacketType type;
      try {
         type = PacketType.Play.Server.CHAT;
      } catch (Throwable e) {
         type = null;
      }

      return type;
   }

   @Override
   public Object invoke() {
      return this.getPacketType();
   }

   ChatPacketType() {
      super(0);
   }
}
