package androidx.savedstate;

/** Gates of the flattened startup code. */
public final class u6e5u6e4u6e4 {

    public static int _۟ۢۧۡ = 0;
}
