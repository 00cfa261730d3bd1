package b2;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e6u6e4u6df {

    /** XORed with 0x7f06005b this gives the color of struck-through selected rows. */
    public static int _۟ۧ۠ۦۢ = 0x7f06005b ^ R.color.color_FFFFFF_80;
}
