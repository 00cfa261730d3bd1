/*
 * A single click listener shared by several screens, where mode picks which class the target is
 * cast to and which action runs. The target passed to the constructor must match the mode, or the
 * cast throws ClassCastException. Actions cover choosing a window in multi-screen playback,
 * opening a channel's program view, forwarding to a form's browse listener, running a Runnable,
 * opening the address editor with no entry, and resetting the UA input form.
 */
package app.player.exo;

import android.view.View;

import com.github.tvbox.osc.player.MultiVideoView;

import app.filechooser.LivePlayCallbacks;
import app.live.ChannelAdapter2;
import app.live.LiveStateObserver;
import app.live2.AddLiveUaDialog;
import app.live2.LiveAddressDialog2;
import app.live2.LiveControlCallbacks;
import app.live2.LiveChannelPanel;
import app.live2.RequestConfigForm;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ClickHandler(Object o, int mode) {
        this.mode = mode;
        this.target = o;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MultiVideoView v = (MultiVideoView) target;
                // Clicks act only in multi-screen mode with a listener set; a click on a view not
                // found in videoViews is ignored.
                if (v.multiScreenMode && v.windowClickListener != null) {
                    int index = v.videoViews.indexOf(view);
                    if (index != -1) {
                        // A first click selects a window; clicking the window that is already
                        // selected opens the selector for it instead.
                        if (v.selectedIndex == index) {
                            ((LivePlayCallbacks) v.windowClickListener).showWindowSelector(index);
                        } else {
                            v.selectWindow(index);
                        }
                    }
                }
                return;
            }
            case 1: {
                ChannelAdapter2 adapter = (ChannelAdapter2) target;
                LiveStateObserver listener = adapter.onExpandEpgListener;
                if (listener != null) {
                    // The clicked view's tag must hold its Integer position; a missing tag throws
                    // on unboxing.
                    int pos = (Integer) view.getTag();
                    LiveChannelPanel presenter = ((LiveControlCallbacks) listener).controller;
                    // While the panel is locked the click is ignored and programIndex keeps its
                    // old value.
                    if (!presenter.isLocked()) {
                        // Stored before enterFullscreen, so that call runs with the clicked
                        // position already set.
                        presenter.programIndex = pos;
                        presenter.enterFullscreen();
                    }
                }
                return;
            }
            case 2: {
                RequestConfigForm form = (RequestConfigForm) target;
                View.OnClickListener listener = form.browseListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                return;
            }
            case 3: {
                Runnable run = (Runnable) target;
                run.run();
                return;
            }
            case 4: {
                LiveAddressDialog2 dialog = (LiveAddressDialog2) target;
                // Passes null, so no existing entry is handed to the editor.
                dialog.showEditDialog(null);
                return;
            }
            default: {
                AddLiveUaDialog dialog = (AddLiveUaDialog) target;
                // Empties both fields and turns off the adapter's editing flag.
                dialog.nameInput.setText("");
                dialog.urlInput.setText("");
                dialog.adapter.editing = false;
                return;
            }
        }
    }
}
