package j$.sun.misc;

/** Gates of the flattened startup code. */
public final class u6e6u6e2u6e2u6e0 {

    public static int _۟ۦۧ۟ۧ = 10000;
}
