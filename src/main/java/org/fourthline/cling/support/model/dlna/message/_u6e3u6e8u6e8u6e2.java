package org.fourthline.cling.support.model.dlna.message;

/** Gates of the flattened startup code. */
public final class _u6e3u6e8u6e8u6e2 {

    public static int _ۣ۟۠ۤۦ = 419;
}
