// Stand-in for sherpa-onnx's LibraryLoader; there is no native library here, so nothing is ever loaded.
package com.k2fsa.sherpa.onnx;

/**
 * Records whether the native library may be loaded automatically and whether it counts as loaded.
 */
public final class LibraryLoader {

    private static boolean isLoaded;
    private static boolean autoLoadEnabled = true;

    private LibraryLoader() {
    }

    public static synchronized void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }
}
