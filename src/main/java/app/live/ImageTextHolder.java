/*
 * RecyclerView row holder with title and icon views; the constructor sets neither, so both start
 * null.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;

  public ImageTextHolder(View v ) {
        super(v);

    }
}
