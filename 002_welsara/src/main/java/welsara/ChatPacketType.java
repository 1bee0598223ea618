package welsara;

import com.comphenix.protocol.PacketType;

final class ChatPacketType extends Lambda implements ValueSupplier {
   protected static final ChatPacketType INSTANCE = new ChatPacketType();

   public final PacketType getPacketType() {
      PacketType type;
      try {
         type = PacketType.Play.Client.CHAT;
      } catch (Throwable e) {
         type = null;
      }

      return type;
   }

   @Override
   public Object getValue() {
      return this.getPacketType();
   }

   ChatPacketType() {
      super(0);
   }
}
