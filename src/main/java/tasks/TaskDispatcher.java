/*
 * Runs each submitted task on the executor given at construction, adding no queueing or error
 * handling of its own.
 */
package tasks;

import java.util.concurrent.Executor;

public class TaskDispatcher {
    private final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
