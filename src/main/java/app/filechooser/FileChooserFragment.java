/*
 * Relays web page file-picker requests from either an X5 or a system WebView to an Android chooser
 * activity and returns the picked Uris to the page. A chrome client first calls clearCallbacks,
 * stores its callback in one of the two callback fields, then calls launchChooser. The picked
 * result arrives through onActivityResult into handleFileResult, which delivers it to whichever
 * callback is set and nulls that field. A separate static helper, isLocalServerUrl, classifies a
 * URL as local from its loopback host, its port and, on the proxy port, its path.
 */
package app.filechooser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import app.bridge.ProxyConfig;
import app.nodejs.AppSettings;

/**
 * 承载文件选择回调的 Fragment：保存 onShowFileChooser 收到的 ValueCallback，
 * 在 onActivityResult 中把选中的文件回填给 Web 端。
 * 每次新触发选择前，上一个未兑现的 callback 会以 {@code onReceiveValue(null)} 关掉。
 */
public class FileChooserFragment extends Fragment {

    /**
     * Tags chooser launches so that handleFileResult consumes only results that belong to this
     * fragment's own requests.
     */
    static final int REQUEST_CODE = 61697;

    public WebView tencentWebView;
    public android.webkit.WebView systemWebView;
    public String url;
    public boolean initialized;
    public boolean paused;
    /**
     * Pending callback from the X5 client; when both callbacks are set, this one is served first
     * and systemCallback is left untouched.
     */
    public ValueCallback<Uri[]> tencentCallback;
    public android.webkit.ValueCallback<Uri[]> systemCallback;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are only logged, and only when verbose logging is
        // enabled for the FragmentManager tag.
        if (!handleFileResult(requestCode, resultCode, data) && Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager",
                    "Fragment " + this + " received the following in onActivityResult(): requestCode: " + requestCode
                    + " resultCode: " + resultCode + " data: " + data);
        }
    }

    /** 全清空，调用方在新一轮 showFileChooser 前调。 */
    public final void clearCallbacks() {
        // Passing null tells the page that the pick was cancelled; anything the callback throws is
        // swallowed, so the field is cleared either way.
        if (tencentCallback != null) {
            try { tencentCallback.onReceiveValue(null); } catch (Throwable ignored) {}
            tencentCallback = null;
        }
        if (systemCallback != null) {
            try { systemCallback.onReceiveValue(null); } catch (Throwable ignored) {}
            systemCallback = null;
        }
    }

    /**
     * 如果请求码匹配就把 data 转成 Uri[] 喂回 Web callback。返回 true 表示已消费。
     */
    public final boolean handleFileResult(int reqCode, int resultCode, Intent data) {
        // Returning false lets onActivityResult log the foreign result.
        if (reqCode != REQUEST_CODE) return false;
        // Stays null on cancel, on a null intent, or when the intent has neither a data Uri nor
        // clip items, and the callback then receives null.
        Uri[] uris = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri single = data.getData();
            // A single data Uri wins over ClipData; a multi-select that returns three clip items
            // and no data Uri yields an array of three.
            if (single != null) {
                uris = new Uri[]{single};
            } else if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                int n = data.getClipData().getItemCount();
                uris = new Uri[n];
                for (int i = 0; i < n; i++) {
                    uris[i] = data.getClipData().getItemAt(i).getUri();
                }
            }
        }
        // Only one callback is answered per result, and it is cleared so that a later result
        // cannot reach it twice.
        if (tencentCallback != null) {
            try { tencentCallback.onReceiveValue(uris); } catch (Throwable ignored) {}
            tencentCallback = null;
        } else if (systemCallback != null) {
            try { systemCallback.onReceiveValue(uris); } catch (Throwable ignored) {}
            systemCallback = null;
        }
        // Reports the result as consumed for every matching request code, even when no callback
        // was waiting for it.
        return true;
    }

    /**
     * 启动文件选择器。返回 true 表示已发起；失败时清掉 callback、弹出提示并返回 false。
     */
    public final boolean launchChooser(Intent intent) {
        // A null intent (no params, or createIntent threw) falls back to GET_CONTENT for openable
        // files of any MIME type, with multiple selection allowed.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            Intent chooser = Intent.createChooser(intent, "选择文件");
            startActivityForResult(chooser, REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            // Cancels the callback the client has just stored, so the page is not left waiting for
            // a result that will never arrive.
            clearCallbacks();
            FragmentActivity a = getActivity();
            if (a != null) {
                Toast.makeText(a,
                        "当前设备没有可用的文件选择器，请用手机扫码导入，或先粘贴 JSON",
                        Toast.LENGTH_LONG).show();
            }
            return false;
        } catch (Throwable t) {
            // Any other launch failure gets the same cleanup, but with a generic message instead.
            clearCallbacks();
            FragmentActivity a = getActivity();
            if (a != null) {
                Toast.makeText(a, "无法打开文件选择器", Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Returns true for URLs served locally:
     *   - loopback (127.0.0.1 / localhost) URLs on the app-server port or on port 5244;
     *   - any URL on the configured proxy port, except the /file/ and /netdisk routes.
     */
    public static boolean isLocalServerUrl(String url) {
        if (url == null || url.isEmpty()) return false;
        String u = url.toLowerCase();
        Uri parsed;
        try {
            parsed = Uri.parse(u);
        } catch (Throwable t) {
            return false;
        }
        String host = parsed.getHost();
        int port = parsed.getPort();
        if (host == null || port <= 0) return false;
        if (host.equals("127.0.0.1") || host.equals("localhost")) {
            // Match the app-server port exactly when it is known.
            try {
                // A failure in the settings lookup is ignored so that the fixed-port check below
                // still runs.
                int appPort = AppSettings.getInstance().getPort();
                if (appPort > 0 && port == appPort) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
            if (port == 5244) return true;
        }
        // Proxy port: the page itself is local, the /file/ and /netdisk routes are not.
        try {
            // The proxy check applies to any host, not only loopback; on the proxy port,
            // "/index.html" returns true while "/file/a" and "/netdisk/x" fall through to false.
            int proxyPort = ProxyConfig.port;
            if (proxyPort > 0 && port == proxyPort) {
                String path = parsed.getPath();
                if (path == null) path = "";
                if (!path.startsWith("/file/") && !path.startsWith("/netdisk")) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
