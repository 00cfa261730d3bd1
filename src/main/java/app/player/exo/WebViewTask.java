/*
 * Runnable posted for a WebPlayer, where mode picks a web view action. Mode 0 resumes the view and
 * its timers and runs the page's play() script, and mode 1 runs pause() and then pauses the view.
 * Mode 2 tells the wrapper the cover is ready, and mode 3 hides the loading overlay unless live
 * mode is on. Other modes clear mediaPaused and soft-reset the page. Errors from the lifecycle
 * calls are caught, so the scripts are still sent.
 */
package app.player.exo;

import app.nodejs.SimpleWebView;

public final class WebViewTask implements Runnable {
    public final WebPlayer owner;
    public final int mode;

    public WebViewTask(WebPlayer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                WebPlayer owner = this.owner;
                try {
                    SimpleWebView webView = owner.simpleWebView;
                    // Both the wrapper and its inner web view are checked before resuming.
                    if (webView != null && webView.webView != null) {
                        try {
                            owner.simpleWebView.webView.onResume();
                            owner.simpleWebView.webView.resumeTimers();
                        }
                        catch (Throwable e3) {
                            // ignore
                        }
                    }
                }
                catch (Exception e2) {
                    // ignore
                }
                // Runs even if the block above failed; any error here, including one from a null
                // wrapper, is caught.
                try {
                    if (owner.simpleWebView.webView != null) {
                        owner.simpleWebView.webView.resumeTimers();
                    }
                }
                catch (Throwable e) {
                    // ignore
                }
                if (owner.simpleWebView != null) {
                    // The callback sets mediaPaused when the script finishes.
                    owner.simpleWebView.evaluateJs("javascript: play()", new JsCallback(owner, 1));
                }
                return;
            }
            case 1: {
                WebPlayer owner = this.owner;
                if (owner.simpleWebView != null) {
                    // The script is issued before the view is paused.
                    owner.simpleWebView.evaluateJs("javascript: pause()", new JsCallback(owner, 0));
                }
                try {
                    SimpleWebView webView = owner.simpleWebView;
                    // Without a wrapper or inner view the task ends after the script call.
                    if (webView == null || webView.webView == null) {
                        return;
                    }
                }
                catch (Exception ignorex) {
                    return;
                }
                try {
                    owner.simpleWebView.webView.onPause();
                }
                catch (Throwable ignore) {
                    // ignore
                }
                return;
            }
            case 2: {
                WebPlayer owner = this.owner;
                SimpleWebView sw = owner.simpleWebView;
                if (sw != null) {
                    sw.onCoverReady();
                }
                return;
            }
            case 3: {
                WebPlayer owner = this.owner;
                SimpleWebView sw = owner.simpleWebView;
                if (sw != null) {
                    // In live mode the overlay stays and coverReady is left unchanged.
                    if (SimpleWebView.isLiveMode()) {
                        android.util.Log.e("SimpleWebView", "hideLoadingFromJs ignored (keep style 2/3 overlay)");
                        return;
                    }
                    // coverReady is set before hideLoading, so the flag is already true when the
                    // overlay is hidden.
                    sw.coverReady = true;
                    sw.hideLoading();
                }
                return;
            }
            default: {
                WebPlayer owner = this.owner;
                owner.mediaPaused = false;
                // This mode has no null check on simpleWebView, so the wrapper must exist when it
                // runs.
                owner.simpleWebView.softResetPage();
                return;
            }
        }
    }
}
