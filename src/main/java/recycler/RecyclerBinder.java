/*
 * Both methods make the same single call, setting the given adapter on the given RecyclerView; an
 * argument of the wrong type throws ClassCastException.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter binding of the address lists.
 */
public class RecyclerBinder {

    public static void attach(Object recyclerView, Object adapter) {
        ((RecyclerView) recyclerView).setAdapter((RecyclerView.Adapter) adapter);
    }

    public static void bind(Object recyclerView, Object adapter) {
        ((RecyclerView) recyclerView).setAdapter((RecyclerView.Adapter) adapter);
    }
}
