package org.fourthline.cling.support.model.dlna.message.header;

/** Gates of the flattened startup code. */
public final class _u6dfu6e6u6e3u6e5u6e1 {

    public static int _۠ۨۨ = 0;
}
