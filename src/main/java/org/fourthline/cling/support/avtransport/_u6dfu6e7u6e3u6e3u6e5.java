package org.fourthline.cling.support.avtransport;

/** State resolvers of the flattened startup code. */
public final class _u6dfu6e7u6e3u6e3u6e5 {

    public static int _ۨ۟ۥۧ(String key) {
        return key.hashCode();
    }
}
