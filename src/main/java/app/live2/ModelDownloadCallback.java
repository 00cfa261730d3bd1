/*
 * Receives progress and log callbacks from a download step and turns them into dialog updates:
 * each call sets the dialog's shared unpacking flag and posts a task to
 * AsrModelDialog.mainHandler, so the dialog is touched only on that handler's thread. doneFlags[0]
 * is a one-element flag shared with the task that created this callback; it becomes true once
 * unpacking is detected and is never reset here.
 */
package app.live2;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

import app.asr.LogListener;
import app.asr.ProgressListener;

public final class ModelDownloadCallback implements ProgressListener, LogListener {
    public final AsrModelDialog owner;
    public final boolean[] doneFlags;
    public final String modelId;

    public ModelDownloadCallback(AsrModelDialog owner, boolean[] doneFlags, String modelId) {
        this.owner = owner;
        this.doneFlags = doneFlags;
        this.modelId = modelId;
    }

    @Override
    public void onProgress(int progress) {
        Handler mainHandler = AsrModelDialog.mainHandler;
        AtomicBoolean unpackingFlag = owner.unpacking;
        int progressVal = 100;
        int lower = 70;
        // Maps raw progress to a display percentage: below 70, the span 5..65 is spread over
        // 0..100 and clamped to 1..100, e.g. 35 gives (35 - 5) * 100 / 60 = 50 and 3 gives 1; from
        // 70 up the value stays 100.
        if (progress < lower) {
            boolean aboveStart = progress > 5;
            if (aboveStart) {
                int base = progress - 5;
                int scaled = base * 100;
                int scaledProgress = scaled / 60;
                progressVal = Math.max(1, Math.min(100, scaledProgress));
            } else {
                progressVal = 1;
            }
            unpackingFlag.set(false);
        } else {
            int secondThreshold = 95;
            // Raw progress from 70 to 94 counts as the unpacking phase; 95 and above clear the
            // flag again.
            if (progress < lower || progress >= secondThreshold) {
                unpackingFlag.set(false);
            } else {
                boolean flagSet = this.doneFlags[0];
                if (!flagSet) {
                    this.doneFlags[0] = true;
                }
                unpackingFlag.set(true);
            }
        }
        PushTask pushTask = new PushTask(owner, modelId, progressVal, 1);
        mainHandler.post(pushTask);
    }

    @Override
    public void log(int progress, String msg) {
        boolean hasMsg = msg != null;
        Handler mainHandler = AsrModelDialog.mainHandler;
        AtomicBoolean unpackingFlag = owner.unpacking;
        if (hasMsg) {
            // A message containing a fixed keyword marks unpacking: the flag is set and an
            // action-2 AsrModelTask is posted, which forces progress to 100.
            boolean isUnpacking = msg.contains("\u89e3\u538b");
            if (isUnpacking) {
                boolean flagSet = this.doneFlags[0];
                if (!flagSet) {
                    this.doneFlags[0] = true;
                }
                unpackingFlag.set(true);
                AsrModelTask tickTask = new AsrModelTask(owner, modelId, 2);
                mainHandler.post(tickTask);
                return;
            }
        }
        unpackingFlag.set(false);
        int raw = progress;
        boolean positive = progress > 0;
        if (!positive) {
            raw = 1;
        }
        // Non-positive progress becomes 1 and values above 100 become 100, so a log update never
        // shows 0.
        int min = Math.max(1, Math.min(100, raw));
        PushTask pushTask = new PushTask(owner, modelId, min, 0);
        mainHandler.post(pushTask);
    }
}
