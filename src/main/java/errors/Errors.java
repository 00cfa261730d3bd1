package errors;

import android.util.Log;
import app.executor.TaskRunner;
import java.util.concurrent.ExecutorService;

/** Error text and the executor handed to the event bus, with a gate of the flattened startup code. */
public final class Errors {

    public static int level = 1;

    /** The app-wide executor that runs background work. */
    public static ExecutorService current() {
        return TaskRunner.executor;
    }

    public static String stackTrace(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
