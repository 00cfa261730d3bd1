package adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter binding of the EPG source list.
 */
public class AdapterBinding {

    public static void setAdapter(Object recyclerView, Object adapter) {
        ((RecyclerView) recyclerView).setAdapter((RecyclerView.Adapter) adapter);
    }
}
