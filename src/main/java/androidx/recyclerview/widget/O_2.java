package androidx.recyclerview.widget;

/**
 * Scroll listener base that hands a scroll-state change to {@link #a(int)} and a scroll
 * step to {@link #b(RecyclerView)}; subclasses override the one they need.
 */
public abstract class O_2 extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        a(newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        b(recyclerView);
    }

    /** Called with the new scroll state. */
    public void a(int state) {
    }

    /** Called after the list has scrolled. */
    public void b(RecyclerView recyclerView) {
    }
}
