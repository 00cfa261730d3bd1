package com.bumptech.glide.integration.okhttp3;

/** Gates and state resolvers of the flattened startup code. */
public final class _u6e7u6e2u6e8u6e1 {

    public static int ۥۤۡۦ(String key) {
        return key.hashCode();
    }

    public static int _۠۟ۡۤ() {
        return 0;
    }
}
