package com.tencent.smtt.sdk;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e3u6dfu6e6 {

    public static String _۟ۡۢۦۨ(Object first, Object separator, Object last) {
        return String.join((CharSequence) separator, (CharSequence) first, (CharSequence) last);
    }
}
