package app.guard;

/** Gate of the flattened code: its value lets the guarded call run. */
public class AppGuard {

    public static int state() {
        return 1;
    }

}
