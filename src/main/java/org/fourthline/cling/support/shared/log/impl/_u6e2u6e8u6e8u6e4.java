package org.fourthline.cling.support.shared.log.impl;

/** State resolvers and no-op side calls of the flattened startup code. */
public final class _u6e2u6e8u6e8u6e4 {

    public static int _ۧۦۢۡ(String key) {
        return key.hashCode();
    }

    public static void _ۨ۟ۡۦ() {
    }
}
