package welsara;

final class ServerData {
   private final Object data;

   ServerData(Object data) {
      this.data = data;
   }
}
