package androidx.media3.extractor.text.cea;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e3u6e7u6e8 {

    // The guarded path is taken when this is at most 0.
    public static int _۠ۦۡ۠() {
        return 0;
    }
}
