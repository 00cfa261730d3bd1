/*
 * Dialog that acts on clicks by comparing the clicked view's resolved id with two layout ids, exit
 * and hide, and runs a separate sequence of helper calls for each. Clicks on any other view do
 * nothing.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.interpolator.view.animation._u6e1u6e8u6e8u6e3;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.bmp._u6e8u6e2u6e4u6e7;
import androidx.media3.extractor.metadata.emsg._u6e7u6e4u6e2u6e0;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.zxing.pdf417.decoder.ec._u6e3u6e0u6e3u6e3;
import com.tencent.smtt.export.external.interfaces._u6e1u6e3u6e5u6e1;

import kotlin.sequences._u6dfu6e0u6dfu6dfu6e5;

import okhttp3.dnsoverhttps._u6dfu6e3u6e1u6e0u6df;

import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

@UnstableApi
public class ExitDialog extends BaseDialog implements View.OnClickListener {
    /**
     * onClick declares a local of the same name, so that method never reads this field.
     */
    public LivePlayActivity activity;

    @Override
    public final void onClick(View v) {
        int id= _u6dfu6e3u6e1u6e0u6df._ۣ۟ۤۨۡ(v);
        LivePlayActivity activity = _u6e3u6e0u6e3u6e3._ۣ۟۠ۦۥ(this);
        if (id == R.id.exit) {
            // The null check covers only this call; the call with 0 below runs whether or not an
            // activity was found.
            if (activity != null) {_u6e1u6e8u6e8u6e3.ۦۤۢۢ(activity);}
            _u6dfu6e0u6dfu6dfu6e5._۟۠ۥۧۧ(0);
        } else if (id == R.id.hide) {
            _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(activity);
            _u6e1u6e3u6e5u6e1._ۣ۟ۢ۟۟(_u6e8u6e2u6e4u6e7._ۣ۟ۡۡۨ(), 1);
            _u6e7u6e4u6e2u6e0._۠ۨ۠ۦ(this);
        }
    }

    public ExitDialog(Context context) {
        super(context);
    }

}
