package androidx.core.view;

/** Gates of the flattened startup code. */
public final class u6e5u6e8u6e7u6e7 {

    public static int _۟۠ۨۡۦ = 0;
}
