/*
 * Deferred renderer event posted to a Handler. Kind 0 reports the decoder counters as enabled and
 * any other kind reports them as disabled, to the listener in the given ExtractorHolder.
 */
package app.core.render;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class RendererTask implements Runnable {

    public final int kind;
    public final DecoderCounters counters;
    public final ExtractorHolder dispatcher;


    public RendererTask(ExtractorHolder owner, DecoderCounters arg, int kind) {
        this.kind = kind;
        this.dispatcher = owner;
        this.counters = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ExtractorHolder holder = this.dispatcher;
                ((VideoRendererEventListener) holder.second).onVideoEnabled(counters);
                break;
            }

            // ExtractorHolder.postRendererEvent posts kind 1. The empty synchronized block makes
            // counter updates made under the same lock visible here before the listener reads
            // them.
            default: {
                ExtractorHolder holder = this.dispatcher;
                DecoderCounters state = this.counters;
                // acquire and release the lock for memory visibility
                synchronized (state) {
                }
                // The player's listener clears its video decoder counters only after the event
                // has been sent.
                ((VideoRendererEventListener) holder.second).onVideoDisabled(state);
                break;
            }
        }
    }
}
