package dimens;

import app.live2.LiveChannelPanel;

/**
 * Row height of the settings lists.
 */
public class ItemHeights {

    public static int getItemHeight() {
        return LiveChannelPanel.getItemHeight();
    }
}
