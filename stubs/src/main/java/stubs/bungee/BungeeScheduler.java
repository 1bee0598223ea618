// Stands in for BungeeCord's TaskScheduler (BungeeScheduler): plugin tasks on a ScheduledExecutorService.
package stubs.bungee;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

class BungeeScheduler implements TaskScheduler {
    private final Logger logger;
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    /**
     * All plugins share these eight daemon threads, whereas BungeeCord runs each task on its
     * owning plugin's own executor service.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(8, runnable -> {
        Thread thread = new Thread(runnable, "Bungee Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    BungeeScheduler(Logger logger) {
        this.logger = logger;
    }

    public void cancel(int id) {
        Task task = this.tasks.get(id);
        // An id with no task is silently ignored here, whereas BungeeCord's scheduler rejects an
        // unknown id with an IllegalArgumentException.
        if (task != null) {
            task.cancel();
        }
    }

    public void cancel(ScheduledTask task) {
        task.cancel();
    }

    public int cancel(Plugin plugin) {
        int count = 0;
        for (Task task : this.tasks.values()) {
            if (task.owner == plugin) {
                task.cancel();
                count++;
            }
        }
        return count;
    }

    public ScheduledTask runAsync(Plugin owner, Runnable task) {
        return this.schedule(owner, task, 0, TimeUnit.MILLISECONDS);
    }

    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
        return this.schedule(owner, task, delay, 0, unit);
    }

    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
        Task scheduled = new Task(this.ids.incrementAndGet(), owner, task, period > 0);
        this.tasks.put(scheduled.id, scheduled);
        scheduled.future = period > 0
                ? this.executor.scheduleWithFixedDelay(scheduled::run, delay, period, unit)
                : this.executor.schedule(scheduled::run, delay, unit);
        return scheduled;
    }

    public Unsafe unsafe() {
        return Plugin::getExecutorService;
    }

    void shutdown() {
        this.executor.shutdownNow();
    }

    private class Task implements ScheduledTask {
        private final int id;
        private final Plugin owner;
        private final Runnable task;
        private final boolean repeating;
        private volatile Future<?> future;

        Task(int id, Plugin owner, Runnable task, boolean repeating) {
            this.id = id;
            this.owner = owner;
            this.task = task;
            this.repeating = repeating;
        }

        void run() {
            try {
                this.task.run();
            } catch (Throwable e) {
                BungeeScheduler.this.logger.log(Level.WARNING, "Task " + this.id + " of " + this.owner.getDescription().getName() + " encountered an exception", e);
            } finally {
                if (!this.repeating) {
                    BungeeScheduler.this.tasks.remove(this.id);
                }
            }
        }

        public int getId() {
            return this.id;
        }

        public Plugin getOwner() {
            return this.owner;
        }

        public Runnable getTask() {
            return this.task;
        }

        public void cancel() {
            BungeeScheduler.this.tasks.remove(this.id);
            if (this.future != null) {
                this.future.cancel(false);
            }
        }
    }
}
