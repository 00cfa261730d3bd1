package j$.time.chrono;

/** Opaque values and gates read by the flattened code. */
public final class _u6e4u6e6u6e2u6e0 {
    public static int ۥۦۧۡ() {
        return 0;
    }

    public static int _ۣۣۨۨ(String key) {
        return key.hashCode();
    }
}
