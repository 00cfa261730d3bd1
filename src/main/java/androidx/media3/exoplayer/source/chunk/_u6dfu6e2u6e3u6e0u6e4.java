package androidx.media3.exoplayer.source.chunk;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e3u6e0u6e4 {

    public static Integer ۦۨۦ() {
        return 0x7f11bfab ^ R.id.channel_item_arrow;
    }
}
