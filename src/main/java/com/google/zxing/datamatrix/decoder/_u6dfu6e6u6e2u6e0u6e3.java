package com.google.zxing.datamatrix.decoder;

/**
 * Gate read before the player's time conversion; zero or more lets the conversion run.
 */
public class _u6dfu6e6u6e2u6e0u6e3 {

    public static int _ۤۧۤۧ() {
        return 0;
    }

    public static int _۟ۡۦۢ۟ = 0;
}
