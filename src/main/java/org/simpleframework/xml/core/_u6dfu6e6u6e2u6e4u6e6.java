package org.simpleframework.xml.core;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e2u6e4u6e6 {

    // The guarded path is taken when this is at least 0.
    public static int _۠ۦۦۧ() {
        return 0;
    }
}
