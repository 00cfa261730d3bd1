package app.live;

/**
 * One bound row of the ASR model list: its position, the status it showed when bound, the row
 * view and the holder it belongs to.
 */
public final class ChannelItemData {
    public final int position;
    public final int state;
    public final Object target;
    public final Object extra;

    public ChannelItemData(int position, int state, Object target, Object extra) {
        this.position = position;
        this.state = state;
        this.target = target;
        this.extra = extra;
    }
}
