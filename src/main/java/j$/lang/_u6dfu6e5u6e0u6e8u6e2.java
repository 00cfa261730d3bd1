package j$.lang;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e5u6e0u6e8u6e2 {

    public static int _ۨ۟ۦۡ() {
        return 0;
    }

}
