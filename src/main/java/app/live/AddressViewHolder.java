/*
 * Holder for one address row; textView stays null until AddressAdapter.onCreateViewHolder assigns
 * it.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class AddressViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public AddressViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
