/*
 * A shared single-thread executor, reached through the static instance, runs submitted tasks one
 * at a time in submission order.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CoreServices {
    public static final CoreServices instance = new CoreServices();

    private final Executor scheduler = Executors.newSingleThreadExecutor();

    public Executor getScheduler() {
        return scheduler;
    }
}
