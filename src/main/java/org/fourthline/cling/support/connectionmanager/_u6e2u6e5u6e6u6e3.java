package org.fourthline.cling.support.connectionmanager;

/** Gates of the flattened startup code. */
public final class _u6e2u6e5u6e6u6e3 {

    public static int _ۣۤ۠ۢ = 0;
}
