package org.fourthline.cling.support.model.container;

/** Gates of the flattened startup code. */
public final class _u6dfu6e1u6e5u6e5u6e5 {

    public static int _۟ۥۣۡ۟ = 0;
}
