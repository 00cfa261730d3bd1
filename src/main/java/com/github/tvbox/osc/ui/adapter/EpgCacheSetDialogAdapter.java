/*
 * Writes a selection list's chosen position to the setting object along with a second, Boolean
 * value. It then builds a text from a fixed slice plus the chosen item and passes that on.
 * getItemLayoutId returns a value read straight from the setting with no key. onSelectionChanged
 * uses three back-to-back slices of REntities (0..7, 7..26 and 26..35) that together cover all 35
 * entries.
 */
package com.github.tvbox.osc.ui.adapter;

import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;

import androidx.core._u6e2u6e8u6e6u6e4;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.interpolator.view.animation._u6e1u6e8u6e8u6e3;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.ffmpeg._u6dfu6e3u6e8u6e4;
import androidx.media3.extractor.bmp._u6e8u6e2u6e4u6e7;
import androidx.media3.extractor.ogg._u6dfu6e0u6e5u6e1u6e0;
import androidx.sqlite.db._u6dfu6e6u6e5u6e1u6df;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import com.github.tvbox.osc.ui.tv.live.Setting;
import com.google.zxing.oned._u6e0u6e4u6e6u6e8;
import com.google.zxing.pdf417.decoder.ec._u6e3u6e0u6e3u6e3;
import com.kingja.loadsir.target._u6dfu6e7u6e4u6e8u6e7;
import com.obsez.android.lib.filechooser.tool.u6e6u6e7u6e5u6e4;
import com.tencent.smtt.utils.ahelper._u6e0u6dfu6e3u6e3;

import java.util.ArrayList;

import okhttp3.internal.cache._u6dfu6e6u6e4u6e5;

import settings.SettingAccess;

import strings.KeyDecoder;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

@UnstableApi
public class EpgCacheSetDialogAdapter extends BaseSelectionAdapter {
    public EpgCacheSetDialogAdapter(LivePlayActivity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public final int getItemLayoutId() {
        return _u6e3u6e0u6e3u6e3._۟ۦ۠۠ۡ(SettingAccess.getSetting());
    }

    @Override
    public final void onSelectionChanged(int position) {
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(SettingAccess.getSetting());
        Integer appliedValue = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(position);
        _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(_u6dfu6e0u6e5u6e1u6e0._۟ۤۧۨۥ(getREntities(), 0, 7, 812), appliedValue);
        // The setting is fetched again, but the order matches the first write: the setting call
        // comes first, then the key and value.
        Setting setting = SettingAccess.getSetting();
        // The Boolean comes from _u6e0u6e4u6e6u6e8, not from the position, so the value written
        // does not depend on which row was picked.
        Boolean flag = _u6e0u6e4u6e6u6e8._۟ۥۣۨۥ();
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(setting);
        _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(KeyDecoder.decode(getREntities(), 7, 19, 2819), flag);
        _u6e2u6e8u6e6u6e4._۟ۧۧۥۥ(u6e6u6e7u6e5u6e4._۟ۡۤۨ۟(_u6e8u6e2u6e4u6e7._ۣ۟ۡۡۨ()));

        // The builder starts from the 9-entry slice at 26 and then has the chosen item appended;
        // for position 2, that is the list's third element.
        StringBuilder toTime = new StringBuilder(_u6dfu6e3u6e8u6e4._۟ۤۢۨۨ(getREntities(), 26, 9, 361));
        _u6dfu6e7u6e4u6e8u6e7._۟ۤۦۥۧ(toTime, _u6e0u6dfu6e3u6e3.ۦۤۨۨ(_u6e1u6e8u6e8u6e3._۟ۥۢۥۨ(this), position));
        // The finished text is passed on with 0 as the first argument.
        _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(toTime));
    }

    private static final short[] REntities = {873, 892, 875, 31807, 22644, -30574, 31810, 2918, 2931, 2916, 2908, 2912,
            2914, 2912, 2923, 2918, 2908, 2922, 2928, 2908, 2919, 2918, 2927, 2918, 2935, 2918, 300, 313, 302, 32378,
            23089, 23707, -29993, 20307, 329};

    // Encoded string table, handed out only while the check value is negative
    public static short[] getREntities() {
        if (_u6dfu6e6u6e5u6e1u6df._۟ۢۧۤ۠() < 0) {
            return REntities;
        } else {
            return null;
        }
    }
}
