package gate;

/** Opaque values and gates read by the flattened code. */
public final class ViewConstants {
    public static int keyValue;
}
