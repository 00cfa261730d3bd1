package boot;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/** Schedules the deferred part of application startup. */
public final class Boot {

    /** Posts the application, a Runnable, to the main looper, so its run() follows onCreate. */
    public static void init(Application app) {
        new Handler(Looper.getMainLooper()).post((Runnable) app);
    }
}
