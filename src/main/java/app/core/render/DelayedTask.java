/*
 * Deferred callback whose kind picks the action when run. Kind 0 reports dropped frames and kind 1
 * a frame-processing offset to the video listener held in an ExtractorHolder; any other kind
 * continues cast scheduling through a PendingCallback.
 */
package app.core.render;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.live2.CastDialog;

import app.push.PushClient;

import app.callbacks.PendingCallback;

public final class DelayedTask implements Runnable {

    public final int kind;
    public final long stamp;
    public final Object target;
    public final int count;

    /**
     * Always kind 0, with arg as the dropped-frame count and time as the stamp passed with it.
     */
    public DelayedTask(ExtractorHolder owner, int arg, long time) {
        this.kind = 0;
        this.target = owner;
        this.count = arg;
        this.stamp = time;
    }

    public DelayedTask(Object owner, long arg, int delay, int kind) {
        this.kind = kind;
        this.target = owner;
        this.stamp = arg;
        this.count = delay;
    }

    @Override
    public final void run() {
        long timestamp = this.stamp;
        int delay = this.count;
        Object owner = this.target;

        switch (this.kind) {
            case 0:
                ExtractorHolder holder = (ExtractorHolder) owner;
                ((VideoRendererEventListener) holder.second).onDroppedFrames(delay, timestamp);
                break;

            case 1:
                ExtractorHolder holder2 = (ExtractorHolder) owner;
                // Passes stamp and count in the opposite order from kind 0.
                ((VideoRendererEventListener) holder2.second).onVideoFrameProcessingOffset(this.stamp, this.count);
                break;

            default:
                // The owner is a PendingCallback whose target is the CastDialog. With no pusher
                // the cast completes at once; otherwise a new PendingCallback carrying count plus
                // one is scheduled at the same stamp, so count 2 schedules count 3.
                delay += 1;
                owner = ((PendingCallback) owner).target;
                CastDialog dialog = (CastDialog) owner;
                PushClient client = dialog.pusher;
                if (client == null) {
                    dialog.onCastSuccess();
                } else {
                    PendingCallback callback = new PendingCallback(dialog, delay, timestamp);
                    client.schedule(timestamp, callback);
                }
                break;
        }
    }
}
