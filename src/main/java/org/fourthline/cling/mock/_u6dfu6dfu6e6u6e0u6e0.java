package org.fourthline.cling.mock;

/** Gates of the flattened startup code. */
public final class _u6dfu6dfu6e6u6e0u6e0 {

    public static int _ۨۨۧۡ = -1;
}
