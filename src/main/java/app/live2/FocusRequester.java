/*
 * Requests focus one message-queue pass later: mode 0 reposts itself as mode 1 through the view,
 * and any other mode makes the view focusable and focuses it.
 */
package app.live2;

import android.view.View;

public final class FocusRequester implements Runnable
{
    public final int mode;
    public final View view;

    public FocusRequester(int mode, View view)
    {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            case 0:
                view.post(new FocusRequester(1, view));
                return;

            default:
                View target = view;
                // A null window token means the view is detached, so nothing happens.
                if (target.getWindowToken() != null)
                {
                    target.setFocusable(true);
                    target.requestFocus();
                }
        }
    }
}
