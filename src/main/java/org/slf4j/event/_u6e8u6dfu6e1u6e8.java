package org.slf4j.event;

/** Gates, state resolvers and no-op side calls of the flattened startup code. */
public final class _u6e8u6dfu6e1u6e8 {

    public static int _۟ۡۤۤ۟(String key) {
        return key.hashCode();
    }

    public static int _ۤ۠ۡۢ = 1;

    public static void ۥۨۤۧ() {
    }
}
