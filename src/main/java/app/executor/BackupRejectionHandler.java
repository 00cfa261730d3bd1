/*
 * Runs tasks that a saturated ThreadPoolExecutor rejects on a backup pool. The route number fixed
 * at construction picks which of three static TaskRunner fields holds that pool. Each pool is
 * created on first use, or again if it has been shut down, while holding the TaskRunner class
 * lock. The task is handed over after the lock is released.
 */
package app.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Single RejectedExecutionHandler that handles all pressure-backup paths.
 * route 0 = DataLoad executor saturated → 5-thread backup
 * route 1 = Request executor saturated  → 5-thread backup
 * any other route = EPG executor saturated → 5-thread backup
 */
public final class BackupRejectionHandler implements RejectedExecutionHandler {
    /**
     * Route 0 and route 1 each select a specific pool, and every other value, negatives included,
     * falls to the default branch.
     */
    public final int route;

    public BackupRejectionHandler(int route) { this.route = route; }

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        switch (route) {
            case 0 -> submitToDataLoad(r, executor);
            case 1 -> submitToRequest(r, executor);
            default -> {
                ThreadPoolExecutor target;
                // Locking on TaskRunner.class makes the check and the creation one step, so
                // rejections racing from several threads share one pool. A shut-down pool is
                // replaced because execute on it would reject again.
                synchronized (TaskRunner.class) {
                    if (TaskRunner.epgBackupExecutor == null || TaskRunner.epgBackupExecutor.isShutdown()) {
                        ThreadPoolExecutor backup = new ThreadPoolExecutor(
                            5, 5, 3L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(),
                            new NamedThreadFactory("EPG-Backup"));
                        // With core-thread timeout enabled, all five threads exit after 3 idle
                        // seconds, so a stored backup pool that is not in use keeps no threads
                        // alive.
                        backup.allowCoreThreadTimeOut(true);
                        TaskRunner.epgBackupExecutor = backup;
                    }
                    target = TaskRunner.epgBackupExecutor;
                }
                // With five core and five maximum threads and an unbounded queue, a sixth task
                // submitted while five are busy waits in the queue rather than being rejected.
                target.execute(r);
            }
        }
    }

    private final void submitToRequest(Runnable r, ThreadPoolExecutor dropped) {
        ThreadPoolExecutor target;
        synchronized (TaskRunner.class) {
            if (TaskRunner.requestBackupExecutor == null || TaskRunner.requestBackupExecutor.isShutdown()) {
                ThreadPoolExecutor backup = new ThreadPoolExecutor(
                    5, 5, 3L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    new NamedThreadFactory("Request-Backup"));
                backup.allowCoreThreadTimeOut(true);
                TaskRunner.requestBackupExecutor = backup;
            }
            target = TaskRunner.requestBackupExecutor;
        }
        target.execute(r);
    }

    private final void submitToDataLoad(Runnable r, ThreadPoolExecutor dropped) {
        ThreadPoolExecutor target;
        synchronized (TaskRunner.class) {
            if (TaskRunner.dataLoadBackupExecutor == null || TaskRunner.dataLoadBackupExecutor.isShutdown()) {
                ThreadPoolExecutor backup = new ThreadPoolExecutor(
                    5, 5, 3L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    new NamedThreadFactory("DataLoad-Backup"));
                backup.allowCoreThreadTimeOut(true);
                TaskRunner.dataLoadBackupExecutor = backup;
            }
            target = TaskRunner.dataLoadBackupExecutor;
        }
        target.execute(r);
    }
}
