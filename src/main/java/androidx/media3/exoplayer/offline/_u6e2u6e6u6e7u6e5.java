package androidx.media3.exoplayer.offline;

/** Gates of the flattened startup code. */
public final class _u6e2u6e6u6e7u6e5 {

    public static int _ۣۥ۠ۧ = -288;
}
