package app.live;

/**
 * Told the position of the item chosen in a list.
 */
public interface SelectionCallback {
    void onItemSelected(int position);
}
