/*
 * Lists a player's tracks, given as LayoutConfig entries whose bottom field holds the track type,
 * and applies a chosen track to whichever player class is running. setTracks keeps only types 2, 1
 * and 3, in that order, in allItems and recomputes the shared selection map. refreshList then
 * copies the entries of the current filterType into filteredItems, which is what the RecyclerView
 * shows. An entry's visible flag means the track is chosen and is drawn with a check mark, while
 * selectedIndex is only the cursor row. Refreshes that arrive while the RecyclerView is computing
 * a layout are posted for later, and the static helpers mark, de-duplicate, remember and compare
 * selections and switch tracks on the player.
 */
package app.live;

import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.audio.decoder.DecoderUtil;
import app.engine.EngineType;
import app.dispatch.TextJoiner;
import app.livetv.LayoutConfig;
import app.media4.SubtitleUtil;
import app.player.exo.ExoTrackPlayer;
import app.player.exo.ImmersiveDialog;
import app.player.exo.PlayerTask;
import app.player.exo.ScrollToPositionTask;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerAccess;

import com.github.tvbox.osc.player.IjkmPlayer;

public final class TrackAdapter extends RecyclerView.Adapter {
    public TrackClickListener trackClickListener;
    /**
     * Set only while attached to a RecyclerView; every use checks for null.
     */
    public RecyclerView recyclerView;
    /**
     * True while a deferred refresh task is posted, so repeated requests post only one.
     */
    public boolean scrollPending;
    public final LivePlayActivity activity;
    /**
     * Cursor row within filteredItems, -1 for none; it is drawn with the selected background and
     * is separate from an entry being chosen.
     */
    public int selectedIndex;
    /**
     * Holds entries of types 2, 1 and 3 grouped in that order; the indexes stored in
     * selectionState refer to this list.
     */
    public final ArrayList<LayoutConfig> allItems;
    /**
     * The subset of allItems whose type equals filterType, rebuilt by refreshList; adapter
     * positions index this list.
     */
    public final ArrayList<LayoutConfig> filteredItems;
    /**
     * Type currently listed; starts at 2, and setFilterType maps 0 to 2.
     */
    public int filterType;
    /**
     * Cursor row to restore on the next refreshList, which consumes it and resets it to -1.
     */
    public int pendingSelectedIndex;
    /**
     * Last remembered track per kind, written by rememberTrack from an entry's right, top and left
     * fields. The slot that receives right starts at Integer.MIN_VALUE for each kind, and
     * matchesSelection treats that value as matching anything.
     */
    public static int trackZeroIndex;
    public static int trackZeroGroup;
    public static int trackZeroId = Integer.MIN_VALUE;
    public static int trackTwoIndex;
    public static int trackTwoGroup;
    public static int trackTwoId = Integer.MIN_VALUE;
    public static int trackOneIndex = Integer.MIN_VALUE;
    public static int trackOneGroup;
    public static int trackOneId;
    /**
     * Shared by all instances; updateSelectionMap stores positions in allItems here, with -1 for a
     * type that has no chosen entry.
     */
    public static final HashMap selectionState = new HashMap();
    /**
     * Deadline on the elapsedRealtime clock, moved 5000 ms ahead each time rememberTrack stores a
     * track.
     */
    public static long infoExpireTime;

    public TrackAdapter(LivePlayActivity livePlayActivity) {
        super();
        this.selectedIndex = -1;
        this.allItems = new ArrayList();
        this.filteredItems = new ArrayList();
        this.filterType = 2;
        this.pendingSelectedIndex = -1;
        this.activity = livePlayActivity;
    }

    /**
     * Appends the non-null entries of type i in list order; list must not be null. Calling it once
     * per type groups the entries by type.
     */
    public static void collectByType(ArrayList arrayList, List list, int i) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LayoutConfig layoutConfig = (LayoutConfig) it.next();
            if (layoutConfig != null && layoutConfig.bottom == i) {
                arrayList.add(layoutConfig);
            }
        }
    }

    /**
     * Turns the track in layoutConfig on (z true) or off on the running player, choosing the call
     * by the player's class. A null player or any other class does nothing. The track id comes
     * from layoutConfig.right, except for ExoTrackPlayer, which receives the whole entry.
     */
    public static void applyTrack(AbstractPlayer abstractPlayer, LayoutConfig layoutConfig, boolean z) {
        if (abstractPlayer != null) {
            if (abstractPlayer instanceof IjkmPlayer) {
                IjkmPlayer simpleTrackPlayer = (IjkmPlayer) abstractPlayer;
                int i = layoutConfig.right;
                if (z) {
                    simpleTrackPlayer.setTrack(i);
                } else {
                    simpleTrackPlayer.unsetTrack(i);
                    SubtitleUtil.hideSubtitle();
                }
            } else {
                if (abstractPlayer instanceof ExoTrackPlayer) {
                    ((ExoTrackPlayer) abstractPlayer).setTrackSelection(layoutConfig, z, true);
                } else {
                    if (abstractPlayer instanceof ImmersiveDialog) {
                        ImmersiveDialog mpvTrackPlayer = (ImmersiveDialog) abstractPlayer;
                        int i2 = layoutConfig.right;
                        boolean z2 = layoutConfig.enabled;
                        // Nothing changes unless applyBackground returns true. pendingSelect
                        // records the direction, and a subTask queued by an earlier call is
                        // removed first; only the on path queues it again, 400 ms later.
                        if (mpvTrackPlayer.applyBackground()) {
                            mpvTrackPlayer.pendingSelect = z ? 1 : -1;
                            mpvTrackPlayer.backgroundApplied.removeCallbacks(mpvTrackPlayer.subTask);
                            if (z) {
                                // Exceptions from the player calls are swallowed here and in the
                                // branches below, so a failing call never reaches the caller.
                                try {
                                    mpvTrackPlayer.themeKey.setPropertyInt("sid", i2);
                                    mpvTrackPlayer.setSubtitleState(true, z2);
                                    mpvTrackPlayer.backgroundApplied.postDelayed(mpvTrackPlayer.subTask, 400L);
                                } catch (Throwable unused) {
                                }
                            } else {
                                try {
                                    mpvTrackPlayer.themeKey.setPropertyString("sid", "no");
                                } catch (Throwable unused2) {
                                    // Fall back to an invalid track id to turn subtitles off
                                    try {
                                        mpvTrackPlayer.themeKey.setPropertyInt("sid", -1);
                                    } catch (Throwable unused3) {
                                    }
                                }
                                try {
                                    mpvTrackPlayer.setSubtitleState(false, false);
                                    // PlayerTask with code 8 is queued on backgroundApplied, so it
                                    // runs after this method returns rather than inline.
                                    mpvTrackPlayer.backgroundApplied.post(new PlayerTask(mpvTrackPlayer, 8));
                                } catch (Throwable unused4) {
                                }
                            }
                        }
                    } else {
                        if (abstractPlayer instanceof AndroidMediaPlayer) {
                            PlayerAccess.selectSubTrack((AndroidMediaPlayer) abstractPlayer, layoutConfig.right, z);
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches to the track in layoutConfig, with no off state. The IjkmPlayer and
     * AndroidMediaPlayer paths pause, read the position before changing track, and 800 ms later
     * pass that saved position to a SeekAndStartTask, using mode 0 or 1 respectively. new
     * Handler() binds to the calling thread's Looper, so those paths must run on a thread that has
     * one.
     */
    public static void switchTrack(AbstractPlayer abstractPlayer, LayoutConfig layoutConfig) {
        if (abstractPlayer != null) {
            if (abstractPlayer instanceof IjkmPlayer) {
                abstractPlayer.pause();
                long currentPosition = abstractPlayer.getCurrentPosition();
                ((IjkmPlayer) abstractPlayer).setTrack(layoutConfig.right);
                new Handler().postDelayed(new SeekAndStartTask(abstractPlayer, currentPosition, 0), 800L);
            } else if (abstractPlayer instanceof ExoTrackPlayer) {
                ((ExoTrackPlayer) abstractPlayer).setTrackSelection(layoutConfig, true, false);
            } else if (abstractPlayer instanceof ImmersiveDialog) {
                ImmersiveDialog mpvTrackPlayer = (ImmersiveDialog) abstractPlayer;
                int i = layoutConfig.right;
                // Type 2 sets vid; every other type, 3 included, sets aid.
                String str = layoutConfig.bottom == 2 ? "video" : "audio";
                if (mpvTrackPlayer.applyBackground()) {
                    try {
                        // 0 = video, 1 = audio, -1 = neither
                        int kind = 0;
                        // The hash test only narrows the choice and equals confirms it; a string
                        // that fails both leaves kind at -1, so no property is written.
                        int hashCode = str.hashCode();
                        if (hashCode != 93166550) {
                            if (hashCode != 112202875 || !str.equals("video")) {
                                kind = -1;
                            }
                        } else if (str.equals("audio")) {
                            kind = 1;
                        } else {
                            kind = -1;
                        }
                        if (kind == 0) {
                            mpvTrackPlayer.themeKey.setPropertyInt("vid", i);
                        } else if (kind == 1) {
                            mpvTrackPlayer.themeKey.setPropertyInt("aid", i);
                        }
                    } catch (Throwable unused) {
                    }
                }
            } else if (abstractPlayer instanceof AndroidMediaPlayer) {
                abstractPlayer.pause();
                long currentPosition2 = abstractPlayer.getCurrentPosition();
                PlayerAccess.setTrack((AndroidMediaPlayer) abstractPlayer, layoutConfig.right);
                new Handler().postDelayed(new SeekAndStartTask(abstractPlayer, currentPosition2, 1), 800L);
            }
        }
    }

    /**
     * Leaves at most one chosen entry for each of types 2, 1 and 3, keeping the first in list
     * order. Null or empty lists are skipped, and other types are untouched. Example: if video
     * entries 0 and 2 are both chosen, entry 2 is cleared.
     */
    public static void ensureSingleSelection(List list) {
        if (list != null && !list.isEmpty()) {
            TrackAdapter.keepFirstSelected(2, list);
            TrackAdapter.keepFirstSelected(1, list);
            TrackAdapter.keepFirstSelected(3, list);
        }
    }

    /**
     * Chooses exactly the type-i entries whose right, top and left equal i2, i3 and i4, and clears
     * the rest of that type; other types keep their flags. If several entries match, all become
     * chosen until ensureSingleSelection reduces them to the first.
     */
    public static void markSelected(List list, int i, int i2, int i3, int i4) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LayoutConfig layoutConfig = (LayoutConfig) it.next();
            if (layoutConfig != null && layoutConfig.bottom == i) {
                boolean z = layoutConfig.right == i2 && layoutConfig.top == i3 && layoutConfig.left == i4;
                layoutConfig.visible = z;
            }
        }
    }

    /**
     * found turns true at the first chosen type-i entry, and every later chosen entry of that type
     * is cleared.
     */
    public static void keepFirstSelected(int i, List list) {
        boolean found = false;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LayoutConfig layoutConfig = (LayoutConfig) it.next();
            if (layoutConfig != null && layoutConfig.bottom == i && layoutConfig.visible) {
                if (!found) {
                    found = true;
                } else {
                    layoutConfig.visible = false;
                }
            }
        }
    }

    /**
     * Stores the entry's right, top and left in the static slots of the kind that
     * EngineType.typeIndex gives for its type, and sets infoExpireTime to 5000 ms past now. Type 0
     * returns before anything changes, the deadline included. Only kind 2 uses z: with z false its
     * slots become id -1 with 0 and 0, which matchesSelection, when called with z true, reads as
     * "nothing chosen". Kinds 0 and 1 ignore z, and any other kind only moves the deadline.
     */
    public static void rememberTrack(LayoutConfig layoutConfig, boolean z) {
        if (layoutConfig.bottom == 0) {
            return;
        }
        TrackAdapter.infoExpireTime = SystemClock.elapsedRealtime() + 5000L;
        int kindOf = EngineType.typeIndex(layoutConfig.bottom);
        if (kindOf != 0) {
            if (kindOf != 1) {
                if (kindOf == 2) {
                    if (z) {
                        TrackAdapter.trackTwoId = layoutConfig.right;
                        TrackAdapter.trackTwoGroup = layoutConfig.top;
                        TrackAdapter.trackTwoIndex = layoutConfig.left;
                    } else {
                        TrackAdapter.trackTwoId = -1;
                        TrackAdapter.trackTwoIndex = 0;
                        TrackAdapter.trackTwoGroup = 0;
                    }
                }
            } else {
                TrackAdapter.trackOneIndex = layoutConfig.right;
                TrackAdapter.trackOneId = layoutConfig.top;
                TrackAdapter.trackOneGroup = layoutConfig.left;
            }
        } else {
            TrackAdapter.trackZeroId = layoutConfig.right;
            TrackAdapter.trackZeroGroup = layoutConfig.top;
            TrackAdapter.trackZeroIndex = layoutConfig.left;
        }
    }

    /**
     * Reports whether the chosen type-i entries agree with i2, i3 and i4 as right, top and left.
     * An i2 of Integer.MIN_VALUE always matches. With z true and a negative i2, it matches only
     * when no type-i entry is chosen. Otherwise at least one chosen entry must exist and all of
     * them must match. Example: a single chosen entry (5, 0, 1) matches (5, 0, 1) and fails (6, 0,
     * 1), and no chosen entry fails.
     */
    public static boolean matchesSelection(List list, int i, int i2, int i3, int i4, boolean z) {
        boolean ret = false;
        if (i2 == Integer.MIN_VALUE) {
            return true;
        }
        if (z && i2 < 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                LayoutConfig layoutConfig = (LayoutConfig) it.next();
                if (layoutConfig != null && layoutConfig.bottom == i && layoutConfig.visible) {
                    return false;
                }
            }
            return true;
        }
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            LayoutConfig layoutConfig2 = (LayoutConfig) it2.next();
            if (layoutConfig2 != null && layoutConfig2.bottom == i && layoutConfig2.visible) {
                if (layoutConfig2.right == i2 && layoutConfig2.top == i3 && layoutConfig2.left == i4) {
                    ret = true;
                } else {
                    // One mismatching chosen entry fails at once, even if an earlier one matched.
                    return false;
                }
            }
        }
        return ret;
    }

    /**
     * De-duplicates the chosen flags first, so at most one position per type is found, then
     * records each chosen entry's index in arrayList. Example: [video, video*, audio, sub*] gives
     * video 1, audio -1, sub 3. Type-0 entries are never recorded. The video and audio results go
     * to TextJoiner.putSelection with their key names, and subSelected is stored directly.
     */
    public static void updateSelectionMap(ArrayList arrayList) {
        int videoSelected;
        int audioSelected;
        int subSelected;
        TrackAdapter.ensureSingleSelection(arrayList);
        videoSelected = -1;
        audioSelected = -1;
        subSelected = -1;
        // A null list leaves all three values at -1.
        if (arrayList != null) {
            int index = 0;
            while (index < arrayList.size()) {
                LayoutConfig layoutConfig = (LayoutConfig) arrayList.get(index);
                if (layoutConfig != null && layoutConfig.visible) {
                    if (layoutConfig.bottom != 0) {
                        if (layoutConfig.bottom == 2) {
                            videoSelected = index;
                        } else if (layoutConfig.bottom == 1) {
                            audioSelected = index;
                        } else if (layoutConfig.bottom == 3) {
                            subSelected = index;
                        }
                    }
                }
                ++index;
            }
        }
        TextJoiner.putSelection(videoSelected, TrackAdapter.selectionState, "videoSelected", audioSelected, "audioSelected");
        TrackAdapter.selectionState.put("subSelected", Integer.valueOf(subSelected));
    }

    /**
     * RecyclerView rejects notifyDataSetChanged while it computes a layout, so in that case an
     * AdapterUpdateTask is posted instead, and scrollPending stops further requests from posting
     * another. Outside layout, or with no RecyclerView attached, the list refreshes at once.
     */
    public final void requestRefresh() {
        if (this.recyclerView != null && this.recyclerView.isComputingLayout()) {
            if (!this.scrollPending) {
                this.scrollPending = true;
                this.recyclerView.post(new AdapterUpdateTask(this, 0));
            }
        } else {
            this.refreshList();
        }
    }

    /**
     * Rebuilds filteredItems from allItems for filterType, restores the cursor from
     * pendingSelectedIndex and redraws. If a layout is still in progress, it posts an
     * AdapterUpdateTask again and returns with the pending index untouched.
     */
    public final void refreshList() {
        int position;
        // Cleared first so later requests can post again; it is set back only if layout is still
        // running.
        this.scrollPending = false;
        if (this.recyclerView != null && this.recyclerView.isComputingLayout()) {
            this.scrollPending = true;
            this.recyclerView.post(new AdapterUpdateTask(this, 0));
            return;
        } else {
            position = this.pendingSelectedIndex;
            // The pending index is used once; later refreshes start with no cursor unless
            // setTracks saves one again.
            this.pendingSelectedIndex = -1;
            this.filteredItems.clear();
            Iterator filteredIterator = this.allItems.iterator();
            while (filteredIterator.hasNext()) {
                LayoutConfig t = (LayoutConfig) filteredIterator.next();
                if (t != null && t.bottom == this.filterType) {
                    this.filteredItems.add(t);
                }
            }
            // Clamp to the last row: a saved index of 4 with 2 rows gives 1, and with no rows it
            // becomes -1, so no cursor is shown.
            if (position >= this.filteredItems.size()) {
                position = this.filteredItems.size() - 1;
            }
            this.selectedIndex = position >= 0 ? position : -1;
            if (this.recyclerView != null) {
                this.recyclerView.stopScroll();
            }
            int origFocusUpId = -1;
            // Only when a row gets the cursor: the list's up-focus id is saved and cleared,
            // descendant focusability is set to FOCUS_BEFORE_DESCENDANTS (131072), and the list
            // takes focus. Because the id is cleared, row 0 also binds with no up target during
            // this redraw.
            if (this.recyclerView != null && position >= 0) {
                origFocusUpId = this.recyclerView.getNextFocusUpId();
                this.recyclerView.setNextFocusUpId(-1);
                this.recyclerView.setDescendantFocusability(131072);
                this.recyclerView.requestFocus();
            }
            this.notifyDataSetChanged();
            // The scroll is posted so it runs after this method returns, and only a
            // CustomRecyclerView gets it; the saved up-focus id is handed to the task along with
            // mode 2.
            if (position >= 0 && this.recyclerView instanceof CustomRecyclerView) {
                this.recyclerView.post(new ScrollToPositionTask(this, position, origFocusUpId, 2));
            }
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList items = this.filteredItems;
        int size = items == null ? 0 : items.size();
        return size;
    }

    /**
     * Ids are adapter positions, so an id names a row slot rather than a track and shifts whenever
     * filteredItems changes.
     */
    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Restyles one on-screen row in place, without rebinding. An out-of-range position, a missing
     * RecyclerView or an off-screen row does nothing. The cursor row is white on the selected
     * background, a chosen row uses the activity's selected color, and others are white. The "√ "
     * prefix is not changed here, so a new chosen flag needs a rebind to update the text.
     */
    public final void updateItemHighlight(int i) {
        if (this.recyclerView != null && i >= 0 && i < this.filteredItems.size()) {
            RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(i);
            if (!(holder instanceof TextViewHolder2)) {
                return;
            }
            TextViewHolder2 viewHolder = (TextViewHolder2) holder;
            LayoutConfig layoutConfig = (LayoutConfig) this.filteredItems.get(i);
            if (i == this.selectedIndex) {
                viewHolder.textView.setTextColor(-1);
                viewHolder.itemView.setBackground(LivePlayActivity.getSelectedBackground());
            } else {
                if (layoutConfig != null && layoutConfig.visible) {
                    viewHolder.textView.setTextColor(this.activity.getSelectedTextColor());
                    viewHolder.itemView.setBackgroundResource(2131231210);
                } else {
                    viewHolder.textView.setTextColor(-1);
                    viewHolder.itemView.setBackgroundResource(2131231210);
                }
            }
        }
    }

    /**
     * Among allItems of type i, chooses only the very same object (compared with ==, not equals);
     * a layoutConfig that is not in the list clears the whole type. Nothing is redrawn here.
     */
    public final void selectItem(int i, LayoutConfig layoutConfig) {
        Iterator it = this.allItems.iterator();
        while (it.hasNext()) {
            LayoutConfig item = (LayoutConfig) it.next();
            if (item != null && item.bottom == i) {
                item.visible = item == layoutConfig;
            }
        }
    }

    /**
     * Type 0 is listed as type 2, the first group in allItems. The list is rebuilt when the type
     * changes, when no rows are shown, or while a deferred refresh is pending, and the cursor is
     * dropped each time. Repeating the current type while rows are shown does nothing.
     */
    public final void setFilterType(int i) {
        if (i == 0) {
            i = 2;
        }
        if (i != this.filterType || this.filteredItems.isEmpty() || this.scrollPending) {
            this.filterType = i;
            this.pendingSelectedIndex = -1;
            this.requestRefresh();
        }
    }

    /**
     * Replaces the tracks. The current cursor is saved so refreshList can restore it, clamped to
     * the new row count. Entries of types 2, 1 and 3 are then copied in that order, and others,
     * such as type 0 or null, are dropped. Chosen flags are de-duplicated and the selection map
     * updated before the refresh; the entries are the caller's objects, so those flag changes also
     * show in the caller's list.
     */
    public final void setTracks(List list) {
        // A cursor of -1 leaves any older pending index in place.
        if (this.selectedIndex >= 0) {
            this.pendingSelectedIndex = this.selectedIndex;
        }
        this.allItems.clear();
        ArrayList sorted = new ArrayList();
        TrackAdapter.collectByType(sorted, list, 2);
        TrackAdapter.collectByType(sorted, list, 1);
        TrackAdapter.collectByType(sorted, list, 3);
        this.allItems.addAll(sorted);
        TrackAdapter.updateSelectionMap(this.allItems);
        this.requestRefresh();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerview) {
        super.onAttachedToRecyclerView(recyclerview);
        this.recyclerView = recyclerview;
    }

    /**
     * Draws the label, prefixed with "√ " and in the activity's selected color when the entry is
     * chosen. The cursor row then turns white on the selected background, so the cursor hides the
     * chosen color but keeps the mark. Only row 0 takes the RecyclerView's up-focus id, so moving
     * up from the top row goes where the list itself points; other rows get -1.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextViewHolder2 holder = (TextViewHolder2) viewHolder;
        LayoutConfig layoutConfig = (LayoutConfig) this.filteredItems.get(i);
        String s1 = DecoderUtil.concat2("√ ", layoutConfig.labelText);
        if (layoutConfig.visible) {
            holder.textView.setText(s1);
            holder.textView.setTextColor(this.activity.getSelectedTextColor());
        } else {
            holder.textView.setText(layoutConfig.labelText);
            holder.textView.setTextColor(-1);
        }
        if (this.selectedIndex == i) {
            holder.textView.setTextColor(-1);
            holder.itemView.setBackground(LivePlayActivity.getSelectedBackground());
        } else {
            holder.itemView.setBackgroundResource(2131231210);
        }
        if (this.recyclerView != null) {
            if (i == 0 && this.recyclerView.getNextFocusUpId() != -1) {
                holder.itemView.setNextFocusUpId(this.recyclerView.getNextFocusUpId());
            } else {
                holder.itemView.setNextFocusUpId(-1);
            }
        }
        // The bind-time position i stays valid because filteredItems changes only in refreshList,
        // which rebinds every row.
        holder.itemView.setOnClickListener(new ClickDispatcher(i, 3, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Inflated against the parent without attaching, so the parent's layout params apply to
        // the row.
        View view = LayoutInflater.from(this.activity).inflate(2131624081, viewgroup, false);
        TextViewHolder2 viewHolder = new TextViewHolder2(view);
        viewHolder.textView = (TextView) view.findViewById(2131428466);
        return viewHolder;
    }

    /**
     * Clears the reference only for the view it was attached to, so detaching from some other
     * RecyclerView keeps the current one.
     */
    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerview) {
        super.onDetachedFromRecyclerView(recyclerview);
        if (this.recyclerView == recyclerview) {
            this.recyclerView = null;
        }
    }

    public void setOnTrackItemClickListener(TrackClickListener trackClickListener) {
        this.trackClickListener = trackClickListener;
    }
}
