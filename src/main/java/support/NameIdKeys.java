package support;

import com.github.tvbox.osc.R;

/**
 * Key whose hash turns the name view's base constant into its view id.
 */
public class NameIdKeys {

    public static Integer nameViewKey() {
        return 0x7f0b0e96 ^ R.id.channel_item_name;
    }
}
