package com.tencent.smtt.utils.a;

import java.util.List;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6dfu6e3u6e3 {

    public static Object ۦۤۨۨ(Object list, int index) {
        return ((List) list).get(index);
    }
}
