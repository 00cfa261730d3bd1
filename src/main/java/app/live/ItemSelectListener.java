/*
 * Receives item clicks by position and gets each bound holder so it can restyle the row.
 */
package app.live;

public interface ItemSelectListener {
    void onItemClick(int position);
    void onItemBind(int position, SelectableTextHolder holder);
}
