package app.executor;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared background pool. Work that the pool rejects goes to a backup pool made by
 * {@link BackupRejectionHandler}; {@link #post} runs work on the main thread.
 */
public final class TaskRunner {
    public static ThreadPoolExecutor dataLoadBackupExecutor;
    public static ThreadPoolExecutor requestBackupExecutor;
    public static ThreadPoolExecutor epgBackupExecutor;
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            4, 16, 30L, TimeUnit.SECONDS, new SynchronousQueue<>(),
            new NamedThreadFactory("DataLoad"), new BackupRejectionHandler(0));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
