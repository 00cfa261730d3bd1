package adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter binding of the headers list.
 */
public class AdapterBinder {

    public static void setAdapter(Object recyclerView, Object adapter) {
        ((RecyclerView) recyclerView).setAdapter((RecyclerView.Adapter) adapter);
    }
}
