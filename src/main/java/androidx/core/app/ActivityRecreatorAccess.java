package androidx.core.app;

import android.app.Activity;

/**
 * Runs core's package-private ActivityRecreator; false means the caller must use a plain
 * recreate().
 */
public final class ActivityRecreatorAccess {

    private ActivityRecreatorAccess() {
    }

    public static boolean recreate(Activity activity) {
        return ActivityRecreator.recreate(activity);
    }
}
