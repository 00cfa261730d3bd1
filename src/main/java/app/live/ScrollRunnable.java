package app.live;

/**
 * Listener of an ItemScreen list: styles each bound row and takes row clicks.
 */
public interface ScrollRunnable {
    void onItemClick(int position);

    void onTextItemBind(int position, TextItemHolder holder);
}
