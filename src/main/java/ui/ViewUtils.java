package ui;

import android.content.pm.ApplicationInfo;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class ViewUtils {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static int level = 1;

    public static String libraryPath(Object info) {
        return ((ApplicationInfo) info).nativeLibraryDir;
    }
}
