package render;

/** Opaque values and gates read by the flattened code. */
public final class RenderUtils {
    public static int getRenderFlag() {
        return 0;
    }
}
