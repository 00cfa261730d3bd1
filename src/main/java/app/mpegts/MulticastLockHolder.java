/*
 * Reference-counts users of a shared WiFi multicast lock. release() decrements the count under the
 * shared monitor. When the count reaches zero, releaseTask is scheduled on the main looper 30
 * seconds later rather than releasing at once.
 */
package app.mpegts;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import tasks.ReleaseTask;

public abstract class MulticastLockHolder {

    public static WifiManager.MulticastLock multicastLock;
    public static final Object lock = new Object();
    public static int lockCount;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ReleaseTask releaseTask = new ReleaseTask(28);

    public static void release() {
        synchronized (lock) {
            if (lockCount <= 0) {
                return;
            }
            lockCount--;
            if (lockCount > 0) {
                return;
            }
            // Removing any pending task first keeps at most one release queued, so each drop to
            // zero restarts the 30 s delay.
            handler.removeCallbacks(releaseTask);
            handler.postDelayed(releaseTask, 30000L);
            MulticastProxy.logProxy("WiFi MulticastLock schedule release in 30000ms");
        }
    }

}
