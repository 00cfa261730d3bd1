/*
 * A single focus-change listener whose mode decides which target it casts and updates when a view
 * gains or loses focus. Several modes just ask a dialog to restyle its buttons or tabs on every
 * focus change. Others select a multi-screen window, hide the keyboard and let a list's children
 * take focus again, clear a track list selection, or hide a dialog when focus leaves. The target
 * must be of the class its mode casts to, or ClassCastException is thrown.
 */
package app.player.exo;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.tvbox.osc.player.MultiVideoView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import app.live.AdapterRefreshTask;
import app.live.TrackAdapter;
import app.live2.AddressListDialog;
import app.live2.EpgEditDialog;
import app.live2.LiveAddressDialog;
import app.live2.LiveSubtitleDialog;
import app.live2.LiveViewUtils;
import app.live2.ShareAddressDialog;
import app.live2.SubtitleLoadDialog;
import app.live2.RunModeDialog;
import app.nodejs.ToastUtils;

public final class FocusHandler implements View.OnFocusChangeListener {
    /**
     * Typed as KeyEvent.Callback, which both Android views and dialogs implement; each mode casts
     * it to the concrete class it needs.
     */
    public final KeyEvent.Callback target;
    public final int mode;

    public FocusHandler(KeyEvent.Callback o, int mode) {
        this.mode = mode;
        this.target = o;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0: {
                MultiVideoView v = (MultiVideoView) target;
                if (v.multiScreenMode) {
                    int index = v.videoViews.indexOf(view);
                    // Only gaining focus selects the window and shows a toast with its index;
                    // losing focus changes nothing.
                    if (index != -1 && hasFocus) {
                        v.selectWindow(index);
                        ToastUtils.display(2, "焦点位置=" + index);
                    }
                }
                return;
            }
            case 1: {
                EpgEditDialog dialog = (EpgEditDialog) target;
                // Runs on both gaining and losing focus, so the buttons are restyled either way.
                dialog.updateButtons();
                return;
            }
            case 2: {
                ShareAddressDialog dialog = (ShareAddressDialog) target;
                dialog.updateTabs();
                return;
            }
            case 3: {
                AddressListDialog dialog = (AddressListDialog) target;
                dialog.updateAutoPlayText();
                return;
            }
            case 4: {
                LiveAddressDialog dialog = (LiveAddressDialog) target;
                dialog.refreshTabs();
                return;
            }
            case 5: {
                if (!hasFocus) {
                    // In this mode the focused view must be an EditText, or the cast throws.
                    LiveViewUtils.hideKeyboard((EditText) view);
                    CustomRecyclerView audioTracks;
                    // Outside touch mode, such as key or remote navigation, the list may hand
                    // focus to its children again; a null target is skipped.
                    if (!view.isInTouchMode() && (audioTracks = (CustomRecyclerView) target) != null) {
                        audioTracks.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }
                return;
            }
            case 6: {
                LiveSubtitleDialog dialog = (LiveSubtitleDialog) target;
                dialog.updateTabStyles();
                return;
            }
            case 7: {
                RunModeDialog tracker = (RunModeDialog) target;
                // Gaining focus clears selectedOnly and restyles the buttons.
                if (hasFocus) {
                    tracker.selectedOnly = false;
                    tracker.refreshButtonStyles();
                } else {
                    // On focus loss, unless highlightFocus is set, the adapter's selection is
                    // cleared and the row that was selected is refreshed.
                    if (!tracker.highlightFocus) {
                        TrackAdapter adapter = tracker.adapter;
                        int prev = adapter.selectedIndex;
                        // A negative index means nothing is selected. Example: selectedIndex 3
                        // becomes -1 and row 3 is refreshed.
                        if (prev >= 0) {
                            adapter.selectedIndex = -1;
                            // The refresh is posted to the list view instead of run at once, and
                            // is skipped while scrollPending is set or when recyclerView is null.
                            if (!adapter.scrollPending) {
                                View recycler = adapter.recyclerView;
                                if (recycler != null) {
                                    recycler.post(new AdapterRefreshTask(adapter, prev, 0));
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                SubtitleLoadDialog dialog = (SubtitleLoadDialog) target;
                if (!hasFocus) {
                    // Losing focus hides the dialog; gaining focus leaves it as it is.
                    dialog.hideDialog();
                }
                return;
            }
        }
    }
}
