package app.dispatch;

import app.live2.MultiWindowDialog;
import app.live2.WindowActionListener;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Multi-kind holder. As a multi-window listener it carries the activity, the open MultiWindowDialog
 * and the window the dialog acts on.
 */
public final class RtspResponse implements WindowActionListener {
    public Object activity;
    public Object windowDialog;
    public int windowIndex;

    public RtspResponse(LivePlayActivity activity, MultiWindowDialog windowDialog, int windowIndex) {
        this.activity = activity;
        this.windowDialog = windowDialog;
        this.windowIndex = windowIndex;
    }
}
