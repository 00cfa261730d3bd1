package com.google.androidx.media3.exoplayer.extractor.ts;

import com.orhanobut.hawk.Hawk;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e3u6dfu6e0 {

    public static Object _ۣ۟۟ۤ(Object key, Object defaultValue) {
        return Hawk.get((String) key, defaultValue);
    }
}
