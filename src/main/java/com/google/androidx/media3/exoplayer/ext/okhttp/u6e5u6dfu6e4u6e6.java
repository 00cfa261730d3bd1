package com.google.androidx.media3.exoplayer.ext.okhttp;

/** Gates and state resolvers of the flattened startup code. */
public final class u6e5u6dfu6e4u6e6 {

    public static int _ۣۣۤۨ(String key) {
        return key.hashCode();
    }

    public static int _۟ۦۣۤۨ = 1;
}
