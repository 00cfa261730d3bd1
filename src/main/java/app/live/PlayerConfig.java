/*
 * Shows programme-guide entries, or any objects, as single-line text rows and draws the row at
 * focusIndex in bold while playing is true. findFocusIndex picks that row from the current clock,
 * refresh can rerun it, and setPlaying redraws only that row. Row clicks pass the clicked position
 * to the ChannelListener. The static flags are only declared here.
 */
package app.live;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;

import app.livetv.EpgEntry;

/**
 * Adapter of an EPG list (one date's entries) with the entry on air marked; its static flags
 * hold the replay / playback state of the live screen.
 */
public final class PlayerConfig extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static boolean dateSelected;
    public static boolean playbackActive;
    public static boolean playbackLocked;
    public static boolean replayMode;
    public static boolean stateSaved;
    public static boolean videoCache;

    public final Context context;
    public final ArrayList items = new ArrayList();
    public boolean inPanel;
    public boolean playing = true;
    public int focusIndex = -1;
    public ChannelListener listener;

    public PlayerConfig(Context context) {
        this.context = context;
    }

    /**
     * Index of the last entry that started at or before now, -1 when none has.
     */
    public static int findFocusIndex(ArrayList entries) {
        int found = -1;
        if (entries == null) return found;
        Date now = new Date();
        // The loop keeps the last match, not the first: with starts 10:00, 11:00, 12:00 and now
        // 11:30 it returns 1. An entry starting exactly now counts, since after() is false for
        // equal times, and non-EpgEntry items or null times are skipped.
        for (int i = 0; i < entries.size(); i++) {
            Object o = entries.get(i);
            if (o instanceof EpgEntry && ((EpgEntry) o).time != null && !((EpgEntry) o).time.after(now)) {
                found = i;
            }
        }
        return found;
    }

    public final void setItems(ArrayList entries) {
        items.clear();
        if (entries != null) items.addAll(entries);
        notifyDataSetChanged();
    }

    public final void setOnItemClickListener(ChannelListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the entry at focusIndex is shown as on air.
     */
    public final void setPlaying(boolean playing) {
        this.playing = playing;
        // Only the on-air row changes look, so only it is redrawn; a -1 or out-of-range index is
        // skipped.
        if (focusIndex >= 0 && focusIndex < items.size()) notifyItemChanged(focusIndex);
    }

    public final void refresh(boolean recompute) {
        if (recompute) focusIndex = findFocusIndex(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 8 dp turned into pixels for this screen, e.g. 16 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setSingleLine(true);
        view.setFocusable(true);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so an empty anonymous subclass is used.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object o = items.get(position);
        TextView view = (TextView) holder.itemView;
        if (o instanceof EpgEntry) {
            EpgEntry entry = (EpgEntry) o;
            // Time and title are joined by two spaces; a null time drops the time and the spaces,
            // a null title leaves only the time and spaces.
            view.setText((entry.displayTime == null ? "" : entry.displayTime + "  ") + (entry.title == null ? "" : entry.title));
        } else {
            view.setText(String.valueOf(o));
        }
        view.setTypeface(playing && position == focusIndex ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setOnClickListener(v -> {
            // The position is read at click time, not bind time, so the right index is sent after
            // rows move; a row being removed gives NO_POSITION and is ignored.
            int index = holder.getBindingAdapterPosition();
            if (listener != null && index != RecyclerView.NO_POSITION) listener.onPlayerEvent(index);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
