/*
 * An adapter for a theme choice list in the live player. getItemLayoutId returns a value that a
 * helper reads from ConfigHolder. onSelectionChanged passes the picked position, together with a
 * value derived from the static key array, through helper calls. It then raises the static
 * ChannelDialog.themeChanged flag.
 */
package com.github.tvbox.osc.ui.adapter;

import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;

import androidx.activity.result._u6e7u6e8u6e7u6e8;
import androidx.core._u6e2u6e8u6e6u6e4;
import androidx.media3.common.util.UnstableApi;
import androidx.versionedparcelable._u6dfu6e2u6e1u6e0u6e5;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import com.google.zxing.multi.qrcode._u6e0u6e7u6e8u6e2;

import java.util.ArrayList;

import config.ConfigHolder;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

import xyz.doikki.videoplayer.ijk._u6dfu6dfu6e4u6e0u6e8;

@UnstableApi
public class ThemeDialogAdapter extends BaseSelectionAdapter {
    public ThemeDialogAdapter(LivePlayActivity activity, ArrayList<String> data) {
        super(activity, data);
    }
    
    @Override
    public final int getItemLayoutId() {
        // No list state is consulted, so the result depends only on the shared configuration.
        return _u6dfu6e2u6e1u6e0u6e5.ۥۢۨۢ(ConfigHolder.instance());
    }

    @Override
    public final void onSelectionChanged(int position) {
        // The same helper runs on ConfigHolder before the position is handled.
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(ConfigHolder.instance());
        Integer integer = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(position);
        // Here getKeyData returns the array only when its check is positive, the opposite sense to
        // RenderViewFactorySetAdapter.
        _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(_u6dfu6dfu6e4u6e0u6e8.ۦۥ۟ۤ(getKeyData(), 0, 4, 2576), integer);
        _u6e7u6e8u6e7u6e8._۟ۢۨۤۦ(_u6e0u6e7u6e8u6e2._ۢۤۦۤ(this));
        // Because this is a static field, ChannelDialog code can see it without a reference to
        // this adapter. It is set only if every helper call above returns normally.
        ChannelDialog.themeChanged = true;

    }
    
	private static final short[] keyData = {17451, -28024, 22551, 26994};


	public static short[] getKeyData() {
		if (_u6e2u6e8u6e6u6e4._ۣۤۤۢ() > 0) {
				return keyData;
			} else {
				return null;
			}
	}
}
