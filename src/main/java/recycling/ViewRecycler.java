package recycling;

/**
 * Returns its views to their pool when a posted task runs.
 */
public interface ViewRecycler {
    void recycle();
}
