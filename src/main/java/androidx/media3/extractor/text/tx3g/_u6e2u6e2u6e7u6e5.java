package androidx.media3.extractor.text.tx3g;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e2u6e7u6e5 {

    // The guarded path is taken when this is below 0.
    public static int _۟ۧ۠ۧۧ() {
        return -1;
    }

    // XOR 0x1c6 gives 8, View.GONE.
    public static int _۠۟ۧۨ = 8 ^ 0x1c6;
}
