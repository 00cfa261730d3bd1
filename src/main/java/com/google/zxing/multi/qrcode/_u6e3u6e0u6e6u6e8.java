package com.google.zxing.multi.qrcode;

/** Gates and state resolvers of the flattened startup code. */
public final class _u6e3u6e0u6e6u6e8 {

    public static int _ۤۧۤۧ(String key) {
        return key.hashCode();
    }

    public static int _ۡۤۧۢ() {
        return 1;
    }
}
