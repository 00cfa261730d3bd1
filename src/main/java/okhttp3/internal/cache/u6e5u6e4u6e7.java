package okhttp3.internal.cache;

/** Gates of the flattened startup code. */
public final class u6e5u6e4u6e7 {

    public static int ۥۦۢۥ() {
        return -1;
    }
}
