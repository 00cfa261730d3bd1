/*
 * Works out a short text label for the device's active network. It chooses between three labels
 * stored in a shared short table, each read back through a helper call that takes an offset, a
 * length and a key. The label defaults to the slice at offset 12 and is replaced only when the
 * platform reports a network whose code matches 1 or 0.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.media3.exoplayer.hls.offline._u6dfu6e2u6e0u6e1u6e8;
import androidx.media3.exoplayer.trackselection._u6e7u6e3u6e2u6e1;
import androidx.media3.extractor.flv._u6e0u6e0u6dfu6e7;
import androidx.media3.extractor.jpeg.u6e6u6e1u6e2u6e3;
import androidx.media3.extractor.text.ttml._u6e3u6e4u6e2u6df;

import com.chad.library.adapter.base.listener._u6e4u6dfu6e3u6e0;
import com.chad.library.adapter.base.provider._u6e1u6e8u6e1u6e7;
import com.google.zxing.multi.qrcode.detector._u6dfu6dfu6e3u6e1u6e8;

import compat.SdkUtils;

import me.jessyan.autosize._u6dfu6e7u6e1u6e6u6e8;
import me.jessyan.autosize.utils._u6e1u6e7u6e2u6e3;

import xyz.doikki.videoplayer.ijk._u6dfu6dfu6e4u6e0u6e8;

/**
 * The table is read in four slices: 12 entries from offset 0, then 4 entries each from offsets 12,
 * 16 and 20, which covers all 24 entries.
 */
public class ForUseDialog extends BaseDialog {
    // encoded string table
    private static final short[] encodedData = {2889, 2885, 2884, 2884, 2895, 2889, 2910, 2883, 2908, 2883, 2910, 2899, 27983, 32128, 30004, 29881, 28873, 23450, 27714, 27228, 27880, 30647, 30297, 30676};

    public ForUseDialog(Context context) {
        super(context);
        }

    // label for the transport of the active network
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) _u6e1u6e8u6e1u6e7._۟ۦ۟ۨ(context, _u6dfu6e7u6e1u6e6u6e8._۟۟ۡۧ۠(encodedKey(), 0, 12, 2858));
        String netType = _u6e1u6e7u6e2u6e3._۟۠ۦۦۣ(encodedKey(), 12, 4, 2661);
        // When there is no service object, the default label from offset 12 is returned before the
        // API level is checked.
        if (cm == null) return netType;
        int sdkInt=SdkUtils.getSdkInt();
        String mobile= _u6dfu6e2u6e0u6e1u6e8.ۦۨۦۤ(encodedKey(), 16, 4, 2354);
        String mobile4= _u6e7u6e3u6e2u6e1._ۣۤ۠۟(encodedKey(), 20, 4, 2312);
        // From API 23 onward, the capabilities of the active network are queried. Older releases
        // fall back to the type code of a NetworkInfo.
        if (sdkInt >= Build.VERSION_CODES.M) {
            Network nw = _u6e4u6dfu6e3u6e0._۟ۥۥۢۥ(cm);
            NetworkCapabilities actNw = u6e6u6e1u6e2u6e3.ۦۡۢ(cm, nw);
            if (actNw != null) {
                // Code 1 is tested first, so it wins over 0 if both would match. A null
                // capabilities object leaves the default label in place.
                if (_u6dfu6dfu6e4u6e0u6e8._۟ۡۡ۟ۧ(actNw, 1)) {
                    netType = mobile4;
                } else if (_u6dfu6dfu6e4u6e0u6e8._۟ۡۡ۟ۧ(actNw, 0)) {
                    netType = mobile;
                }
            }
        } else {
            NetworkInfo nwInfo = _u6dfu6dfu6e3u6e1u6e8._ۣ۟۟ۡۢ(cm);
            if (nwInfo != null) {
                // The type code is fetched separately for each comparison. Any code other than 1
                // or 0 keeps the default label.
                if (_u6e3u6e4u6e2u6df._ۣ۟ۤۦۣ(nwInfo) == 1) {
                    netType = mobile4;
                } else if (_u6e3u6e4u6e2u6df._ۣ۟ۤۦۣ(nwInfo) == 0) {
                    netType = mobile;
                }
            }
        }
        return netType;
    }

    /**
     * Returns null instead of the table when the helper's result is zero or negative. Callers pass
     * that value straight to the decoding helpers.
     */
    public static short[] encodedKey() {
        return _u6e0u6e0u6dfu6e7._ۣۨۧ۟() > 0 ? encodedData : null;
    }
}
