package app.live2;

/**
 * Selection state of the settings popup's lists, read by the list adapters: layoutMode is the
 * column that holds focus (1 the menu list, 0 the item list, 2 the option list), activeIndex the
 * open menu and selectedIndex the chosen row of the item list.
 */
public abstract class MultiVideoSelector {
    public static int layoutMode;
    public static int activeIndex;
    public static int selectedIndex = -1;

    /** A row of the item list was clicked: it becomes the chosen row and its page is opened. */
    public void handleChannelSelected(int position) {
        layoutMode = 0;
        selectedIndex = position;
        open(position);
    }

    /** A row of the option list was clicked: it becomes the current option. */
    public void selectChannel(int position) {
        layoutMode = 2;
        selectPosition(position);
    }

    public abstract void open(int index);

    public abstract void selectPosition(int position);
}
