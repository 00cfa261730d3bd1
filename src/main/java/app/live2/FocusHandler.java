/*
 * Drives the live channel list popup from static and instance state: static indices record what is
 * browsed, what was last played and the EPG date and line, while an instance owns the lists,
 * adapters and a main-thread handler. moveTo loads a channel's items into the detail list;
 * selectChannel and playback record a position and ask the activity to play it. The focus helpers
 * scroll a list and request focus on a row after the next layout. Key presses restart a
 * five-second timer that closes the popup; updateLayout cancels it, closes the popup and queues a
 * relayout.
 */
package app.live2;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import app.livedata.ChannelRepository;
import app.live.ChannelAdapterData;
import app.live.ChannelListAdapter;
import app.live.ChannelViewHolder2;
import app.live.PlayerConfig;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;

/**
 * Channel-list controller of the live screen. Its static fields hold the list position being
 * browsed (groupIndex, channelIndex, focusIndex), the position last played (currentRow,
 * savedColumn, selectedIndex), the EPG date and line, the focused column and the replay window.
 * An instance drives the list popup: its adapters, the auto-hide timer and the logo passes.
 */
public final class FocusHandler implements View.OnKeyListener {
    /**
     * Milliseconds the popup may stay idle before pendingAction closes it.
     */
    private static final long AUTO_HIDE_MS = 5000L;

    public static boolean active;
    /**
     * Browsed group and channel, written by moveTo and read by handleMenuKey.
     */
    public static int groupIndex;
    public static int channelIndex;
    public static int focusIndex = -1;
    /**
     * currentRow, savedColumn and selectedIndex get the group, channel and item of the last
     * selectChannel call; -1 until then.
     */
    public static int currentRow = -1;
    public static int savedColumn = -1;
    public static int selectedIndex = -1;
    /**
     * Gets the channel of the last playback call.
     */
    public static int reserved = -1;
    public static int largeGroupIndex;
    /**
     * lineIndex and pendingLineIndex both get the line of the last playback call.
     */
    public static int lineIndex = -1;
    public static int pendingLineIndex = -1;
    /**
     * Gets the date of the last playback call, like savedDateIndex.
     */
    public static int pendingIndex = -1;
    /** Selected EPG date index, -1 for none. */
    public static int maxRetries = -1;
    public static int savedDateIndex = -1;
    public static int focusArea = -1;
    public static int activeColumn;
    public static int lastPosition = -1;
    public static int lastGroup;
    public static int lastChannel;
    public static int lastSource;
    public static boolean navigationChanged;
    public static long startTime;
    public static long endTime;
    public static long progress;
    public static long lastUpdateTime;
    public static long primaryProgress;
    public static long secondaryProgress;
    public static long elapsedMillis;
    public static long lastTapTime;
    public PlayerTask actionA;

    public final LivePlayActivity activity;
    /**
     * Bound to the main looper, so every task posted here runs on the UI thread, where views may
     * be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PopupWindow popup;
    public View container;
    public View leftPanel;
    public View actionRow;
    public RecyclerView leftList;
    public RecyclerView groupList2;
    public RecyclerView detailList;
    public ChannelAdapterData adapter;
    public ChannelListAdapter adapter2;
    public PlayerConfig groupAdapter;
    public PlayerConfig channelAdapter;
    public PlayerConfig epgAdapter;
    public RecyclerView.Adapter categoryAdapter;
    public RecyclerView.Adapter largeGroupAdapter;
    public LiveItem currentItem;
    public LiveItem currentSource;
    public boolean fullscreen;
    public boolean isPrepared;
    public boolean isListVisible;
    public boolean isCustomLayout;
    public boolean recently;
    public int channelCount;
    public int lastVisiblePos;
    public int focusIndex2;
    public int pageIndex = 1;
    public int lastTimestamp;
    public int lastGroupIndex = -1;
    public int lastChannelIndex = -1;
    public int brightnessLevel = -1;
    public long lastSwitchTime;
    public long clockBase;
    public final ArrayList<Integer> pendingKeys = new ArrayList<>();
    public final Runnable focusTask = new LiveRefreshTask(this, 1);
    public final Runnable cacheTimer = new LiveRefreshTask(this, 3);
    public final Runnable idleTimer = new LiveRefreshTask(this, 4);
    public final Runnable channelAdapterListener = new LiveRefreshTask(this, 5);
    /**
     * Kept as one instance so scheduleRefresh can remove a queued copy before posting again.
     */
    private final Runnable rowRefresh = new LiveRefreshTask(this, 0);
    /**
     * Closes the popup when the auto-hide delay runs out, doing nothing if it is already closed.
     */
    public final Runnable pendingAction = () -> {
        if (popup != null && popup.isShowing()) popup.dismiss();
    };

    public FocusHandler(LivePlayActivity activity) {
        this.activity = activity;
        // Only groupAdapter is made here; adapter is checked for null wherever these methods use
        // it.
        groupAdapter = new PlayerConfig(activity);
    }

    /**
     * The items (lines) of one channel, never null.
     */
    public static ArrayList fetchItems(int group, int channel) {
        // A missing channel gives a new empty list, so callers can size-check and loop without
        // null checks.
        ArrayList items = ChannelRepository.getInstance().getItems(group, channel);
        return items != null ? items : new ArrayList();
    }

    /**
     * True when the channel has a password and has not been unlocked yet.
     */
    public static boolean checkEntry(int group, int channel) {
        LiveChannel entry = ChannelRepository.getInstance().getChannel(group, channel);
        // A missing channel, an empty password or an unlocked channel all count as open, so
        // canFocus is true for them.
        return entry != null && !TextUtils.isEmpty(entry.password) && !entry.unlocked;
    }

    public static boolean canFocus(int group, int channel) {
        return !checkEntry(group, channel);
    }

    public static void setItemSelected(View view, boolean selected) {
        if (view != null) view.setSelected(selected);
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) view.setTextColor(color);
    }

    public static void applySelectedStyle(TextView view) {
        if (view != null) view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static void applyNormalStyle(TextView view) {
        if (view != null) view.setTypeface(Typeface.DEFAULT);
    }

    public static void setSuppressLayout(RecyclerView list, boolean suppress) {
        // Suppressing layout freezes the list's layout and scrolling until it is called again with
        // false.
        list.suppressLayout(suppress);
    }

    public static void setVisibilityIfChanged(int visibility, View view) {
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    /**
     * Scrolls the group list to row and gives that row focus once it is laid out.
     */
    public static void focusRow(FocusHandler h, int row) {
        RecyclerView list = h.leftList;
        if (list == null || row < 0) return;
        // The row may have no view yet, so focus is asked for in a post that runs after the
        // scroll's layout; if the holder is still missing, focus is left as it was.
        list.scrollToPosition(row);
        list.post(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            if (holder != null) holder.itemView.requestFocus();
        });
    }

    public static void refreshState(FocusHandler h, int index) {
        h.refreshPosition(index);
    }

    /**
     * Restarts the timer that closes the list popup.
     */
    public final void restartAutoHide() {
        // Removing first leaves at most one pending close, so each key press moves the deadline to
        // five seconds from now.
        handler.removeCallbacks(pendingAction);
        handler.postDelayed(pendingAction, AUTO_HIDE_MS);
    }

    /**
     * Closes the list popup and re-measures the list panel.
     */
    public final void updateLayout() {
        // Cancelling the timer first keeps a late close from firing after the popup has been
        // closed here.
        handler.removeCallbacks(pendingAction);
        if (popup != null && popup.isShowing()) popup.dismiss();
        layoutViews();
    }

    public final void layoutViews() {
        // Posted, so the relayout runs on a later main-thread pass after this call returns.
        handler.post(new LiveRefreshTask(this, 2));
    }

    /**
     * Rebinds the visible rows once, however often it is asked.
     */
    public final void scheduleRefresh() {
        // Calls made before the task runs collapse into one rebind, e.g. three calls in a row give
        // one pass.
        handler.removeCallbacks(rowRefresh);
        handler.post(rowRefresh);
    }

    public final void refreshInfoPanel() {
        refreshPanels2();
    }

    public final void refreshListStyle() {
        refreshPanels2();
    }

    /**
     * Shows the items of (group, channel) in the detail list.
     */
    public final void moveTo(int group, int channel) {
        // The static indices change even when no adapter exists, so later key handling uses the
        // new channel.
        groupIndex = group;
        channelIndex = channel;
        if (adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(fetchItems(group, channel));
            adapter.notifyDataSetChanged();
        }
        handler.post(new LiveRefreshTask(this, 3));
    }

    public final void refreshPanels2() {
        if (groupAdapter != null) groupAdapter.notifyDataSetChanged();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Brings the browsed group and item into view.
     */
    public final void navigateFocus() {
        // Each list is scrolled only when it exists and its index is set; -1 leaves it where it
        // is.
        if (leftList != null && groupIndex >= 0) leftList.scrollToPosition(groupIndex);
        if (detailList != null && focusIndex >= 0) detailList.scrollToPosition(focusIndex);
    }

    /**
     * Moves focus to the focused row when the list itself holds focus.
     */
    public final void syncFocusPosition() {
        // Acts only while focus is inside the detail list, so focus is never pulled from another
        // panel.
        if (detailList == null || focusIndex < 0 || !detailList.hasFocus()) return;
        RecyclerView.ViewHolder holder = detailList.findViewHolderForAdapterPosition(focusIndex);
        if (holder != null && !holder.itemView.hasFocus()) holder.itemView.requestFocus();
    }

    public final void refreshPosition(int index) {
        // Same scroll-then-post focus steps as focusRow, but on the detail list.
        if (detailList == null || index < 0) return;
        RecyclerView list = detailList;
        list.scrollToPosition(index);
        list.post(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
            if (holder != null) holder.itemView.requestFocus();
        });
    }

    public final void showItem(int index) {
        if (detailList != null && index >= 0) detailList.scrollToPosition(index);
    }

    public final void updateLoading(ChannelViewHolder2 holder, boolean playing) {
        // Activated state and a bold name mark the playing row; false restores the plain look.
        holder.itemView.setActivated(playing);
        if (holder.nameView != null) {
            holder.nameView.setTypeface(playing ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Plays item index of (group, channel) and records it as the playing position.
     */
    public final void selectChannel(int group, int channel, int index) {
        // Recorded before playChannel so the playing position is already set when the activity
        // reacts.
        currentRow = group;
        savedColumn = channel;
        selectedIndex = index;
        activity.playChannel(group, channel, index, false, false);
    }

    /**
     * Plays the EPG line of the given date for item index of (group, channel).
     */
    public final void playback(int date, int line, int group, int channel, int index) {
        // The date goes to savedDateIndex and pendingIndex, the line to lineIndex and
        // pendingLineIndex, and the channel also to reserved; e.g. playback(2, 5, 0, 3, 1) leaves
        // savedDateIndex 2, lineIndex 5, reserved 3 and plays item 1 of group 0, channel 3.
        savedDateIndex = date;
        pendingLineIndex = line;
        lineIndex = line;
        pendingIndex = date;
        reserved = channel;
        selectChannel(group, channel, index);
    }

    public final void selectChannel(int date, int line, int group, int channel, int index) {
        // The five-argument selectChannel and selectLineChannel are the same call as playback.
        playback(date, line, group, channel, index);
    }

    public final void selectLineChannel(int date, int line, int group, int channel, int index) {
        playback(date, line, group, channel, index);
    }

    /**
     * Toggles the favourite mark of item index in the browsed channel.
     */
    public final void handleMenuKey(int index) {
        ArrayList items = fetchItems(groupIndex, channelIndex);
        // The bounds check also covers an empty or missing channel, since fetchItems never returns
        // null.
        if (index < 0 || index >= items.size()) return;
        LiveItem item = (LiveItem) items.get(index);
        item.favorite = !item.favorite;
        // The detail list is redrawn whole so the changed mark shows.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down restarts the timer, so a press and its release count once; returning false
        // leaves the key to other handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN) restartAutoHide();
        return false;
    }

    /**
     * Runs the shortcut at position of the shortcut bar: the menu key opens the shortcut menu,
     * any other key runs the action registered for it.
     */
    public final void showShortcutMenu(int position) {
        // focusArea and lastPosition are set even when the position is out of range and nothing
        // runs.
        focusArea = 4;
        lastPosition = position;
        if (position < 0 || position >= app.live.ShortcutAdapter.shortcutLabels.size()) return;
        Object key = app.live.ShortcutAdapter.shortcutLabels.get(position);
        if (com.github.tvbox.osc.bean.ShortcutsMenuItem.MENU.equals(key)) {
            // The menu dialog gets its content, list and a new ShortcutsAdapter here before it is
            // shown.
            ShortcutsMenuDialog dialog = new ShortcutsMenuDialog(activity);
            dialog.setContentView(R.layout.dialog_menu_list);
            dialog.recyclerView = dialog.findViewById(R.id.mRecyclerView);
            dialog.adapter = new app.live.ShortcutsAdapter();
            dialog.recyclerView.setAdapter(dialog.adapter);
            dialog.show();
            return;
        }
        Object action = LivePlayActivity.shortcutActions.get(key);
        // A key with no entry, or a value that is not a Runnable, does nothing.
        if (action instanceof Runnable) ((Runnable) action).run();
    }
}
