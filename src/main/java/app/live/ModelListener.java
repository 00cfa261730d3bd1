package app.live;

/**
 * Marks a listener bound to a dialog's data model.
 */
public interface ModelListener {
}
