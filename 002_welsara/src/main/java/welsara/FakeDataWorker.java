/*
 * Runnable that makes batch calls to the listener's SessionBridge, each for a player picked at
 * random from a shared list, and bumps a shared BatchState counter after every call.
 */
package welsara;

import java.util.List;

// One of the concurrent stress-test workers: feeds batch logins of random fake players to the login queue.
final class FakeDataWorker implements Runnable {
   private final int batch;
   private final List players;
   private final FakeDataRandom random;
   private final BungeeServerListener listener;
   private final BatchState state;

   /**
    * task and sender are accepted but not stored.
    */
   FakeDataWorker(FakeDataTask task, int batch, List players, FakeDataRandom random, BungeeServerListener listener, BatchState state, CommandSender2 sender) {
      this.batch = batch;
      this.players = players;
      this.random = random;
      this.listener = listener;
      this.state = state;
   }

   @Override
   public void run() {
      SessionBridge bridge = this.listener.getBridge();
      for (int i = 0; i < this.batch; i++) {
         // Picks with replacement, so one player can be sent several times in a batch.
         FakePlayer player = (FakePlayer) this.players.get(this.random.nextInt(this.players.size()));
         bridge.process(player.getName(), player.getUuid().toString(), player.getIp());
         this.state.incrementAndGet();
      }
   }
}
