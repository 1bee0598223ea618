// Stand-in for Velocity's scheduler, on a ScheduledExecutorService.
package stubs.velocity;

import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.Scheduler;
import com.velocitypowered.api.scheduler.TaskStatus;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class VelocityScheduler implements Scheduler {
    final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    @Override
    public TaskBuilder buildTask(Object plugin, Runnable runnable) {
        // The plugin argument is ignored in this stub, unlike Velocity, which rejects an object
        // that is not a registered plugin.
        return new TaskBuilder() {
            private long delay;
            private long repeat;

            @Override
            public TaskBuilder delay(long time, TimeUnit unit) {
                delay = unit.toMillis(time);
                return this;
            }

            @Override
            public TaskBuilder repeat(long time, TimeUnit unit) {
                repeat = unit.toMillis(time);
                return this;
            }

            @Override
            public ScheduledTask schedule() {
                Runnable task = () -> {
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        e.printStackTrace(System.out);
                    }
                };
                return new Task(repeat > 0
                        ? executor.scheduleAtFixedRate(task, delay, repeat, TimeUnit.MILLISECONDS)
                        : executor.schedule(task, delay, TimeUnit.MILLISECONDS));
            }
        };
    }

    private record Task(Future<?> future) implements ScheduledTask {
        @Override
        public TaskStatus status() {
            return future.isCancelled() ? TaskStatus.CANCELLED : future.isDone() ? TaskStatus.FINISHED : TaskStatus.SCHEDULED;
        }

        @Override
        public void cancel() {
            future.cancel(false);
        }
    }
}
