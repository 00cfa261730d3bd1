package callbacks;

import android.app.Application;

/** Registers activity lifecycle callbacks on the application. */
public final class Callbacks {

    public static void register(Application app, Object callbacks) {
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) callbacks);
    }
}
