/*
 * Logs the X5 SDK's core and view initialization events. Once views are initialized, it switches
 * the SDK to the system WebView when the WebView type in AppSettings asks for it.
 */
package app.media4;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import app.nodejs.AppSettings;

public final class TbsInitCallback implements QbSdk.PreInitCallback {

    @Override
    public void onCoreInitFinished() {
        Log.d("WebViewUtil", "X5内核加载完成");
    }

    @Override
    public void onViewInitFinished(boolean b) {
        Log.d("WebViewUtil", "WebView类型: " + (b ? "X5" : "系统"));
        // 0 selects the system WebView
        if (AppSettings.instance().getWebViewType() ==
            0) QbSdk.forceSysWebView();
    }
}
