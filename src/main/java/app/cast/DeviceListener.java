package app.cast;

import com.android.cast.dlna.dmc.DLNACastService;

/**
 * Told on the main thread when a DLNA renderer is found or goes away.
 */
public interface DeviceListener extends DLNACastService.DeviceListener {
}
