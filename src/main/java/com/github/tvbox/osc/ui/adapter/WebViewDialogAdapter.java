/*
 * A selection adapter for the live player. Its getItemLayoutId calls a helper on ConfigHolder,
 * then returns an int built from the boxed constant 0 and a value derived from the static key
 * array. The list position is never involved.
 */
package com.github.tvbox.osc.ui.adapter;

import guard.GuardFlag;

import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;

import androidx.customview.view._u6e2u6e5u6e5u6e5;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database._u6dfu6e3u6e8u6e4u6e2;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;

import java.util.ArrayList;

import config.ConfigHolder;

import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

@UnstableApi
public class WebViewDialogAdapter extends BaseSelectionAdapter {
    public WebViewDialogAdapter(LivePlayActivity activity, ArrayList<String> data) {
        super(activity, data);
    }
    
@Override
public final int getItemLayoutId() {
        // This call's result is discarded, so it runs only for its effect before the value is
        // built.
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(ConfigHolder.instance());
    // A fixed 0 is used, so the returned value does not vary with any selection.
    Integer integer = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(0);
    return _u6e2u6e5u6e5u6e5._۟۟۟ۢ۟((Integer) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(_u6dfu6e3u6e8u6e4u6e2._۟ۧۢۡۨ(getKeyData(),
            0, 4, 1743), integer));
}

	private static final short[] keyData = {27520, -28921, 22346, 28407};

	public static short[] getKeyData() {
		// The array is returned only when GuardFlag.value() is positive, and null is returned
		// otherwise.
		if (GuardFlag.value() > 0) {
			return keyData;
		} else {
			return null;
		}
	}
	
}
