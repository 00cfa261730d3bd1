package views;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row view of a list holder.
 */
public class HolderViews {

    public static View itemView(Object holder) {
        return ((RecyclerView.ViewHolder) holder).itemView;
    }
}
