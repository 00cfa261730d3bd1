/*
 * Supplies a selection list's current choice by turning a number read from the setting object into
 * an int. There is no onSelectionChanged here, so selection handling stays with
 * BaseSelectionAdapter.
 */
package com.github.tvbox.osc.ui.adapter;

import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;

import androidx.customview.view._u6e2u6e5u6e5u6e5;
import androidx.fragment.u6e6u6e6u6e6u6e3;
import androidx.media3.common.util.UnstableApi;

import codec.StringDecoder;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.sun.jna.ptr._u6e0u6dfu6e5u6df;

import java.util.ArrayList;

import settings.SettingAccess;

@UnstableApi
public class BootReceiverDialogAdapter extends BaseSelectionAdapter {
    public BootReceiverDialogAdapter(LivePlayActivity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public final int getItemLayoutId() {
        // The only key is the whole eight-entry table (offset 0, length 8). The boxed setting
        // value travels beside it, and the Integer result is unboxed for return.
        Integer numberToCheck = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(u6e6u6e6u6e6u6e3._۟۠ۡ۠۠(SettingAccess.getSetting()));
        return _u6e2u6e5u6e5u6e5._۟۟۟ۢ۟((Integer) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(StringDecoder.decode(getREntities(),
                0, 8, 1370), numberToCheck));
    }

    private static final short[] REntities = {23130, 25184, -31568, 20853, 28058, 26641, -28956, 31284};

    // Encoded string table, handed out only while the check value is negative
    public static short[] getREntities() {
        if (_u6e0u6dfu6e5u6df._۟ۡۡۨ۟() < 0) {
            return REntities;
        } else {
            return null;
        }
    }
}
