package com.google.zxing.datamatrix;

import java.util.Locale;

/** Gate of the flattened code: its value lets the guarded call run. */
public class u6e6u6e8u6e6u6e0 {

    public static int _۟ۧۧ۠ۧ() {
        return 1;
    }

    public static int _۟ۧۧۢۥ(String key) {
        return key.hashCode();
    }

    // The call site does not tell which call; the default locale is taken.
    public static Locale _۟ۦۤۤۤ() {
        return Locale.getDefault();
    }
}
