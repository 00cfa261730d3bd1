/*
 * Holds a row's icon, title and badge views for a RecyclerView; the constructor leaves all three
 * unset for the creating code to assign.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BadgeItemHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public ImageView badge;

    public BadgeItemHolder(View view) {
        super(view);
    }
}
