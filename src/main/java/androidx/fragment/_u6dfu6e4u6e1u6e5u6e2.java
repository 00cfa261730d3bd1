package androidx.fragment;

/** Gates of the flattened startup code. */
public final class _u6dfu6e4u6e1u6e5u6e2 {

    public static int _۠ۦۢۦ = 8055;
}
