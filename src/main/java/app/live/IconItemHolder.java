/*
 * Holds a row's title, icon and arrow views for a RecyclerView; the constructor leaves all three
 * unset for the creating code to assign.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconItemHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public ImageView arrow;

    public IconItemHolder(View view) {
        super(view);
    }
}
