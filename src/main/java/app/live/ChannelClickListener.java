package app.live;

/**
 * Listener of the settings popup's menu list; ClickDispatcher hands its clicks to the popup.
 */
public interface ChannelClickListener {
}
