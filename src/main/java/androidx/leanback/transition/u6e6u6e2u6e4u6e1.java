package androidx.leanback.transition;

/** Gate of the flattened code: its value lets the guarded call run. */
public class u6e6u6e2u6e4u6e1 {

    public static int _۟۟۠ۧ۟() {
        return 0;
    }

}
