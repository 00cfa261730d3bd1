package org.fourthline.cling.model.gena;

/** Gates of the flattened startup code. */
public final class _u6dfu6e0u6e6u6e4u6df {

    public static int _۟ۧ۟ۥۦ = 1;
}
