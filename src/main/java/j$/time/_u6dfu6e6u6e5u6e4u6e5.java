package j$.time;

/** Gates of the flattened startup code. */
public final class _u6dfu6e6u6e5u6e4u6e5 {

    public static int ۦ۠ۢۤ = -1;

    public static int _۟ۧۡۤ۟() {
        return 1;
    }
}
