/*
 * Writes FINE-level log lines about queued tasks to the queue's logger, and formats nanosecond
 * durations as rounded, right-aligned six-character strings.
 */
package tasklog;

import java.util.logging.Level;

import tasks.QueuedTask;
import tasks.TaskInfo;
import tasks.TaskQueue;

/**
 * Fine-level log lines for queued tasks, with durations padded to a fixed width.
 */
public final class TaskLogger {

    private TaskLogger() {
    }

    public static void log(QueuedTask task, TaskInfo info, String message) {
        TaskQueue.logger.log(Level.FINE, info.name + " " + message + ": " + task.name);
    }

    public static String formatDuration(long ns) {
        String s;
        // Each branch rounds half away from zero; 1_499_999 ns gives (1_499_999 + 500_000) /
        // 1_000_000 = 1, shown as "  1 ms". The 999_500 limits move values that would round to
        // 1000 up to the next unit, and "s " keeps every unit two characters wide.
        if (ns <= -999_500_000L) {
            s = (ns - 500_000_000L) / 1_000_000_000L + " s ";
        } else if (ns <= -999_500L) {
            s = (ns - 500_000L) / 1_000_000L + " ms";
        } else if (ns <= 0L) {
            s = (ns - 500L) / 1_000L + " \u00b5s";
        } else if (ns < 999_500L) {
            s = (ns + 500L) / 1_000L + " \u00b5s";
        } else if (ns < 999_500_000L) {
            s = (ns + 500_000L) / 1_000_000L + " ms";
        } else {
            s = (ns + 500_000_000L) / 1_000_000_000L + " s ";
        }
        return String.format("%6s", s);
    }
}
