package androidx.media3.extractor.text.ttml;

import android.net.NetworkInfo;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e4u6e2u6df {

    public static int _ۣ۟ۤۦۣ(Object info) {
        return ((NetworkInfo) info).getType();
    }
}
