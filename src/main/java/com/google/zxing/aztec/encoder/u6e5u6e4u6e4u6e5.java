package com.google.zxing.aztec.encoder;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e4u6e4u6e5 {

    // XOR 0xc9 gives 4, the length of the sample text slice.
    public static int _۟ۡۢۨۧ = 4 ^ 0xc9;
}
