package app.live2;

/**
 * Holds the settings popup that is shown over the live screen.
 */
public class LiveOverlay {
    public ChannelPopup channelPopup;
}
