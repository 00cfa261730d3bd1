package ui;

import android.content.pm.ApplicationInfo;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class ViewUtils {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static int level = 1;

    /** The native library folder; a host that sets none (Robolectric) gets the platform's default, dataDir/lib. */
    public static String libraryPath(Object info) {
        ApplicationInfo app = (ApplicationInfo) info;
        return app.nativeLibraryDir != null ? app.nativeLibraryDir : app.dataDir + "/lib";
    }
}
