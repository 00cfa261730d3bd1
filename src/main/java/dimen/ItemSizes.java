package dimen;

import app.live2.LiveChannelPanel;

/**
 * Row height of the channel dialog lists.
 */
public class ItemSizes {

    public static int itemHeight() {
        return LiveChannelPanel.getItemHeight();
    }
}
