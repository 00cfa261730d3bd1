package metrics;

import app.live2.LiveChannelPanel;

/**
 * Row height of the EPG date list.
 */
public class ItemMetrics {

    public static int getDateItemHeight() {
        return LiveChannelPanel.getItemHeight();
    }
}
