/*
 * Builds a list of random fake players and gives it to several FakeDataWorker runnables started at
 * once. Argument positions 1, 2 and 3 set the player count, the batch size and the number of
 * workers, with defaults of 512, 4096 and 6. Each player gets a random UUID, a dotted four-octet
 * address and a numeric name. All workers share the same player list, random source, listener,
 * BatchState and sender.
 */
package welsara;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class FakeDataTask
        extends BaseTask {
    private final String[] args;

    @Override
    public void run() {
        var mode = this.getSender();
        var duration = new FakeDataRandom(0L, 1, null);
        var count = ArgumentUtils.getInt(this.args, 1, 512);
        var batch = ArgumentUtils.getInt(this.args, 2, 4096);
        var concurrent = ArgumentUtils.getInt(this.args, 3, 6);
        var state = new BatchState();
        List<FakePlayer> players = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            var uuid = new UUID(duration.nextLong(), duration.nextLong());
            // Each octet is a bounded random value offset by 2, so it never starts below 2.
            var first = duration.nextInt(252) + 2;
            var second = duration.nextInt(252) + 2;
            var third = duration.nextInt(252) + 2;
            var fourth = duration.nextInt(252) + 2;
            var address = new StringBuilder().append(first).append('.').append(second).append('.').append(third).append('.')
                    .append(fourth).toString();
            var name = String.valueOf(duration.nextInt(999999999));
            players.add(new FakePlayer(name, address, uuid));
        }
        var listener = new BungeeServerListener(this.getContainer());
        // The scheduler state is reset before the workers start, so they begin from state 0.
        this.getScheduler().setState((byte) 0);
        // IntRange is inclusive at both ends, so exactly `concurrent` workers start; a value of 0
        // or less starts none.
        Iterable iterable = (Iterable) new IntRange(1, concurrent);
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            this.getContainer().runNow((Runnable) new FakeDataWorker(this, batch, players, duration, listener, state, mode));
        }
    }

    public FakeDataTask(@NotNull String[] stringArray, @NotNull PluginHost pluginHost) {
        super(pluginHost);
        this.args = stringArray;
    }
}
