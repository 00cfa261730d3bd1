package com.google.zxing.datamatrix;

/** Gate of the flattened code: its value lets the guarded call run. */
public class u6e6u6e8u6e6u6e0 {

    public static int _۟ۧۧ۠ۧ() {
        return 1;
    }

}
