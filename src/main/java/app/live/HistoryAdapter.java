package app.live;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Rows of the playback history list: one line of text per entry. */
public final class HistoryAdapter extends RecyclerView.Adapter<TextViewHolder> {
    public final ArrayList items = new ArrayList();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setFocusable(true);
        text.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        TextViewHolder holder = new TextViewHolder(text);
        holder.titleText = text;
        return holder;
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        holder.titleText.setText(String.valueOf(items.get(position)));
    }
}
