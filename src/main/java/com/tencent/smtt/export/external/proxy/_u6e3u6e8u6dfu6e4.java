package com.tencent.smtt.export.external.proxy;

import java.io.File;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e8u6dfu6e4 {

    public static File[] _۟ۤۨۤۦ(Object dir) {
        return ((File) dir).listFiles();
    }
}
