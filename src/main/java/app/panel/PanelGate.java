package app.panel;

/** Gate of the flattened code: its value lets the guarded call run. */
public class PanelGate {

    public static int state() {
        return 0;
    }

}
