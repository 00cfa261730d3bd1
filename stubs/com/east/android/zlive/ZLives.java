// Stand-in for the ZLive SDK's com.east.android.zlive.ZLives; the native engine is not available.
package com.east.android.zlive;

/**
 * The process-wide ZLive engine handle.
 */
public final class ZLives {

    private static ZLives instance;

    private ZLives() {
    }

    public static synchronized ZLives get() {
        if (instance == null) {
            instance = new ZLives();
        }
        return instance;
    }
}
