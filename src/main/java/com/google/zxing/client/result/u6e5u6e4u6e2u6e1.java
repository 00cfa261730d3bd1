package com.google.zxing.client.result;

/** Gate of the flattened code: its value lets the guarded call run. */
public class u6e5u6e4u6e2u6e1 {

    public static int _۟ۢۤۦۨ() {
        return 0;
    }

    public static void _ۣ۟ۤۢۡ() {
    }
}
