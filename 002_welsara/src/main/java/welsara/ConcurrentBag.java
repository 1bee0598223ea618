/*
 * Queue of idle pool handles that also reports how many threads wait to take one.
 */
package welsara;

import java.util.concurrent.LinkedTransferQueue;

final class ConcurrentBag extends LinkedTransferQueue<PoolHandle> {
   int getWaitingThreadCount() {
      return this.getWaitingConsumerCount();
   }
}
