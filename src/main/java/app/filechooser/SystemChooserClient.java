/*
 * Passes file-picker requests from a system WebView to the fragment, which stores the new callback
 * as systemCallback and opens a chooser built from the page's params or from the default intent.
 */
package app.filechooser;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/** 系统 WebView 的 WebChromeClient，行为同上：解析参数也包在 try/catch 里。 */
public final class SystemChooserClient extends WebChromeClient {
    public final FileChooserFragment fragment;
    public SystemChooserClient(FileChooserFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView view,
                                     ValueCallback<Uri[]> c,
                                     FileChooserParams params) {
        // Must run before the new callback is stored, or clearCallbacks would cancel it
        // immediately.
        fragment.clearCallbacks();
        fragment.systemCallback = c;
        Intent fp = null;
        try {
            if (params != null) fp = params.createIntent();
        } catch (Throwable ignored) {
            // 解析失败时使用默认 chooser。
        }
        // The boolean tells the WebView whether the callback was taken; it is false only after a
        // failed launch, which has already answered the callback with null.
        return fragment.launchChooser(fp);
    }
}
