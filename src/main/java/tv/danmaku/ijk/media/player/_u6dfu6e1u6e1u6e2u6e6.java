package tv.danmaku.ijk.media.player;

import java.util.Objects;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e1u6e2u6e6 {

    public static void _ۣۣ۟ۢۤ(Object target) {
        Objects.requireNonNull(target);
    }
}
