// Stand-in for Velocity's com.velocitypowered.api.scheduler.ScheduledTask.
package com.velocitypowered.api.scheduler;

public interface ScheduledTask {
    TaskStatus status();

    void cancel();
}
