package androidx.recyclerview.widget;

/**
 * Lets app code move a RecyclerView fast scroller's thumbs; the scroller class is package-private.
 */
public final class FastScrollerAccess {
    private FastScrollerAccess() {
    }

    public static void updateScrollPosition(Object scroller, int offsetX, int offsetY) {
        ((FastScroller) scroller).updateScrollPosition(offsetX, offsetY);
    }
}
