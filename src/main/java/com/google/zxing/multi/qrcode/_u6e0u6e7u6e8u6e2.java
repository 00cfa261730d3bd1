package com.google.zxing.multi.qrcode;

import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e7u6e8u6e2 {

    public static LivePlayActivity _ۢۤۦۤ(Object adapter) {
        return ((BaseSelectionAdapter) adapter).activity;
    }

    public static GradientDrawable _۟ۡۦ۟۠() {
        return BackGroundDrawableUtil.bgDrawable4;
    }

    /** Opens an HTTP connection to the uri with the given request method, not yet connected. */
    public static HttpURLConnection _۟۟ۨۥۨ(Object uri, Object method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestMethod((String) method);
        return connection;
    }

    /** The channel row that plays in the channel dialog. */
    public static int ۥۨۡۦ() {
        return ChannelDialog.playingChannelIndex;
    }
}
