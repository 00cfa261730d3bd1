/*
 * Adds a decoration to a list passed as Object; each call appends another decoration, so repeated
 * calls stack.
 */
package decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration calls of the address lists.
 */
public class ViewDecorations {

    public static void addItemDecoration(Object recyclerView, Object decoration) {
        ((RecyclerView) recyclerView).addItemDecoration((RecyclerView.ItemDecoration) decoration);
    }
}
