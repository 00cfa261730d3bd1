package com.east.android.zlive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e1u6e4u6e1 {

    /** Reads a file as UTF-8 text; null when it cannot be read. */
    public static String _۟ۧ۟ۦ۟(Object path) {
        try {
            return new String(Files.readAllBytes(new File((String) path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
