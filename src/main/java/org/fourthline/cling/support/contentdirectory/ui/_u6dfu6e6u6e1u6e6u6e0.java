package org.fourthline.cling.support.contentdirectory.ui;

/** Gates and no-op side calls of the flattened startup code. */
public final class _u6dfu6e6u6e1u6e6u6e0 {

    public static int _ۢ۟۠ۦ = 0;

    public static void _ۣۤۧۤ() {
    }
}
