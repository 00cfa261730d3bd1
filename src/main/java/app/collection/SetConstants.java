package app.collection;

/** Gate of the flattened code: its value lets the guarded call run. */
public class SetConstants {

    public static int flagValue() {
        return 0;
    }

}
