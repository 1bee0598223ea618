// Stand-in for Velocity's com.velocitypowered.api.event.EventTask: work an event handler hands back to the proxy.
package com.velocitypowered.api.event;

public interface EventTask {
    boolean requiresAsync();

    void execute();

    static EventTask async(Runnable task) {
        return new EventTask() {
            @Override
            public boolean requiresAsync() {
                return true;
            }

            @Override
            public void execute() {
                task.run();
            }
        };
    }
}
