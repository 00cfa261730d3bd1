/*
 * An adapter for a live-player selection list. Its getItemLayoutId override does not return a
 * layout resource. It returns an int built from a ConfigHolder setting and a four-entry static key
 * array, both passed through helper calls.
 */
package com.github.tvbox.osc.ui.adapter;

import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;

import androidx.customview.view._u6e2u6e5u6e5u6e5;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.webp._u6dfu6e6u6dfu6e0u6e4;
import androidx.profileinstaller._u6dfu6e0u6e1u6e2u6df;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.tencent.smtt.export.external.extension.interfaces._u6dfu6e0u6e8u6e8;

import java.util.ArrayList;

import config.ConfigHolder;

@UnstableApi
public class RenderViewFactorySetAdapter extends BaseSelectionAdapter {
    public RenderViewFactorySetAdapter(LivePlayActivity activity, ArrayList<String> data) {
        super(activity, data);
    }
    
@Override
public final int getItemLayoutId() {
    // The helper reads the setting from the shared ConfigHolder instance, and the result is boxed
    // so it can be passed as an object argument.
    Integer integer = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(_u6dfu6e6u6dfu6e0u6e4._ۣۦۨ۠(ConfigHolder.instance()));
    // getKeyData is called again on every invocation, so a null array reaches the helper whenever
    // the flag check is positive. The Integer cast followed by unboxing turns the helper's object
    // result back into the int the override must return.
    return _u6e2u6e5u6e5u6e5._۟۟۟ۢ۟((Integer) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(_u6dfu6e0u6e8u6e8._ۢۥۣ۠(getKeyData(),
            0, 4, 1397), integer));
}

	private static final short[] keyData = {27463, 25254, 30990, 21246};

	public static short[] getKeyData() {
		// A positive result gives null, and zero or a negative result gives the shared static
		// array.
		if (_u6dfu6e0u6e1u6e2u6df._۟ۨ۠ۧ() > 0) {
			return null;
		} else {
			return keyData;
		}
	}
	
}
