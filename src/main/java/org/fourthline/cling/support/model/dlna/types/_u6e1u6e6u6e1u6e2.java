package org.fourthline.cling.support.model.dlna.types;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e1u6e6u6e1u6e2 {

    public static int ۦۣ۠ۧ() {
        return -1;
    }

    public static int _۟۟ۦۧ۟;
}
