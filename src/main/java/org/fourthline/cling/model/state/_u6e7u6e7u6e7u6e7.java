package org.fourthline.cling.model.state;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e7u6e7u6e7u6e7 {

    public static int _۠ۦ۟ۦ() {
        return 0;
    }

}
