package j$.util.function;

/** Gate of the flattened code: its value lets the guarded calls run (one caller wants it at least 0, another above 0). */
public class _u6dfu6e5u6e7u6e8u6e4 {

    public static int _۠ۡۤۤ() {
        return 1;
    }
}
