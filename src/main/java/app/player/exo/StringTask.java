/*
 * Runnable that evaluates a stored JavaScript string for a WebPlayer. Mode 1 hands the script to
 * WebPlayer.runScript, and every other mode calls evaluateJs on the web view wrapper directly.
 * When the wrapper is null, those direct modes skip the script without error.
 */
package app.player.exo;

import app.nodejs.SimpleWebView;

public final class StringTask implements Runnable {
    public final WebPlayer owner;
    /**
     * Script text passed unchanged to evaluateJs or to runScript.
     */
    public final String script;
    public final int mode;

    public StringTask(WebPlayer owner, String script, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.script = script;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                WebPlayer owner = this.owner;
                SimpleWebView webView = owner.simpleWebView;
                if (webView != null) {
                    // A null callback means the script's result is discarded.
                    webView.evaluateJs(script, null);
                }
                return;
            }
            case 1: {
                WebPlayer owner = this.owner;
                WebPlayer.runScript(owner, script);
                return;
            }
            case 2: {
                WebPlayer owner = this.owner;
                SimpleWebView webView = owner.simpleWebView;
                if (webView != null) {
                    webView.evaluateJs(script, null);
                }
                return;
            }
            default: {
                WebPlayer owner = this.owner;
                SimpleWebView webView = owner.simpleWebView;
                if (webView != null) {
                    webView.evaluateJs(script, null);
                }
                return;
            }
        }
    }
}
