package app.file;

/** Gate of the flattened code: its value lets the guarded call run. */
public class FileConstants {

    public static int flagValue() {
        return 1;
    }

}
