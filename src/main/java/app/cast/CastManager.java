package app.cast;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.cast.dlna.dmc.DLNACastService;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the DLNA cast service: binds it, passes renderer discovery to the registered
 * listeners on the main thread, and keeps the renderer in use until it is left.
 */
public final class CastManager implements DLNACastService.DeviceListener {
    public static final CastManager INSTANCE = new CastManager();
    public static final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            INSTANCE.attach(((DLNACastService.LocalBinder) binder).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            INSTANCE.service = null;
        }
    };

    public DLNACastService service;
    public Device currentDevice;
    public final List<DeviceListener> listeners = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void attach(DLNACastService service) {
        this.service = service;
        service.addDeviceListener(this);
        service.search();
    }

    /** Adds a listener, tells it the renderers already known and searches again. */
    public void registerDeviceListener(DeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (service != null) {
            for (Device device : service.getDevices()) {
                listener.onDeviceAdded(device);
            }
            service.search();
        }
    }

    public void setCurrentDevice(Device device) {
        currentDevice = device;
    }

    /**
     * Lets go of the renderer once the dialog is done with it (after a cast, or a refresh): it is no longer the
     * current device, and it keeps playing what it was handed.
     */
    public void exitCastDevice(Device device) {
        if (device != null && device.equals(currentDevice)) {
            currentDevice = null;
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        mainHandler.post(() -> {
            for (DeviceListener listener : new ArrayList<>(listeners)) {
                listener.onDeviceAdded(device);
            }
        });
    }

    @Override
    public void onDeviceRemoved(Device device) {
        mainHandler.post(() -> {
            for (DeviceListener listener : new ArrayList<>(listeners)) {
                listener.onDeviceRemoved(device);
            }
        });
    }
}
