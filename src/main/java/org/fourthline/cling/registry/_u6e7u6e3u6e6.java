package org.fourthline.cling.registry;

/** Gates and state resolvers of the flattened startup code. */
public final class _u6e7u6e3u6e6 {

    public static int _ۡۧ۠ۨ(String key) {
        return key.hashCode();
    }

    public static int ۦۨۧ۟ = 0;
}
