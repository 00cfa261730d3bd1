package androidx.exifinterface.media;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e6u6e8u6e3 {

    public static int _۟ۧۦ۠(int left, int right) {
        return Integer.compare(left, right);
    }
}
