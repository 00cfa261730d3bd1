package org.fourthline.cling.support.model.dlna;

/** Opaque values and gates read by the flattened code. */
public final class _u6e3u6e5u6e7u6e1 {
    public static int ۦۡ۠;
}
