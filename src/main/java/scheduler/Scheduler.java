package scheduler;

import android.os.Handler;
import android.os.Looper;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class Scheduler {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static int level = 4;

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
