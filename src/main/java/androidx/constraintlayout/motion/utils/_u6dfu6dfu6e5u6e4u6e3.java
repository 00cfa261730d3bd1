package androidx.constraintlayout.motion.utils;

import java.io.File;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e5u6e4u6e3 {

    public static boolean ۥۣۧ۟(Object file) {
        return ((File) file).isFile();
    }
}
