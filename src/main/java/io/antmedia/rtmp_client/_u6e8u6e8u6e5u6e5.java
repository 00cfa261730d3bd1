package io.antmedia.rtmp_client;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e8u6e5u6e5 {

    // The guarded path is taken when this is at least 0.
    public static int _ۣۡ۠ۤ() {
        return 0;
    }
}
