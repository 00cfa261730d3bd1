package app.positions;

/** Gate of the flattened code: its value lets the guarded call run. */
public class PositionGate {

    public static int state() {
        return -1;
    }

}
