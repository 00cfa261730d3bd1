package androidx.leanback.widget;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e3u6e8u6dfu6df {

    public static int _۟ۦۥۦۥ() {
        return -1;
    }

    public static int _ۣۦۧۨ = 2;
}
