package app.guard;

/** Gate of the flattened code: its value lets the guarded call run. */
public class LogLevels {

    public static int threshold() {
        return 0;
    }

}
