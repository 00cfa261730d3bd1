package video;

/** Opaque values and gates read by the flattened code. */
public final class VideoUtils {
    public static int getVideoFlag() {
        return -1;
    }
}
