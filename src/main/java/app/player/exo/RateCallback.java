/*
 * Script callback that stores the rate given at construction into the WebPlayer's playbackRate
 * once the script finishes, whatever value the script returns.
 */
package app.player.exo;

import com.tencent.smtt.sdk.ValueCallback;

public final class RateCallback implements ValueCallback {
    public final WebPlayer owner;
    public final float value;

    public RateCallback(WebPlayer owner, float value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        owner.playbackRate = value;
    }
}
