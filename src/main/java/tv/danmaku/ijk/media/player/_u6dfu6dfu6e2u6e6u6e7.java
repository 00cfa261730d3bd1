package tv.danmaku.ijk.media.player;

import com.orhanobut.hawk.Hawk;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e2u6e6u6e7 {

    public static void ۥۣۣۥ(Object key, Object value) {
        Hawk.put((String) key, value);
    }
}
