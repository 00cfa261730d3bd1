package tasks;

import android.content.Context;

/** Context handle and switch of task logging. */
public final class TaskLogger {

    public static Context handle;

    public static boolean enabled;
}
