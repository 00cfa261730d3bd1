package androidx.appcompat.graphics.drawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6dfu6e7u6e0 {

    // XOR 0xfffffff4 gives the plain row colour, opaque white.
    public static int _۟۟ۢۦۣ = 0xffffffff ^ 0xfffffff4;
}
