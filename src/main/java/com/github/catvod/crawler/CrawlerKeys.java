package com.github.catvod.crawler;

import com.github.tvbox.osc.R;

/**
 * View keys of the settings group rows.
 */
public class CrawlerKeys {

    /** Its hash, XORed with the stored constant, gives the row's text view id. */
    public static Object getTextViewKey() {
        return Integer.valueOf(0x7f11bc97 ^ R.id.tv_setting_group);
    }
}
