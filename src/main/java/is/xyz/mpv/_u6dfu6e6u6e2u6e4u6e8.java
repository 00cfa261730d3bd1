package is.xyz.mpv;

/** Gates and state resolvers of the flattened startup code. */
public final class _u6dfu6e6u6e2u6e4u6e8 {

    public static int _۟ۥۨۧۢ(String key) {
        return key.hashCode();
    }

    public static int _ۣۧ۟ۥ = 0;
}
