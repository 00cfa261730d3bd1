package j$.util.function;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e2u6e5u6e6u6e5 {

    public static int _ۡۧۡۦ() {
        return 0;
    }

}
