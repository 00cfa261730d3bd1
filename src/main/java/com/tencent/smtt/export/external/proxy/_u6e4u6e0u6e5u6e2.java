package com.tencent.smtt.export.external.proxy;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e0u6e5u6e2 {

    public static int _ۢۧۤۦ(Object text) {
        return Integer.parseInt((String) text);
    }
}
