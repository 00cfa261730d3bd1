package org.fourthline.cling.support.model.dlna.types;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e4u6e1u6e1u6e6 {

    public static int _۟ۦۦۨ() {
        return 0;
    }

}
