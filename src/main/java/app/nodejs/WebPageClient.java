/*
 * Page-load callbacks for the host SimpleWebView: page start resets injection flags, page finish
 * injects scripts, handles the loading overlay and arms a timeout task, image sub-requests can be
 * answered empty, SSL errors cancel the load, and every URL loads in the view itself.
 */
package app.nodejs;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.live2.ActionRunnable;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;

/** onPageFinished / onPageStarted / shouldInterceptRequest / onReceivedSslError */
public final class WebPageClient extends WebViewClient {

    public final SimpleWebView host;

    public WebPageClient(SimpleWebView host) {
        this.host = host;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // about: pages finish without touching host state, so a blank page does not end a real
        // load.
        if (url != null && url.startsWith("about:")) {
            Log.e("SimpleWebView", "onPageFinished blank skip");
            return;
        }
        SimpleWebView h = this.host;
        if (!h.loading) {
            return;
        }
        // Live mode with a player keeps the overlay up above the page; otherwise both scripts are
        // injected and, when a player exists, loading is hidden now.
        if (h.player != null && SimpleWebView.isLiveMode()) {
            SimpleWebView.injectJscode(h);
            View overlay = h.overlay;
            if (overlay != null) {
                overlay.bringToFront();
            }
            Log.e("SimpleWebView", "onPageFinished keep overlay until cover");
        } else {
            SimpleWebView.injectRevealScript(h);
            SimpleWebView.injectJscode(h);
            if (h.player != null) {
                Log.e("SimpleWebView", "onPageFinished -> page ready");
                h.hideLoading();
            }
        }
        // With a positive timeout any pending task is replaced, so repeated finishes leave one
        // task, due timeout ms after the latest finish.
        if (h.timeout > 0) {
            ActionRunnable pending = h.pendingTask;
            Handler handler = h.handler;
            if (pending != null) {
                handler.removeCallbacks(pending);
            }
            ActionRunnable task = new ActionRunnable(this, 15);
            h.pendingTask = task;
            handler.postDelayed(task, h.timeout);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        SimpleWebView h = this.host;
        // Cleared on every page start, so injection state from the previous page does not carry
        // over.
        h.jscodeInjected = false;
        h.revealInjected = false;
        Log.e("SimpleWebView", "onPageStarted");
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error is answered with cancel, so that load stops.
        handler.cancel();
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        request.getUrl().toString();
        SimpleWebView h = this.host;
        h.getClass();
        String path = request.getUrl().getPath();
        AppSettings.getInstance();
        // 关闭图片加载时，子资源图片返回空响应
        if (!AppSettings.isLoadImagesEnabled() && !request.isForMainFrame() && path != null
                && h.imagePattern.matcher(path).matches()) {
            return new WebResourceResponse("image/png", "utf-8", new ByteArrayInputStream(new byte[0]));
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load every navigation itself.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
