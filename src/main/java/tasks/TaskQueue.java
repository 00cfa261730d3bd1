package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Runs queued tasks on a pool: pool threads take the next ready task and run it.
 */
public final class TaskQueue {
    public static final Logger logger = Logger.getLogger(TaskQueue.class.getName());

    public final Backend delegate;
    public final ArrayDeque<QueuedTask> ready = new ArrayDeque<>();

    public TaskQueue(Executor executor) {
        this.delegate = new Backend(executor);
    }

    /** The next ready task, or null when none is left. Callers hold this queue's lock. */
    public QueuedTask nextTask() {
        return ready.poll();
    }

    public static void runTask(TaskQueue runner, QueuedTask task) {
        String previous = Thread.currentThread().getName();
        Thread.currentThread().setName(task.name);
        try {
            task.runOnce();
        } finally {
            Thread.currentThread().setName(previous);
        }
    }

    /** The pool the runner's threads come from. */
    public static final class Backend {
        public final Executor executor;

        public Backend(Executor executor) {
            this.executor = executor;
        }
    }
}
