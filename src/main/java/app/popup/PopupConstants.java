package app.popup;

/** Gate of the flattened code: its value lets the guarded call run. */
public class PopupConstants {

    public static int flagValue() {
        return 1;
    }

}
