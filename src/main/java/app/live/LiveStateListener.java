package app.live;

/**
 * Marks a listener of the live panel's state.
 */
public interface LiveStateListener {
}
