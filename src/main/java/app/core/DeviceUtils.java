package app.core;

import android.content.Context;

/** Resource lookups that need API 23 or later. */
public final class DeviceUtils {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
