package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

/** Gates and outlined calls of the flattened startup code. */
public final class _u6e8u6dfu6e1u6e5 {

    public static int _ۣ۟ۤۤ۟ = 1;

    public static void _ۣۦۧ۠(Throwable error) {
        error.printStackTrace();
    }

    public static void _ۣۨۤۡ(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
