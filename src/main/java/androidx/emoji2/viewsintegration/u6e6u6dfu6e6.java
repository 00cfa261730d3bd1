package androidx.emoji2.viewsintegration;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6dfu6e6 {

    // XOR 0x9d gives 12, the length of the hide-number key slice.
    public static int _ۣ۟۟۠ۧ = 12 ^ 0x9d;
}
