/*
 * Caches the views of one Python script row, using the process_* ids: a status dot, the name, and
 * start, stop and delete buttons. ProcessListAdapter binds this holder when its mode is not 0.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

public final class ProcessHolder extends RecyclerView.ViewHolder {

    public final View indicator;
    public final TextView nameText, startButton, stopButton, deleteButton;

    public ProcessHolder(View itemView) {
        super(itemView);
        indicator = itemView.findViewById(R.id.process_indicator);
        nameText = itemView.findViewById(R.id.process_name_text);
        startButton = itemView.findViewById(R.id.process_start_button);
        stopButton = itemView.findViewById(R.id.process_stop_button);
        deleteButton = itemView.findViewById(R.id.process_delete_button);
    }
}
