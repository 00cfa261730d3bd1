package tasks;

/**
 * Marker for objects that hold a dialog on behalf of a callback; it declares no methods.
 */
public interface DialogCallback {
}
