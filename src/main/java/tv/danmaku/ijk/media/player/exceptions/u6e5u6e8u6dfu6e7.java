package tv.danmaku.ijk.media.player.exceptions;

/** Opaque values and gates read by the flattened code. */
public final class u6e5u6e8u6dfu6e7 {
    public static int _ۣ۟۟ۧۧ() {
        return 0;
    }

    public static int _ۡۤۨۢ = 0;
}
