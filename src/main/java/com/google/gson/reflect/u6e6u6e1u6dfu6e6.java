package com.google.gson.reflect;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import java.util.HashMap;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e1u6dfu6e6 {

    public static HashMap _ۡ۟ۡۢ() {
        return LivePlayActivity.epgCache;
    }
}
