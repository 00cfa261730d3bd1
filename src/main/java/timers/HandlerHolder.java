package timers;

import android.os.Handler;

/**
 * Holds the handler a once-a-second ticker reposts itself on.
 */
public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
