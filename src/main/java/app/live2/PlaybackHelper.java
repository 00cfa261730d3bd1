package app.live2;

import android.view.View;
import android.widget.PopupWindow;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.concurrent.ConcurrentLinkedDeque;

import app.live.HistoryAdapter;

/**
 * Playback-side helper of the live screen: the history popup (its list, empty view and adapter),
 * which a timed task closes, and the queue of channel addresses for the background check.
 */
public class PlaybackHelper {
    public PopupWindow popupWindow;
    public View emptyView;
    public CustomRecyclerView listView;
    public final HistoryAdapter adapter = new HistoryAdapter();
    /** Ids of the channel addresses waiting for the background check. */
    public static final ConcurrentLinkedDeque<String> pendingIds = new ConcurrentLinkedDeque<>();
    public boolean scanning;
    public Object pendingValue;

    /** Queues an address id for the background check once. */
    public static void addToPending(String id, String tag) {
        if (id != null && !pendingIds.contains(id)) {
            pendingIds.add(id);
        }
    }

    /** Keeps the value the popup shows and redraws the popup while it is open. */
    public void showPopup(Object value) {
        pendingValue = value;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.update();
        }
    }
}
