package org.fourthline.cling.model.message;

/** Gates of the flattened startup code. */
public final class _u6dfu6e3u6e8u6e8u6e7 {

    public static int _۟ۥ۠ۤۨ = 0;
}
