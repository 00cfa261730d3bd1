package okhttp3.dnsoverhttps;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e1u6e0u6df {

    public static int _ۣ۟ۤۨۡ(Object view) {
        return ((View) view).getId();
    }
}
