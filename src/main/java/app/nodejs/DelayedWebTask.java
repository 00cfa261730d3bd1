/*
 * Runnable posted against a SimpleWebView, carrying a generation token fixed when it was built;
 * when it runs it acts only if that token still equals webHost.generation, so a task from an
 * earlier generation does nothing.
 */
package app.nodejs;

import android.util.Log;

import com.tencent.smtt.sdk.WebView;

/**
 * 0：加载结束后清空历史；其他：加载遮罩的兜底隐藏。token 与当前代次不符时不执行。
 */
public final class DelayedWebTask implements Runnable {
    public final int action;
    public final SimpleWebView webHost;
    public final int token;

    public DelayedWebTask(SimpleWebView webHost, int token, int action) {
        this.action = action;
        this.webHost = webHost;
        this.token = token;
    }

    @Override
    public final void run() {
        int action = this.action;
        SimpleWebView webHost = this.webHost;
        int token = this.token;
        switch (action) {
            case 0:
                // History is cleared only after loading has finished; any failure from
                // clearHistory is swallowed.
                if (!webHost.loading && token == webHost.generation) {
                    WebView webView = webHost.webView;
                    if (webView != null) {
                        try {
                            webView.clearHistory();
                            return;
                        } catch (Throwable e) {
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // Hides the overlay only while the view is enabled, still loading and the overlay
                // still shown, so a normal hide that happened first makes this a no-op.
                if (!webHost.disabled && token == webHost.generation && webHost.loading && !webHost.loadingHidden) {
                    Log.e("SimpleWebView", "reveal soft fallback (style1)");
                    webHost.hideLoading();
                    return;
                }
                return;
        }
    }
}
