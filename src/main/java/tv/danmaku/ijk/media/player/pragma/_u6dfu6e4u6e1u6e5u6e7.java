package tv.danmaku.ijk.media.player.pragma;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e4u6e1u6e5u6e7 {
    public static int _ۣ۟۟۟ۥ() {
        return -1;
    }

    public static int _ۣ۟ۦ۟ۤ(String key) {
        return key.hashCode();
    }
}
