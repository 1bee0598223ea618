// Stand-in Bukkit server: the scheduler, with one primary "Server thread" for sync work and a pool for async work.
package stubs.bukkit;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class StandInScheduler implements BukkitScheduler {
    private static final long TICK_MILLIS = 50;
    private volatile Thread primaryThread;
    private final AtomicInteger asyncThreads = new AtomicInteger();
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Server thread");
        primaryThread = thread;
        return thread;
    });
    private final ScheduledExecutorService async = Executors.newScheduledThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "Craft Scheduler Thread - " + asyncThreads.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    boolean isPrimaryThread() {
        return Thread.currentThread() == primaryThread;
    }

    <T> T sync(Callable<T> work) throws Exception {
        return await(main.submit(work));
    }

    <T> T async(Callable<T> work) throws Exception {
        return await(async.submit(work));
    }

    private static <T> T await(Future<T> future) throws Exception {
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        // The plugin is ignored and the future is not tracked, so cancelTasks never reaches it;
        // Bukkit ties the call to its plugin.
        return main.submit(task);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, async, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // A period below 1 becomes 1 tick here. In Bukkit only 0 does, and a negative period runs
        // the task once.
        return schedule(plugin, task, async, delay, Math.max(1, period));
    }

    private BukkitTask schedule(Plugin plugin, Runnable work, ScheduledExecutorService executor, long delay, long period) {
        Task task = new Task(ids.incrementAndGet(), plugin);
        tasks.put(task.id, task);
        Runnable body = () -> {
            try {
                work.run();
            } catch (Throwable t) {
                plugin.getLogger().log(Level.WARNING, "Plugin " + plugin.getDescription().getName()
                        + " generated an exception while executing task " + task.id, t);
            } finally {
                if (period < 0) {
                    tasks.remove(task.id);
                }
            }
        };
        // Ticks become fixed 50 ms wall-clock steps, where Bukkit counts server ticks that slow
        // down when the server lags.
        long delayMillis = Math.max(0, delay) * TICK_MILLIS;
        task.future = period < 0 ? executor.schedule(body, delayMillis, TimeUnit.MILLISECONDS)
                : executor.scheduleAtFixedRate(body, delayMillis, period * TICK_MILLIS, TimeUnit.MILLISECONDS);
        return task;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (Task task : tasks.values()) {
            if (task.owner == plugin) {
                task.cancel();
            }
        }
    }

    void shutdown() throws InterruptedException {
        main.shutdown();
        async.shutdownNow();
        main.awaitTermination(5, TimeUnit.SECONDS);
    }

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        volatile Future<?> future;

        Task(int id, Plugin owner) {
            this.id = id;
            this.owner = owner;
        }

        public void cancel() {
            tasks.remove(id);
            if (future != null) {
                future.cancel(false);
            }
        }
    }
}
