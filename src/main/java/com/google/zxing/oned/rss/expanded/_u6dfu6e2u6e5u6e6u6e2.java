package com.google.zxing.oned.rss.expanded;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e5u6e6u6e2 {

    public static String _ۣۤۤ۠(Object format, Object date) {
        return ((SimpleDateFormat) format).format((Date) date);
    }
}
