package j$.util.function;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e3u6dfu6e2u6df {

    public static int _ۢ۠ۨ۟() {
        return -1;
    }

}
