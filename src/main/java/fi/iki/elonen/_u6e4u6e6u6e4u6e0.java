package fi.iki.elonen;

/** Outlined helpers: the gate of the settings-row text view and the boxing of a position. */
public class _u6e4u6e6u6e4u6e0 {

    /** The text view is read only when this is above zero. */
    public static int _۟ۡۤۤ() {
        return 1;
    }

    // The bound position is handed on as an object, so this is Integer.valueOf(int).
    public static Integer _ۡ۠ۢۥ(int position) {
        return Integer.valueOf(position);
    }
}
