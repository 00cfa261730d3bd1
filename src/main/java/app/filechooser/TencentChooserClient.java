/*
 * Passes file-picker requests from an X5 WebView to the fragment, which stores the new callback as
 * tencentCallback and opens a chooser built from the page's params or from the default intent.
 */
package app.filechooser;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebChromeClient：把文件选择请求转交给 {@link FileChooserFragment}。
 * 解析文件参数时的任何异常都被吞掉，退回默认 chooser。
 */
public final class TencentChooserClient extends WebChromeClient {
    public final FileChooserFragment fragment;
    public TencentChooserClient(FileChooserFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> c,
                                     FileChooserParams params) {
        // Runs before storing the new callback so that only older pending callbacks, of either
        // WebView kind, are answered with null.
        fragment.clearCallbacks();
        fragment.tencentCallback = c;
        Intent fp = null;
        try {
            if (params != null) fp = params.createIntent();
        } catch (Throwable ignored) {
            // 解析失败时使用默认 chooser。
        }
        // Returns false only when the launch failed, in which case the fragment has already
        // answered this callback with null.
        return fragment.launchChooser(fp);
    }
}
