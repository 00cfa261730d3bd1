package sniffer;

import android.webkit.JavascriptInterface;

import com.github.tvbox.osc.ui.tv.live.SimpleWebView;

/**
 * Script interface of a SimpleWebView: the page reports its media duration and position in
 * seconds, which the view's getduration() and getposition() read.
 */
public class JavascriptBridge {
    private final SimpleWebView owner;

    public JavascriptBridge(SimpleWebView owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public void setDuration(float seconds) {
        owner.duration = seconds;
    }

    @JavascriptInterface
    public void setPosition(float seconds) {
        owner.position = seconds;
    }
}
