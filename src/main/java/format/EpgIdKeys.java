package format;

import com.github.tvbox.osc.R;

/**
 * Key whose hash turns the EPG view's base constant into its view id.
 */
public class EpgIdKeys {

    public static Integer epgViewKey() {
        return 0x7f0bdeca ^ R.id.channel_item_epg;
    }
}
