/*
 * RecyclerView row holder with an icon, a title and a subtitle; the constructor sets none, so all
 * three start null.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextImageTextHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;

    public TextImageTextHolder(View v) {
        super(v);
    }
}
