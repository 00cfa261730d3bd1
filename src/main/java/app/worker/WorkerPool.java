package app.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs short background jobs of the UI on a small shared pool. */
public final class WorkerPool {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    public static void post(Runnable task) {
        POOL.execute(task);
    }
}
