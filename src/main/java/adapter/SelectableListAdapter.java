package adapter;

/**
 * A list whose row can be selected by position.
 */
public interface SelectableListAdapter {
    void select(int position);
}
