package com.google.zxing.multi;

import android.util.Base64;
import java.nio.charset.StandardCharsets;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6dfu6e0u6e6 {

    /** Decodes a Base64 response body as UTF-8 text. */
    public static String _۠ۥۡۦ(Object text) {
        return new String(Base64.decode((String) text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
