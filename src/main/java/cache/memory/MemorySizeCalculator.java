/*
 * Derives a memory scale factor from the platform level and the device's low-RAM flag, and keeps
 * the context, activity manager and display-metrics holder for later sizing.
 */
package cache.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.media3.MultiTypeHolder;

public final class MemorySizeCalculator {
    public static final int MEMORY_MULTIPLIER;
    public final ActivityManager activityManager;
    public final Context context;
    public final MultiTypeHolder screenInfo;
    public float memoryScale = ((float) MEMORY_MULTIPLIER);


    static {
        // Platforms below API 26 get a multiplier of 4 and later ones get 1; memoryScale starts
        // from this value.
        int i;
        if (Build.VERSION.SDK_INT < 26) {
            i = 4;
        } else {
            i = 1;
        }
        MEMORY_MULTIPLIER = i;
    }

    public MemorySizeCalculator(Context context) {
        this.context = context;
        Object systemService = context.getSystemService("activity");
        this.activityManager = (ActivityManager) systemService;
        this.screenInfo = new MultiTypeHolder(context.getResources().getDisplayMetrics(), 2);
        // On API 26 and above, a low-RAM device overrides the scale to zero.
        if (Build.VERSION.SDK_INT >= 26 && ((ActivityManager) systemService).isLowRamDevice()) {
            this.memoryScale = 0.0f;
        }
    }
}
