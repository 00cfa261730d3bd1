package androidx.appcompat.app;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.tasks.BackgroundTask;

/**
 * Runs tasks one after another on an executor: each task is wrapped so that a() starts the next
 * one when it ends, even when it throws.
 */
public class s_2 implements Executor {
    private final Object lock = new Object();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public s_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (lock) {
            tasks.add(new BackgroundTask(this, runnable, 4));
            if (active == null) {
                a();
            }
        }
    }

    /** Hands the next queued task to the executor, if any. */
    public void a() {
        synchronized (lock) {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}
