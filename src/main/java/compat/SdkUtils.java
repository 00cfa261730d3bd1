package compat;

import android.os.Build;

/**
 * The Android API level the app runs on.
 */
public class SdkUtils {

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
