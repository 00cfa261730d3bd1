package tv.danmaku.ijk.media.player.exceptions;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e3u6dfu6e5 {

    // The guarded path is taken when this is at most 0.
    public static int _ۣ۟ۧۥ() {
        return 0;
    }
}
