package androidx.media3.extractor.text.ttml;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e7u6dfu6e5 {

    public static int _۟۟ۤۢۢ() {
        return 0;
    }
}
