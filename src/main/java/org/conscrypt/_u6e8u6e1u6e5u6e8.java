package org.conscrypt;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e1u6e5u6e8 {

    // XOR 0x80f9fc8c gives the colour of the dates that are not chosen, dimmed white.
    public static int _ۣ۟ۥ۟ = R.color.color_FFFFFF_80 ^ 0x80f9fc8c;
}
