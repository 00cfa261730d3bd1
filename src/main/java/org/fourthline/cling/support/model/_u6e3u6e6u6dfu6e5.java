package org.fourthline.cling.support.model;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e3u6e6u6dfu6e5 {

    public static int _۟ۤ() {
        return 1;
    }

}
