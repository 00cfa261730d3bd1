package xyz.doikki.videoplayer.player;

import java.util.List;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e3u6e7u6df {

    public static Object _۠ۢۢۧ(Object list, int index) {
        return ((List) list).get(index);
    }
}
