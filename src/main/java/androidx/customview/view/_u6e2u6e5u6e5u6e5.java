package androidx.customview.view;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e5u6e5u6e5 {

    public static int _۟۟۟ۢ۟(Object value) {
        return ((Integer) value).intValue();
    }
}
