package holders;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class HolderAccess {

    public static View itemView(Object holder) {
        return ((RecyclerView.ViewHolder) holder).itemView;
    }

    public static View getItemView(Object holder) {
        return ((RecyclerView.ViewHolder) holder).itemView;
    }
}
