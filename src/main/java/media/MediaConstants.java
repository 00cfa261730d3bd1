package media;

/** Opaque values and gates read by the flattened code. */
public final class MediaConstants {
    public static int key;
}
