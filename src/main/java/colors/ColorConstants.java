package colors;

/**
 * Colours kept XOR a constant.
 */
public class ColorConstants {

    // XOR 0xfffffe4f gives opaque white.
    public static int normalTextKey = 0xffffffff ^ 0xfffffe4f;
}
