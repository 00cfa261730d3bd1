package org.fourthline.cling.binding.staging;

/** Gates and state resolvers of the flattened startup code. */
public final class _u6dfu6e5u6e3u6e6u6e7 {

    public static int ۥۥۥۨ(String key) {
        return key.hashCode();
    }

    public static int _۟ۦۣ۠ۨ = -557;
}
