package org.fourthline.cling.model.message.discovery;

/** Gates and state resolvers of the flattened startup code. */
public final class _u6e8u6e6u6e0u6df {

    public static int _ۣۤۡۤ(String key) {
        return key.hashCode();
    }

    public static int _۟ۡ۠ۡ۟ = 0;
}
