package verify;

import java.io.File;

/** Gates and outlined calls of the flattened startup code. */
public final class FileCheck {

    public static int level = -1;

    public static boolean exists(File file) {
        return file.exists();
    }
}
