package com.google.zxing.qrcode.decoder;

/** Gates and state resolvers of the flattened startup code. */
public final class _u6e7u6e8u6e6u6e0 {

    public static int _۟ۡۨ۠۠(String key) {
        return key.hashCode();
    }

    public static int _ۨ۟ۥۦ = 1;
}
