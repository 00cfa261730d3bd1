/*
 * Tracks activities through the application lifecycle callbacks. Each created activity is pushed
 * onto the shared stack SubtitleUtil.stateStack, which is created on first use, and is removed
 * when the activity is destroyed. Meanwhile the static field resumed weakly points at the activity
 * in front.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.lang.ref.WeakReference;

/** Lifecycle callbacks of the application; keeps the activity in front and the stack of live activities. */
public final class QrClickListener implements Application.ActivityLifecycleCallbacks {

    /** The activity in front, or null. */
    public static WeakReference<Activity> resumed;

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        if (app.media4.SubtitleUtil.stateStack == null) {
            app.media4.SubtitleUtil.stateStack = new java.util.Stack();
        }
        app.media4.SubtitleUtil.stateStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity that the reference still names clears it, so pausing any other
        // activity leaves the front activity in place.
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (app.media4.SubtitleUtil.stateStack != null) {
            app.media4.SubtitleUtil.stateStack.remove(activity);
        }
    }
}
