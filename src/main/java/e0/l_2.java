package e0;

import app.live2.FocusHandler;
import app.nodejs.ListenerAdapter;

/**
 * Posted step chosen by kind with a time value and a target. Kind 1 follows a new item list of
 * the channel detail list (target: the list's observer, value: the clock base of the load).
 */
public final class l_2 implements Runnable {
    public final int kind;
    public final long value;
    public final Object target;

    public l_2(int kind, long value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // The laid-out list brings the focused row back into view and focus.
            FocusHandler handler = (FocusHandler) ((ListenerAdapter) target).target;
            handler.navigateFocus();
            handler.syncFocusPosition();
        }
    }
}
