/*
 * Chrome callbacks for the host SimpleWebView: progress is shown as a percentage and drives script
 * injection, titles go to progressView, and full-screen views are placed over the activity
 * content. In live mode with an overlay, the overlay is kept in front and a delayed task is armed
 * instead of the follow-up posted otherwise.
 */
package app.nodejs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.live2.ActionRunnable;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** 全屏 / 进度 / 标题 */
public final class WebChromeHandler extends WebChromeClient {

    public final SimpleWebView host;

    public WebChromeHandler(SimpleWebView host) {
        this.host = host;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        try {
            // A 1x1 bitmap erased to 0, fully transparent, replaces the default poster; null if it
            // cannot be made.
            Bitmap icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            icon.eraseColor(0);
            return icon;
        } catch (Throwable th) {
            return null;
        }
    }

    @Override
    public final void onHideCustomView() {
        this.host.hideCustomView();
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        SimpleWebView h = this.host;
        TextView statusView = h.statusView;
        if (statusView != null) {
            statusView.setText(newProgress + "%");
        }
        // Live mode with a player returns early, so the reveal script is never injected there;
        // only jscode is, from 18%.
        if (h.player != null && SimpleWebView.isLiveMode()) {
            if (newProgress >= 18) {
                SimpleWebView.injectJscode(h);
            }
            if (!h.loadingHidden) {
                View overlay = h.overlay;
                // While loading is not hidden, a visible overlay is raised again on every progress
                // step.
                if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
                    h.overlay.bringToFront();
                    return;
                }
                return;
            }
            return;
        }
        // Other pages get the reveal script from 12% and jscode from 18%; these calls repeat on
        // each later progress step.
        if (newProgress >= 12) {
            SimpleWebView.injectRevealScript(h);
        }
        if (newProgress >= 18) {
            SimpleWebView.injectJscode(h);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        TextView progressView = this.host.progressView;
        if (progressView != null) {
            progressView.setText(title);
        }
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        SimpleWebView h = this.host;
        // One custom view at a time: a second request is dismissed at once through its callback,
        // ignoring errors from that call.
        if (h.customView != null) {
            try {
                callback.onCustomViewHidden();
                return;
            } catch (Exception e) {
                return;
            }
        }
        h.customView = view;
        h.customViewCallback = callback;
        Context context = h.getContext();
        ViewGroup parent = h;
        // The activity's content frame is preferred so the view covers the screen; otherwise it
        // goes into the host itself.
        if (context instanceof Activity) {
            View contentView = ((Activity) context).getWindow().getDecorView();
            View content = null;
            if (contentView != null) {
                content = contentView.findViewById(android.R.id.content);
            }
            if (content instanceof ViewGroup) {
                parent = (ViewGroup) content;
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        try {
            parent.addView(view, lp);
        } catch (Exception e2) {
            Log.e("SimpleWebView", "onShowCustomView add failed: " + e2.getMessage());
            // hideCustomView is called with the view and callback already recorded above.
            h.hideCustomView();
            return;
        }
        if (SimpleWebView.isLiveMode()) {
            View overlay = h.overlay;
            if (overlay != null) {
                overlay.bringToFront();
                Log.e("SimpleWebView", "onShowCustomView keep overlay until first frame");
                // Any earlier short timeout is cancelled so only one is pending; the new one fires
                // after 3200 ms.
                Runnable pendingShort = h.shortTimeout;
                Handler handler = h.handler;
                if (pendingShort != null) {
                    handler.removeCallbacks(pendingShort);
                }
                ActionRunnable shortTask = new ActionRunnable(this, 16);
                h.shortTimeout = shortTask;
                handler.postDelayed(shortTask, 3200L);
                return;
            }
        }
        view.post(new ActionRunnable(h, 17));
    }
}
