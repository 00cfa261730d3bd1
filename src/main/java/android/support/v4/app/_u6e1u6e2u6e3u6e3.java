package android.support.v4.app;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e1u6e2u6e3u6e3 {

    public static int _۠ۢ۠ۥ() {
        return 1;
    }

    public static int _ۣۨۥۨ(String key) {
        return key.hashCode();
    }
}
