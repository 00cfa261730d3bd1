package d1;

import app.live2.LiveChannelPanel;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e0u6e6 {

    /** Row height of the settings list. */
    public static int ۦۥۣۦ() {
        return LiveChannelPanel.getItemHeight();
    }
}
