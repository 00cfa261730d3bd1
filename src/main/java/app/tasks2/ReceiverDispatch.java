/*
 * A BroadcastReceiver whose kind, fixed at construction, routes each broadcast to one of four
 * handlers for the captured target. The handlers are a background task on the host's executor, an
 * auto night mode change, a connectivity change, or an audio capabilities update.
 */
package app.tasks2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.media3.exoplayer.audio.AudioCapabilitiesAccess;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import app.tasks.BackgroundTask;

public final class ReceiverDispatch extends BroadcastReceiver {

    public final int kind;
    public final Object target;

    public ReceiverDispatch(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object captured = this.target;
        switch (this.kind) {
            case 0:
                TaskHost taskHost = (TaskHost) captured;
                // The broadcast is not handled inline: a BackgroundTask built with this receiver,
                // the context and 3 is queued on the host's executor.
                taskHost.executor.execute(new BackgroundTask(this, context, 3));
                return;
            case 1:
                androidx.appcompat.app.AutoNightModeAccess.onChange(captured);
                return;
            case 2:
                com.bumptech.glide.manager.ConnectivityAccess.onConnectivityChange(captured);
                return;
            default:
                // Sticky broadcasts replayed at registration are ignored, and only new ones update
                // audio capabilities.
                if (!isInitialStickyBroadcast()) {
                    AudioCapabilitiesReceiver disconnectRunnable = (AudioCapabilitiesReceiver) captured;
                    AudioCapabilitiesAccess.onReceive(disconnectRunnable, context, intent);
                    return;
                }
                return;
        }
    }
}
