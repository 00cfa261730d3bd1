package app.handler;

/** Gate of the flattened code: its value lets the guarded call run. */
public class HandlerConstants {

    public static int flagValue() {
        return 0;
    }

}
