/*
 * Script callback for the web player that sets mediaPaused when the script finishes, whatever
 * value it returns. Mode 0 sets the flag to false and any other mode sets it to true.
 */
package app.player.exo;

import com.tencent.smtt.sdk.ValueCallback;

public final class JsCallback implements ValueCallback {
    public final WebPlayer owner;
    public final int mode;

    public JsCallback(WebPlayer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        switch (mode) {
            case 0:
                owner.mediaPaused = false;
                return;
            default:
                owner.mediaPaused = true;
        }
    }
}
