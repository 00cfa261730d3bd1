/*
 * Runs one of three upkeep actions on the given App, chosen by mode: 0 installs a local core
 * through TbsManager, 1 frees Glide's memory cache and asks the VM to collect garbage, and any
 * other value clears Glide's disk cache. Exceptions in both Glide branches are swallowed.
 */
package app.bridge;

import android.os.Looper;

import com.github.tvbox.osc.base.App;

import app.media4.TbsManager;
import app.util.ProgressListener;

public final class AppMaintenanceTask implements Runnable {
    public final App app;
    public final int mode;

    public AppMaintenanceTask(int mode, App app) {
        this.mode = mode;
        this.app = app;
    }

    @Override // java.lang.Runnable
    public final void run() {
        App app = this.app;
        int mode = this.mode;
        // Any mode other than 0 and 1 falls through to the disk-cache branch.
        if (mode == 0) {
            TbsManager.getInstance(app).installLocalCore(true);
        } else if (mode != 1) {
            try {
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(app);
                char[] charTable = ProgressListener.charTable;
                // The disk cache may only be cleared off the main thread.
                boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
                // On the main thread this throws and the catch below swallows it, so the disk
                // cache is left untouched; post this mode to a background thread.
                if (onMainThread) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.clearDiskCache();
            } catch (Throwable ignored) {
            }
        } else {
            try {
                com.bumptech.glide.Glide.get(app).clearMemory();
            } catch (Throwable ignored) {
            }
            try {
                // System.gc is only a request; the VM may ignore it.
                System.gc();
            } catch (Throwable ignored) {
            }
        }
    }
}
