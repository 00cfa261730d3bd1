package app.live;

/**
 * Listener of a live group list.
 */
public interface LiveGroupClickListener {
}
