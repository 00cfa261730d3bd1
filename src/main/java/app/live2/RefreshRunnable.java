/*
 * Background job for SubtitleLoadDialog with two modes. Mode 0 queries a status through HashUtils
 * and posts its display text and message to the dialog's root view. Any other mode queries info
 * and posts its display text there.
 */
package app.live2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.live.DispatchTask;
import app.nodejs.HashUtils;
import app.player.exo.AppTask;
import app.status.StatusResult;

public final class RefreshRunnable implements Runnable {
    public final int mode;
    public final SubtitleLoadDialog dialog;
    public final Context context;

    public RefreshRunnable(SubtitleLoadDialog subtitleLoadDialog, Context context, int mode) {
        this.mode = mode;
        this.dialog = subtitleLoadDialog;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SubtitleLoadDialog subtitleLoadDialog = this.dialog;
                StatusResult statusResult = HashUtils.queryStatus(context);
                String s = HashUtils.toDisplayText(statusResult.value);
                String message = statusResult.message;
                View decor = subtitleLoadDialog.rootView;
                // Without a root view, mode 0 still delivers the message on the main thread, but
                // the display text is dropped.
                if (decor != null) {
                    decor.post(new androidx.emoji2.text.j_2(subtitleLoadDialog, s, message, 17));
                    return;
                } else {
                    (new Handler(Looper.getMainLooper())).post(new AppTask(message, 7));
                    return;
                }
            default:
                SubtitleLoadDialog dialog = this.dialog;
                String port = HashUtils.toDisplayText(HashUtils.queryInfo(context));
                View rootView = dialog.rootView;
                // Here a missing root view means nothing is posted at all.
                if (rootView != null) {
                    rootView.post(new DispatchTask(dialog, port, 24));
                    return;
                }
        }
    }
}
