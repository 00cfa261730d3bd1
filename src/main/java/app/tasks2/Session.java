package app.tasks2;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * Telephony display-info callback (API 31+): reports 5G non-standalone (10) when the override
 * network type says so, otherwise 4G (5).
 */
public final class Session extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final TaskHost host;

    public Session(TaskHost host) {
        this.host = host;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        boolean fiveGNsa = override == 3 || override == 4 || override == 5;
        host.updateNetworkType(fiveGNsa ? 10 : 5);
    }
}
