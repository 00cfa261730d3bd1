package androidx.media3.extractor.text.ttml;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e4u6e0u6e3 {

    // Keys whose hashes turn the base constants into the week and day view ids.
    public static Integer _ۣ۟۠۠ۨ() {
        return 0x7f0b1ef4 ^ R.id.tv_epg_week;
    }
}
