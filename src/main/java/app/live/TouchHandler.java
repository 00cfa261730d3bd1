/*
 * Touch listener that chooses one of two behaviours through kind. Kind 0 posts a
 * ChannelRefreshTask for down, up and cancel events on a channel row, and returns false so normal
 * touch handling goes on. Any other kind cancels an ImmersiveDialog when a touch goes down outside
 * the bounds of the extra view, and consumes only that touch.
 */
package app.live;

import android.view.MotionEvent;
import android.view.View;

import app.filechooser.ChannelRefreshTask;
import app.live2.ImmersiveDialog;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public TouchHandler(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0: {
                ChannelItemBinder binder = (ChannelItemBinder) target;
                ChannelItemData data = (ChannelItemData) extra;
                int action = event.getAction();
                // Actions 0, 1 and 3 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
                // Moves are ignored.
                if (action == 0 || action == 1 || action == 3) {
                    // The task is posted instead of run inline, so the view finishes handling the
                    // event first.
                    view.post(new ChannelRefreshTask(binder, action, view, data, 1));
                }
                return false;
            }
            default: {
                ImmersiveDialog dialog = (ImmersiveDialog) target;
                boolean handledOutside = false;
                if (dialog.canceledOnTouchOutside && dialog.isShowing() && event.getAction() == 0) {
                    View sourceView = (View) extra;
                    // If the view is not laid out yet (zero width or height), no bounds check is
                    // made and the touch is passed on.
                    if (sourceView.getWidth() > 0 && sourceView.getHeight() > 0) {
                        int[] location = new int[2];
                        sourceView.getLocationOnScreen(location);
                        float left = event.getRawX();
                        float top = event.getRawY();
                        int x = location[0];
                        // The bounds are compared in screen coordinates and include the left and
                        // top edges only. For a view at x=100 that is 300px wide, a raw x of 399
                        // is inside and 400 is outside.
                        boolean insideWidth = left >= x && left < x + sourceView.getWidth();
                        int y = location[1];
                        boolean insideHeight = top >= y && top < y + sourceView.getHeight();
                        boolean inside = insideWidth && insideHeight;
                        if (!inside) {
                            dialog.cancel();
                            handledOutside = true;
                        }
                    }
                }
                return handledOutside;
            }
        }
    }
}
