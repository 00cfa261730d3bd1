package androidx.collection;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e7u6e2u6e3 {

    public static byte[] ۥۤۨ۠(Object text) {
        return ((String) text).getBytes();
    }
}
