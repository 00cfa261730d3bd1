package androidx.media3.exoplayer.mediacodec;

import app.live2.ChannelPopup;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e4u6e8u6e2 {

    /** The row that has focus in the popup. */
    public static int _۟ۧۤۡ۟() {
        return ChannelPopup.currentPosition;
    }
}
