/*
 * An adapter for a live-player selection list. Its getItemLayoutId override returns an int built
 * from ResolutionDefaults.defaultMode for the shared ConfigHolder and from the static key array,
 * not a layout resource.
 */
package com.github.tvbox.osc.ui.adapter;

import resolution.ResolutionDefaults;

import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;

import androidx.customview.view._u6e2u6e5u6e5u6e5;
import androidx.drawerlayout.u6e5u6e2u6e3u6e2;
import androidx.media3.common.util.UnstableApi;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;

import java.util.ArrayList;

import check.CheckFlag;

import config.ConfigHolder;

@UnstableApi
public class ResolutionModeDialogAdapter extends BaseSelectionAdapter {
    public ResolutionModeDialogAdapter(LivePlayActivity activity, ArrayList<String> data) {
        super(activity, data);
    }
    
@Override
public final int getItemLayoutId() {
    // The default mode is boxed before it is passed, alongside the key-derived value, to the next
    // helper.
    Integer integer = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(ResolutionDefaults.defaultMode(ConfigHolder.instance()));
    // A null from getKeyData is passed on unchanged, and the Integer cast assumes the helper
    // returns a boxed integer.
    return _u6e2u6e5u6e5u6e5._۟۟۟ۢ۟((Integer) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(u6e5u6e2u6e3u6e2._۟ۤ۠ۥ۠(getKeyData(),
            0, 4, 1884), integer));
}

	private static final short[] keyData = {-29030, -24627, 28507, 31778};

	public static short[] getKeyData() {
		// When CheckFlag.value() is positive, callers receive null instead of the array.
		if (CheckFlag.value() > 0) {
			return null;
		} else {
			return keyData;
		}
	}
	
}
