package tv.danmaku.ijk.media.player.annotations;

/** Gates and no-op side calls of the flattened startup code. */
public final class _u6dfu6e4u6e4u6e4u6e4 {

    public static int _۟ۥۣ۟ۤ = 0;

    public static void ۦ۟ۢ۠() {
    }
}
