package app.media4;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.nodejs.ToastUtils;

/**
 * Click on the input QR code: runs the caller's step (for example closing its dialog), then opens
 * the input page of the QR code in a browser.
 */
public final class ChannelClickListener implements View.OnClickListener {
    public final String link;
    public final LivePlayActivity activity;
    public final int position;
    public final Runnable runnable;

    public ChannelClickListener(String link, LivePlayActivity activity, int position, Runnable runnable) {
        this.link = link;
        this.activity = activity;
        this.position = position;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        if (runnable != null) {
            runnable.run();
        }
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Throwable t) {
            ToastUtils.display(1, link);
        }
    }
}
