/*
 * Casts both untyped arguments and adds the decoration to the RecyclerView; a wrong type throws
 * ClassCastException.
 */
package decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration calls of the group list.
 */
public class RecyclerDecorations {

    public static void addDecoration(Object recyclerView, Object decoration) {
        ((RecyclerView) recyclerView).addItemDecoration((RecyclerView.ItemDecoration) decoration);
    }
}
