package app.util;

/** Gate of the flattened code: its value lets the guarded call run. */
public class StringUtils {

    public static int flagValue() {
        return 1;
    }

}
