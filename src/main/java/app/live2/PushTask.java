/*
 * Updates an ASR model's download progress and then redraws the dialog, as a task that can be
 * posted to run later. When the dialog's adapter exists and the manager still reports the url as
 * downloading, the code is stored as that model's progress. refreshProgress runs in both cases.
 */
package app.live2;

import app.asr.AsrModelManager;

public final class PushTask implements Runnable {
    public final int kind;
    public final int code;
    public final AsrModelDialog session;
    public final String url;

    public PushTask(AsrModelDialog session, String url, int code, int kind) {
        this.kind = kind;
        this.session = session;
        this.url = url;
        this.code = code;
    }

    @Override
    public final void run() {
        // Both branches do the same work, so every kind value behaves alike.
        switch (this.kind) {
            case 0: {
                AsrModelDialog session = this.session;
                if (session.adapter != null) {
                    final String str = this.url;
                    int i = this.code;
                    // A url that is no longer downloading keeps its recorded progress unchanged.
                    if (AsrModelManager.isDownloading(str)) {
                        AsrModelManager.updateProgress(i, str);
                    }
                }
                // Runs even when the adapter is null, so the dialog is asked to refresh every
                // time.
                session.refreshProgress();
                return;
            }
            default: {
                AsrModelDialog session = this.session;
                if (session.adapter != null) {
                    final String str = this.url;
                    int i = this.code;
                    if (AsrModelManager.isDownloading(str)) {
                        AsrModelManager.updateProgress(i, str);
                    }
                }
                session.refreshProgress();
                return;
            }
        }
    }
}
