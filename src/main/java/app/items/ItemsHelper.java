package app.items;

/** Opaque values and gates read by the flattened code. */
public final class ItemsHelper {
    public static int getState() {
        return 0;
    }
}
