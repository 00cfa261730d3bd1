package org.fourthline.cling.transport;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e3u6e7u6e3u6e6 {

    public static int _۟ۢ۟ۤ۠() {
        return 1;
    }

}
