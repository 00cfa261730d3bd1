package org.fourthline.cling.model;

/** Gates of the flattened startup code. */
public final class _u6e7u6e4u6e8u6e1 {

    public static int _۟۠ۦۣۥ = 0;
}
