package dimens;

import app.live2.LiveChannelPanel;

/**
 * Row height of the channel dialog lists.
 */
public class ItemSize {

    public static int getChannelItemHeight() {
        return LiveChannelPanel.getItemHeight();
    }
}
