/*
 * Runs later, for example when posted, to request focus on a LinearLayout. Mode 0 skips a null
 * view; every other mode calls requestFocus directly and therefore needs a non-null view.
 */
package app.live2;

import android.view.View;
import android.widget.LinearLayout;

/**
 * post 方式获取焦点
 */
public final class FocusRunnable implements Runnable {
    public final int type;
    public final LinearLayout v;

    public FocusRunnable(LinearLayout v, int mode) {
        this.type = mode;
        this.v = v;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                View view = this.v;
                if (view != null) view.requestFocus();
                break;
            }
            default: {
                v.requestFocus();
                break;
            }
        }
    }
}
