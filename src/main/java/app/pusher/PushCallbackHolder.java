package app.pusher;

import android.os.Handler;
import android.os.Looper;

import com.android.cast.dlna.dmc.DLNACastService;

import org.fourthline.cling.model.meta.Device;

import app.cast.CastManager;
import app.playback.PlaybackListener;
import app.media3.MediaHolder;
import app.nodejs.ToastUtils;

/**
 * Sends a cast job to one renderer off the main thread. The job (MediaHolder kind 21) holds the
 * URL in primary, the title in secondary and the dialog to tell in tertiary.
 */
public final class PushCallbackHolder {
    public final Device device;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PushCallbackHolder(Device device) {
        this.device = device;
    }

    /** Casts url with title to the device; the listener hears onPushReady or onPushFailed on the main thread. */
    public void push(String url, String title, PlaybackListener listener) {
        DLNACastService service = CastManager.INSTANCE.service;
        new Thread(() -> {
            try {
                if (service == null) {
                    throw new IllegalStateException();
                }
                service.cast(device, url, title);
                mainHandler.post(listener::onPushReady);
            } catch (Exception e) {
                mainHandler.post(() -> listener.onPushFailed(String.valueOf(e.getMessage())));
            }
        }, "dlna-push").start();
    }

    public void execute(MediaHolder job) {
        DLNACastService service = CastManager.INSTANCE.service;
        DeviceEventListener listener = (DeviceEventListener) job.tertiary;
        new Thread(() -> {
            try {
                if (service == null) {
                    throw new IllegalStateException();
                }
                service.cast(device, (String) job.primary, (String) job.secondary);
                mainHandler.post(listener::onCastSuccess);
            } catch (Exception e) {
                mainHandler.post(() -> ToastUtils.display(1, String.valueOf(e.getMessage())));
            }
        }, "dlna-push").start();
    }
}
