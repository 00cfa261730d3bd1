package app.results;

/** Gate of the flattened code: its value lets the guarded call run. */
public class ResultGate {

    public static int state() {
        return -1;
    }

}
