package androidx.media3.extractor.ts;

import app.live2.ChannelPopup;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e7u6e8u6e2 {

    /** The settings group that is open in the popup. */
    public static int _۟ۧۡۥۦ() {
        return ChannelPopup.currentSubMenu;
    }
}
