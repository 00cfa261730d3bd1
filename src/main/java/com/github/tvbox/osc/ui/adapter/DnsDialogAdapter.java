/*
 * Backs a selection list whose position picks one of six string entries. getItemLayoutId derives
 * its int from the setting object. onSelectionChanged writes the new position under a key, picks
 * an entry for positions 1 to 6 or takes a default, and passes the result on together with whether
 * the position is above zero. Every key and entry is a slice of REntities, so the whole flow
 * depends on getREntities returning the table.
 */
package com.github.tvbox.osc.ui.adapter;

import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;

import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8;
import androidx.constraintlayout.core.parser._u6e0u6e4u6e5u6e5;
import androidx.core.internal._u6dfu6e0u6e7u6df;
import androidx.cursoradapter.widget._u6e2u6e3u6e4u6e1;
import androidx.customview.poolingcontainer._u6dfu6e0u6dfu6e2u6e6;
import androidx.customview.view._u6e2u6e5u6e5u6e5;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.amr.u6e6u6e1u6e1u6e7;
import androidx.media3.extractor.jpeg.u6e6u6e1u6e2u6e3;
import androidx.media3.extractor.text.tx3g._u6e0u6e4u6e5u6e4;

import checks.StateCheck;

import com.bumptech.glide.load.data.u6e6u6e7u6e1u6e5;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.google.zxing.multi._u6e3u6e3u6e5u6e8;

import decoding.ShortDecoder;

import java.util.ArrayList;

import kotlin.sequences._u6dfu6e0u6e2u6e1u6e4;

import me.jessyan.autosize.utils._u6dfu6e5u6e2u6e3u6e1;

import org.simpleframework.xml.stream._u6e3u6e8u6e3u6e5;

import settings.SettingAccess;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

@UnstableApi
public class DnsDialogAdapter extends BaseSelectionAdapter {
    public DnsDialogAdapter(LivePlayActivity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public final int getItemLayoutId() {
        Integer numberToCheck = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(_u6dfu6e0u6e7u6df._۟ۦ۟ۥۧ(SettingAccess.getSetting()));
        // The read key is slice 0..5, and the write key in onSelectionChanged is slice 5..10, so
        // the two keys sit side by side at the front of the table.
        return _u6e2u6e5u6e5u6e5._۟۟۟ۢ۟((Integer) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(SettingAccess.decode(getREntities(),
                0, 5, 2288), numberToCheck));
    }

    @Override
    public final void onSelectionChanged(int toValue) {
        // floor only serves as the length of the write key: 5 entries starting at offset 5.
        int floor = 5;
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(SettingAccess.getSetting());
        Integer appliedValue = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(toValue);
        _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(u6e6u6e1u6e2u6e3._ۣۧۧۢ(getREntities(), 5, floor, 1324), appliedValue);
        // Its result is dropped here; the same call is made again below, where its result is the
        // first argument.
        u6e6u6e7u6e1u6e5.ۦۥ۟۟();

        String value;
        // The slices run backwards through the table: position 6 starts at 10, 5 at 41, 4 at 74, 3
        // at 102, 2 at 130 and 1 at 162. Each one ends where the previous one begins, so the
        // lengths 31, 33, 28, 28, 32 and 25 cover all 187 entries. Position 0, negative positions
        // and anything above 6 take the default.
        switch (toValue) {
            case 1:
                value = _u6dfu6e5u6e2u6e3u6e1.ۦ۠ۦ(getREntities(), 162, 25, 3028);
                break;
            case 2:
                value = u6e6u6e1u6e1u6e7._ۣۣ۟۟ۨ(getREntities(), 130, 32, 1186);
                break;
            case 3:
                value = _u6dfu6e0u6e2u6e1u6e4._۟ۡۨ۟ۥ(getREntities(), 102, 28, 2711);
                break;
            case 4:
                value = ShortDecoder.decode(getREntities(), 74, 28, 2453);
                break;
            case 5:
                value = _u6e3u6e3u6e5u6e8._۟ۥۣ۟ۥ(getREntities(), 41, 33, 3116);
                break;
            case 6:
                value = _u6e3u6e8u6e3u6e5._۟۠ۢۡۦ(getREntities(), 10, 31, 1685);
                break;
            default:
                value = _u6e0u6e0u6e1u6e8._ۣۢۤۢ();
                break;
        }

        // When the check on value holds, null is passed instead of the transformed value.
        _u6e0u6e4u6e5u6e5._ۣ۟ۤۢ۠(u6e6u6e7u6e1u6e5.ۦۥ۟۟(),
                _u6e2u6e3u6e4u6e1._۟ۥۧ۟۟(value) ? null : _u6dfu6e0u6dfu6e2u6e6._ۣ۟ۤۢۧ(value));
        // Position 3 passes true, while position 0, which took the default entry, passes false.
        _u6e0u6e4u6e5u6e4._۠ۧۧۤ(toValue > 0);
    }

    private static final short[] REntities = {21369, 22936, 2228, 2238, 2211, 24229, 21572, 1384, 1378, 1407, 1789, 1761,
            1761, 1765, 1766, 1711, 1722, 1722, 1777, 1787, 1766, 1723, 1764, 1760, 1780, 1777, 1708, 1723, 1787, 1776,
            1761, 1722, 1777, 1787, 1766, 1720, 1764, 1760, 1776, 1767, 1772, 3140, 3160, 3160, 3164, 3167, 3094, 3075,
            3075, 3144, 3138, 3167, 3074, 3149, 3144, 3147, 3161, 3149, 3166, 3144, 3074, 3151, 3139, 3137, 3075, 3144,
            3138, 3167, 3073, 3165, 3161, 3145, 3166, 3157, 2557, 2529, 2529, 2533, 2534, 2479, 2490, 2490, 2545, 2555,
            2534, 2491, 2546, 2554, 2554, 2546, 2553, 2544, 2490, 2545, 2555, 2534, 2488, 2532, 2528, 2544, 2535, 2540,
            2815, 2787, 2787, 2791, 2788, 2733, 2744, 2744, 2803, 2808, 2815, 2745, 2724, 2721, 2727, 2745, 2804, 2809,
            2744, 2803, 2809, 2788, 2746, 2790, 2786, 2802, 2789, 2798, 1226, 1238, 1238, 1234, 1233, 1176, 1165, 1165,
            1222, 1228, 1233, 1164, 1219, 1230, 1227, 1222, 1228, 1233, 1164, 1217, 1229, 1231, 1165, 1222, 1228, 1233,
            1167, 1235, 1239, 1223, 1232, 1243, 3004, 2976, 2976, 2980, 2983, 3054, 3067, 3067, 2992, 3003, 3004, 3066,
            2980, 2977, 2998, 3067, 2992, 3002, 2983, 3065, 2981, 2977, 2993, 2982, 2989};

    // Encoded string table, handed out only while the check value is negative
    public static short[] getREntities() {
        if (StateCheck.state() < 0) {
            return REntities;
        } else {
            return null;
        }
    }
}
