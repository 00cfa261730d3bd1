package androidx.lifecycle.livedata.core;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e6u6e7u6e1 {

    public static View _ۤۦۦۤ(Object holder) {
        return ((RecyclerView.ViewHolder) holder).itemView;
    }
}
