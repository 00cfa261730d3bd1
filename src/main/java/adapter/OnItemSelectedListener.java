package adapter;

/**
 * Listener of a selectable list.
 */
public interface OnItemSelectedListener {
}
