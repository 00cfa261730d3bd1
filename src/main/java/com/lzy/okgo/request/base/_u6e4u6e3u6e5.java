package com.lzy.okgo.request.base;

import java.util.HashMap;
import com.github.tvbox.osc.ui.tv.live.EpgLogoUtil;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e3u6e5 {

    // The owning dialog is returned when this is zero or more.
    public static int _ۧۤۨ۠() {
        return 0;
    }

    public static HashMap _۟ۥۤۡۦ() {
        return EpgLogoUtil.logoCache;
    }
}
