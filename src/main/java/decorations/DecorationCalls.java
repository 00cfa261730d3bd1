/*
 * Casts its Object arguments to RecyclerView and ItemDecoration before adding; other types throw
 * ClassCastException at the cast.
 */
package decorations;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration calls of the headers list.
 */
public class DecorationCalls {

    public static void addItemDecoration(Object recyclerView, Object decoration) {
        ((RecyclerView) recyclerView).addItemDecoration((RecyclerView.ItemDecoration) decoration);
    }
}
