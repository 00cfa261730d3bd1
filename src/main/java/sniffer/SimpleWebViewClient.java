package sniffer;

import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Page client of a SimpleWebView: once a page has loaded it runs the view's script, if one is set.
 */
public class SimpleWebViewClient extends WebViewClient {
    private final SimpleWebView owner;

    public SimpleWebViewClient(SimpleWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (owner.jscode != null && !owner.jscode.isEmpty()) {
            view.evaluateJavascript(owner.jscode, null);
        }
    }
}
