package org.fourthline.cling.support.messagebox;

/** Gates of the flattened startup code. */
public final class _u6e8u6e0u6e3u6e8 {

    public static int _۟ۢۤ۠ = 0;
}
