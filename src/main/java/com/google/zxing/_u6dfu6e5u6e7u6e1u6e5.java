package com.google.zxing;

import java.util.Iterator;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e7u6e1u6e5 {

    public static Object ۥۧ۟ۥ(Object iterator) {
        return ((Iterator) iterator).next();
    }
}
