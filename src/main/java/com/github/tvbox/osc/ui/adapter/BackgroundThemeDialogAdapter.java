/*
 * Keeps a selection list's current choice tied to the setting object. getItemLayoutId turns a
 * number taken from the setting into its int result. onSelectionChanged pairs the new position
 * with a key, hands both on, and then sets ChannelDialog.isCurrentChannelPlaying. Both methods
 * take their keys as slices of REntities.
 */
package com.github.tvbox.osc.ui.adapter;

import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;

import androidx.activity.result._u6e7u6e8u6e7u6e8;
import androidx.customview.view._u6e2u6e5u6e5u6e5;
import androidx.media3.common.util.UnstableApi;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.google.zxing.aztec._u6dfu6e5u6e0u6e8u6e5;
import com.google.zxing.multi.qrcode._u6e0u6e7u6e8u6e2;
import com.tencent.smtt.export.external.interfaces._u6e0u6e4u6dfu6e4;

import java.util.ArrayList;

import okhttp3.internal.http._u6e7u6e1u6e1u6e1;

import settings.SettingAccess;

import support.ViewSupport;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

@UnstableApi
public class BackgroundThemeDialogAdapter extends BaseSelectionAdapter {
    public BackgroundThemeDialogAdapter(LivePlayActivity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public final int getItemLayoutId() {
        // The int from the setting is boxed so it can sit beside the key slice (0..4) as the
        // second argument. The Object that comes back is cast to Integer and unboxed for return.
        Integer numberToCheck = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(_u6e0u6e4u6dfu6e4.ۥۥۧۦ(SettingAccess.getSetting()));
        return _u6e2u6e5u6e5u6e5._۟۟۟ۢ۟((Integer) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(_u6e7u6e1u6e1u6e1._ۣۢۤ۠(getREntities(),
                0, 4, 1775), numberToCheck));
    }

    @Override
    public final void onSelectionChanged(int toValue) {
        // Writing uses slice 4..8, while reading uses slice 0..4, so the two keys split the eight
        // entries evenly.
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(SettingAccess.getSetting());
        Integer appliedValue = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(toValue);
        _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(_u6dfu6e5u6e0u6e8u6e5._ۣ۟۟ۡۡ(getREntities(), 4, 4, 2398), appliedValue);
        _u6e7u6e8u6e7u6e8._۟ۢۨۤۦ(_u6e0u6e7u6e8u6e2._ۢۤۦۤ(this));
        // This static is set to true on every selection, whatever position was chosen.
        ChannelDialog.isCurrentChannelPlaying = true;
    }

    private static final short[] REntities = {-31197, 24704, -31587, 31252, -30318, 28465, -29908, 30117};

    // Encoded string table, handed out only while the check value is negative
    public static short[] getREntities() {
        if (ViewSupport.flag() < 0) {
            return REntities;
        } else {
            return null;
        }
    }
}
