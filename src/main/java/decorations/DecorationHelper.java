package decorations;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration calls of the EPG source list.
 */
public class DecorationHelper {

    public static void addItemDecoration(Object recyclerView, Object decoration) {
        ((RecyclerView) recyclerView).addItemDecoration((RecyclerView.ItemDecoration) decoration);
    }
}
