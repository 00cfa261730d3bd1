/*
 * Caches the views of one Node script row: a status dot, the name, and start, stop and delete
 * buttons. ProcessListAdapter fills these views in bindLocalItem when its mode is 0.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

public final class LocalFileHolder extends RecyclerView.ViewHolder {

    public final View indicator;
    public final TextView nameText, startButton, stopButton, deleteButton;

    public LocalFileHolder(View itemView) {
        super(itemView);
        indicator = itemView.findViewById(R.id.indicator);
        nameText = itemView.findViewById(R.id.name_text);
        startButton = itemView.findViewById(R.id.start_button);
        stopButton = itemView.findViewById(R.id.stop_button);
        deleteButton = itemView.findViewById(R.id.delete_button);
    }
}
