package androidx.media3.extractor.metadata.scte35;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e1u6e7u6e2 {

    // Second layout key; its hash 0 leaves the first result as it is.
    public static Integer _۟ۦۢ۟ۢ() {
        return 0;
    }
}
