package tv.danmaku.ijk.media.player.misc;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e1u6dfu6e0u6e4 {

    public static int _۟ۤۥ۠۟() {
        return 0;
    }

    public static int _ۣ۟ۦۢۢ = 0;
}
