package tv.danmaku.ijk.media.player.exceptions;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e3u6dfu6e5 {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int _ۣ۟ۧۥ() {
        return 1;
    }
}
