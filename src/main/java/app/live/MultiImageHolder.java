/*
 * RecyclerView row holder with a title and three image views; the constructor sets none, so all
 * four start null.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MultiImageHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView cover;
    public ImageView badge;
    public ImageView status;

    public MultiImageHolder(View v) {
        super(v);
    }

}
