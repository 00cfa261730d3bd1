package app.live;

/**
 * Marks a listener told when the live state changes.
 */
public interface LiveStateCallback {
}
