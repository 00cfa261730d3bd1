package androidx.media3.exoplayer;

import android.util.Log;

import app.nodejs.SimpleWebView;

/**
 * Posted step of several owners, chosen by kind. Kind 2: the long page-load timeout of a
 * SimpleWebView; if that load (same generation) is still running, the loading cover is removed.
 */
public final class F_2 implements Runnable {
    public final Object owner;
    public final int token;
    public final boolean flag;
    public final int kind;

    public F_2(Object owner, int token, boolean flag, int kind) {
        this.owner = owner;
        this.token = token;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            SimpleWebView view = (SimpleWebView) owner;
            if (!view.disabled && token == view.generation && view.loading && !view.loadingHidden) {
                Log.e("SimpleWebView", "load timeout " + (flag ? "45000ms (live)" : "30000ms"));
                view.hideLoading();
            }
        }
    }
}
