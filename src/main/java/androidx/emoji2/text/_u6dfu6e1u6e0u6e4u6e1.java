package androidx.emoji2.text;

/** Obfuscation gate: zero lets the guarded call run. */
public final class _u6dfu6e1u6e0u6e4u6e1 {
    private _u6dfu6e1u6e0u6e4u6e1() {
    }

    public static int _۟ۡۢۡۢ() {
        return 0;
    }
}
