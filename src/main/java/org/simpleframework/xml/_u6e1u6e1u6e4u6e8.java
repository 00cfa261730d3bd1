package org.simpleframework.xml;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e1u6e4u6e8 {

    // The guarded path is taken when this is at most 0.
    public static int _۟ۦۤۧ۟() {
        return 0;
    }
}
