package tv.danmaku.ijk.media.player;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e1u6e2u6e6 {

    /** The null check of compiled code, target.getClass(); callers may also read the class. */
    public static Class<?> _ۣۣ۟ۢۤ(Object target) {
        return target.getClass();
    }
}
