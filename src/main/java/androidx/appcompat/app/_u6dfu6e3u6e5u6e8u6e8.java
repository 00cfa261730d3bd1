package androidx.appcompat.app;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e5u6e8u6e8 {

    // XOR 0x170 gives 12, the length of the hidden-layout key slice.
    public static int _۠ۦۢۦ = 12 ^ 0x170;
}
