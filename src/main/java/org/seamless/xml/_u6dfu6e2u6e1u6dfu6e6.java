package org.seamless.xml;

/** State resolvers of the flattened startup code. */
public final class _u6dfu6e2u6e1u6dfu6e6 {

    public static int _ۨۤۨۢ(String key) {
        return key.hashCode();
    }
}
