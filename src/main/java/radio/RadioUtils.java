package radio;

/** Opaque values and gates read by the flattened code. */
public final class RadioUtils {
    public static int getRadioFlag() {
        return 1;
    }
}
