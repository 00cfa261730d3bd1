package com.google.zxing.datamatrix.detector;

import java.util.Objects;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e8u6e7u6df {

    public static String _۟ۤۦۡ۟(Object text, String fallback) {
        return Objects.toString(text, fallback);
    }
}
