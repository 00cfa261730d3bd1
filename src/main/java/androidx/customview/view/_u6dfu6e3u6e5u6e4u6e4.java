package androidx.customview.view;

/** Gates of the flattened startup code. */
public final class _u6dfu6e3u6e5u6e4u6e4 {

    public static int _ۣ۟۠ۢ۟ = 0;
}
