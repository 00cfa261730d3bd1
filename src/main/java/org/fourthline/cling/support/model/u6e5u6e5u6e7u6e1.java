package org.fourthline.cling.support.model;

/** Gate of the flattened code: its value lets the guarded call run. */
public class u6e5u6e5u6e7u6e1 {

    public static int _ۣ۟ۨۡ() {
        return 0;
    }

}
