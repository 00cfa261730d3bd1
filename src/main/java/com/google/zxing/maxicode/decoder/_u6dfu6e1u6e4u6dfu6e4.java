package com.google.zxing.maxicode.decoder;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e1u6e4u6dfu6e4 {

    public static int _ۣ۟ۢ۟ۧ() {
        return -1;
    }

    public static int _۟ۥۢۤ۠(String key) {
        return key.hashCode();
    }
}
