package com.tencent.smtt.export.external;

/** State resolvers of the flattened startup code. */
public final class _u6dfu6e4u6e8u6e0u6e5 {

    public static int _۟ۤۦۡ(String key) {
        return key.hashCode();
    }
}
