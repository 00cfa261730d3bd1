package app.live;

/**
 * Told the index of the entry clicked in an EPG / episode list.
 */
public interface ChannelListener {
    void onPlayerEvent(int index);
}
