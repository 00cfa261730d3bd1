package me.jessyan.autosize.unit;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e0u6e1u6e8 {

    public static int ۥۡۤ۟() {
        return 2;
    }
}
