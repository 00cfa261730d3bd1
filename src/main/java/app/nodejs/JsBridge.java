/*
 * Object handed to page JavaScript; both exposed methods only dereference host and ignore their
 * arguments, so calls from the page change no state.
 */
package app.nodejs;

import android.webkit.JavascriptInterface;

/** 暴露给网页 JS 的接口 */
public final class JsBridge {

    public final SimpleWebView host;

    public JsBridge(SimpleWebView host) {
        this.host = host;
    }

    @JavascriptInterface
    public void addrequest(String url, String cookie) {
        this.host.getClass();
    }

    @JavascriptInterface
    public void addresource(String url) {
        this.host.getClass();
    }
}
