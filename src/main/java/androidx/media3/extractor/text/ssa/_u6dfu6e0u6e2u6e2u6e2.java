package androidx.media3.extractor.text.ssa;

import java.io.File;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e2u6e2u6e2 {

    public static String _۟ۥۣۤ(Object file) {
        return ((File) file).getAbsolutePath();
    }
}
