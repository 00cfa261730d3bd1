package app.channel;

/**
 * Information about the channel shown on the live screen.
 */
public class ChannelInfo {
}
