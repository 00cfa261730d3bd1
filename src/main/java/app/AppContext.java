package app;

/**
 * Toast type of the dialogs' error messages.
 */
public class AppContext {

    public static int get() {
        return 2;
    }
}
