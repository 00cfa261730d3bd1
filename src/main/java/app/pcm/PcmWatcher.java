package app.pcm;

import app.live2.CastDialog;
import app.media2.DelegateHolder;

/** Runs after a renderer accepted a cast push and tells the cast dialog on its main handler. */
public final class PcmWatcher implements Runnable {
    public final DelegateHolder holder;

    public PcmWatcher(DelegateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CastDialog dialog = (CastDialog) holder.delegate;
        dialog.handler.post(dialog::onCastSuccess);
    }
}
