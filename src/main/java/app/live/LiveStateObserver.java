package app.live;

/**
 * Marks an observer that a channel list asks to expand a channel's programme guide.
 */
public interface LiveStateObserver {
}
