/*
 * One OnClickListener class that adapters create per row with a position, a type code and a
 * payload; onClick casts the payload according to the type and runs that row's selection logic.
 * Types 0 and 1 forward the position to a MultiVideoSelector, and type 2 moves a time-zone choice
 * into an EpgEditDialog. Type 3 applies a media track and refreshes a TrackAdapter, type 4 stores
 * a mode on a LiveSubtitleDialog, and type 5 switches a RunModeDialog filter. Any other type
 * handles a cache-period choice. A payload of the wrong class for its type throws
 * ClassCastException.
 */
package app.live;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import app.live.ItemClickListener;
import app.live2.ActionHandler;
import app.live2.LivePlayerListDialog;
import app.live2.EpgEditDialog;
import app.live2.FocusRestoreRunnable;
import app.live2.MultiVideoSelector;
import app.live2.TimeZoneDialog;
import app.live2.PageSelectListener;
import app.live2.RunModeDialog;
import app.live2.FocusRefreshTask;
import app.live2.LiveSubtitleDialog;
import app.livetv.LayoutConfig;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.EpgCacheConfig;
import app.nodejs.ToastUtils;
import app.ui.widget.OnPositionSelectListener;
import app.ui.widget.SelectAdapter;
import app.engine.EngineType;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * Click listener shared by several adapters; {@link #type} selects the handling for the payload.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the caller must pass a payload of the class that branch casts
     * to.
     */
    public final int type;
    public final Object payload;
    /**
     * Row position captured when the row was bound.
     */
    public final int position;

    public ClickDispatcher(int position, int type, Object payload) {
        this.type = type;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: { // ChannelListAdapter
                ChannelListAdapter adapter = (ChannelListAdapter) payload;
                // The MultiVideoSelector is reached by casting the adapter's listener to
                // ActionHandler, so that listener must be set.
                MultiVideoSelector selector = ((ActionHandler) adapter.listener).owner;
                SubtitleUtil.disableClickBriefly(view);
                selector.handleChannelSelected(position);
                break;
            }
            case 1: { // ChannelAdapter
                ChannelAdapter adapter = (ChannelAdapter) payload;
                MultiVideoSelector selector = ((ActionHandler) adapter.itemClickListener).owner;
                SubtitleUtil.disableClickBriefly(view);
                selector.selectChannel(position);
                break;
            }
            case 2: { // AddressAdapter
                // Without a listener nothing happens, so neither the checked row nor the stored
                // index changes.
                AddressSelectListener selectListener = ((AddressAdapter) payload).selectListener;
                if (selectListener != null) {
                    androidx.fragment.app.c_2 callback = (androidx.fragment.app.c_2) selectListener;
                    TimeZoneDialog dialog = (TimeZoneDialog) callback.b;
                    AddressAdapter adapter = dialog.zoneAdapter;
                    // The previously checked row is selectedIndex, or defaultIndex if nothing was
                    // clicked yet. Example: with defaultIndex 0, a first click on row 3 refreshes
                    // row 0 and then row 3.
                    int previous = adapter.selectedIndex;
                    if (previous < 0) {
                        previous = adapter.defaultIndex;
                    }
                    if (previous != -1) {
                        adapter.notifyItemChanged(previous);
                    }
                    int current = position;
                    adapter.selectedIndex = current;
                    if (current != -1) {
                        adapter.notifyItemChanged(current);
                    }
                    EpgEditDialog target = (EpgEditDialog) ((ItemClickListener) callback.c).target;
                    // The index is clamped to 0 or more before it is stored as timeZoneIndex.
                    int offset = Math.max(0, current);
                    target.cacheState.timeZoneIndex = offset;
                    target.syncPrefs();
                    target.refreshLabels();
                    ToastUtils.show(0,
                            "\u504f\u79fb\u65f6\u95f4\u5df2\u66f4\u6539\uff0cEPG\u52a0\u8f7d\u65f6\u751f\u6548");
                    // The dialog closes only after the index is stored, the preferences are synced
                    // and the toast is shown.
                    dialog.dismiss();
                }
                break;
            }
            case 3: { // TrackAdapter
                // The RunModeDialog is reached through the adapter's trackClickListener, cast to
                // PageSelectListener.
                RunModeDialog dialog = ((PageSelectListener) ((TrackAdapter) payload).trackClickListener).owner;
                int filterType = dialog.selectedMode;
                // The three mode buttons become unfocusable and the track list requests focus, so
                // D-pad focus moves into the list after a track is chosen.
                dialog.highlightFocus = true;
                View firstTab = dialog.defaultModeButton;
                if (firstTab != null) {
                    firstTab.setFocusable(false);
                    firstTab.setFocusableInTouchMode(false);
                }
                View secondTab = dialog.autoModeButton;
                if (secondTab != null) {
                    secondTab.setFocusable(false);
                    secondTab.setFocusableInTouchMode(false);
                }
                View thirdTab = dialog.manualModeButton;
                if (thirdTab != null) {
                    thirdTab.setFocusable(false);
                    thirdTab.setFocusableInTouchMode(false);
                }
                CustomRecyclerView trackList = dialog.recyclerView;
                if (trackList != null) {
                    trackList.setNextFocusUpId(-1);
                    // FOCUS_BEFORE_DESCENDANTS lets the list itself take focus before its rows.
                    trackList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    trackList.requestFocus();
                }
                dialog.refreshButtonStyles();
                TrackAdapter adapter = dialog.adapter;
                int trackPosition = position;
                // Labeled block: break apply skips the rest of the track work but still reaches
                // the focus refresh posted below.
                apply:
                {
                    if (trackPosition >= 0) {
                        ArrayList displayItems = adapter.filteredItems;
                        if (trackPosition < displayItems.size()) {
                            LayoutConfig track = (LayoutConfig) displayItems.get(trackPosition);
                            // Rows whose bottom is 0 are skipped. Otherwise EngineType.typeIndex
                            // maps bottom to a kind: kinds 0 and 1 switch to this single track and
                            // do nothing if it is already visible, kind 2 toggles, and any other
                            // kind applies nothing but still updates the selection below.
                            if (track != null && track.bottom != 0) {
                                LivePlayActivity activity = adapter.activity;
                                AbstractPlayer mediaPlayer = activity.getVideoView().getMediaPlayer();
                                String trackMemoryKey = activity.getVideoView().getTrackMemoryKey();
                                int kind = EngineType.typeIndex(track.bottom);
                                ArrayList allTracks = adapter.allItems;
                                if (kind != 0) {
                                    if (kind != 1) {
                                        if (kind == 2) {
                                            // Kind 2 toggles the track. A hidden track is enabled
                                            // and selected with code 3. A visible one is hidden,
                                            // together with every track in allTracks whose bottom
                                            // is 3.
                                            boolean wasSelected = track.visible;
                                            boolean enable = !wasSelected;
                                            TrackAdapter.applyTrack(mediaPlayer, track, enable);
                                            if (!wasSelected) {
                                                adapter.selectItem(3, track);
                                            } else {
                                                track.visible = false;
                                                for (LayoutConfig other : (ArrayList<LayoutConfig>) allTracks) {
                                                    if (other != null && other.bottom == 3) {
                                                        other.visible = false;
                                                    }
                                                }
                                            }
                                            // The on/off result is recorded twice: in
                                            // TrackAdapter, and through SubtitleUtil under the
                                            // player's track memory key.
                                            TrackAdapter.rememberTrack(track, enable);
                                            SubtitleUtil.saveTrackState(trackMemoryKey, track, enable);
                                        }
                                    } else {
                                        if (track.visible) {
                                            break apply;
                                        }
                                        TrackAdapter.switchTrack(mediaPlayer, track);
                                        adapter.selectItem(2, track);
                                        TrackAdapter.rememberTrack(track, true);
                                        SubtitleUtil.saveTrackState(trackMemoryKey, track, true);
                                    }
                                } else {
                                    if (track.visible) {
                                        break apply;
                                    }
                                    TrackAdapter.switchTrack(mediaPlayer, track);
                                    adapter.selectItem(1, track);
                                    TrackAdapter.rememberTrack(track, true);
                                    SubtitleUtil.saveTrackState(trackMemoryKey, track, true);
                                }
                                // After a change, the selection map is rebuilt from all tracks and
                                // selectedIndex points at the clicked display row.
                                TrackAdapter.updateSelectionMap(allTracks);
                                adapter.selectedIndex = trackPosition;
                                int size = displayItems.size();
                                if (size <= 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    RecyclerView recyclerView = adapter.recyclerView;
                                    // RecyclerView refuses notifies during layout, so the range
                                    // refresh is posted as AdapterUpdateTask kind 1, which reads
                                    // the item count again when it runs.
                                    if (recyclerView != null && recyclerView.isComputingLayout()) {
                                        adapter.recyclerView.post(new AdapterUpdateTask(adapter, 1));
                                    } else {
                                        adapter.notifyItemRangeChanged(0, size);
                                    }
                                }
                            }
                        }
                    }
                }
                // Posted rather than run now, so the focus refresh runs on a later pass after the
                // updates above.
                trackList.post(new FocusRefreshTask(dialog, 1));
                break;
            }
            case 4: { // RunModeDialog
                LiveSubtitleDialog dialog = (LiveSubtitleDialog) payload;
                // Stores the clicked position as the dialog's mode, and restores focus on a later
                // pass through FocusRestoreRunnable.
                int selected = dialog.mode = position;
                view.post(new FocusRestoreRunnable(dialog, view, selected));
                break;
            }
            case 5: { // TrackSelectDialog (tab)
                RunModeDialog dialog = (RunModeDialog) payload;
                // Tab position 0 maps to filter 2 and other positions pass through unchanged, so
                // position 1 gives 1 and positions 0 and 2 both give filter 2.
                int filterType = position;
                if (filterType == 0) {
                    filterType = 2;
                }
                dialog.selectedMode = filterType;
                dialog.updateNextFocus();
                TrackAdapter adapter = dialog.adapter;
                // The adapter may be null, in which case only the mode, the focus links and the
                // button styles are updated.
                if (adapter != null) {
                    adapter.setFilterType(filterType);
                }
                dialog.refreshButtonStyles();
                break;
            }
            default: { // EpgCacheAdapter
                SelectAdapter selectAdapter = (SelectAdapter) payload;
                // Two independent steps follow. If a select listener is set, the
                // LiveChannelAdapter reached through it takes the new position and its dialog
                // closes. Then the value is saved into an EpgEditDialog when itemClickListener is
                // set, or written straight to Hawk when it is not.
                OnSelectListener selectListener = selectAdapter.onSelectListener;
                int selected = position;
                if (selectListener != null) {
                    androidx.fragment.app.c_2 callback = (androidx.fragment.app.c_2) selectListener;
                    Dialog dialog = (LivePlayerListDialog) callback.b;
                    LiveChannelAdapter cacheAdapter = (LiveChannelAdapter) callback.c;
                    cacheAdapter.selectedPosition = selected;
                    // Both the last and the new position are refreshed so each row redraws its
                    // state.
                    cacheAdapter.refreshPosition(cacheAdapter.lastPosition);
                    cacheAdapter.refreshPosition(cacheAdapter.selectedPosition);
                    dialog.dismiss();
                }
                // The payload must also be a LiveChannelAdapter, and options.get(selected) needs
                // selected to be a valid index into its items.
                LiveChannelAdapter adapter = (LiveChannelAdapter) selectAdapter;
                ArrayList options = adapter.items;
                ItemClickListener clickListener = adapter.itemClickListener;
                if (clickListener != null) {
                    EpgEditDialog target = (EpgEditDialog) clickListener.target;
                    // The index passes through EpgCacheConfig.clampCacheIndex before it is stored.
                    target.cacheState.cacheIndex = EpgCacheConfig.clampCacheIndex(selected);
                    target.syncPrefs();
                    target.refreshLabels();
                    ToastUtils.show(0, "\u7f13\u5b58\u65f6\u6bb5\u5df2\u8bbe\u4e3a " + options.get(selected));
                } else {
                    AppSettings.getInstance();
                    // Without an edit dialog, the choice is written to Hawk under a fixed key and
                    // the epg_cache_is_delete setting is saved as false.
                    Hawk.put("EPG\u7f13\u5b58\u8bbe\u7f6e", selected);
                    AppSettings.getInstance();
                    AppSettings.saveSetting(Boolean.FALSE, "epg_cache_is_delete");
                    ToastUtils.show(0, "EPG\u7f13\u5b58\u5df2\u8bbe\u4e3a " + options.get(selected));
                }
                break;
            }
        }
    }
}
