// Stand-in for Velocity's com.velocitypowered.api.scheduler.TaskStatus.
package com.velocitypowered.api.scheduler;

public enum TaskStatus {
    SCHEDULED,
    CANCELLED,
    FINISHED
}
