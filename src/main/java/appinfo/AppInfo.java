/*
 * Casts untyped arguments to Context or ApplicationInfo to read a context's application info and
 * that info's sourceDir path.
 */
package appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Reads the application info of a context.
 */
public class AppInfo {

    public static ApplicationInfo of(Object context) {
        return ((Context) context).getApplicationInfo();
    }

    public static String sourcePath(Object info) {
        return ((ApplicationInfo) info).sourceDir;
    }
}
