package org.seamless.swing;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e0u6e2u6e4 {

    public static int _ۣ۟ۨۨۧ() {
        return 0;
    }

}
