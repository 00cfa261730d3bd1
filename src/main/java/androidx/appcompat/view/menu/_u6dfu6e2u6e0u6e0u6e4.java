package androidx.appcompat.view.menu;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e0u6e0u6e4 {

    // XOR 0xfffffc1c gives 2, the length of the number format slice.
    public static int ۥۣۨۨ = 2 ^ 0xfffffc1c;
}
