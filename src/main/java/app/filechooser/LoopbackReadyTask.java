/*
 * Mode 0 runs on the UI thread after a port probe. If the activity's loopbackIndex still equals
 * the request index, and the activity is not finishing and has a player, it plays url and starts
 * the player; success is used only in the log line. Mode 1 completes a backup deletion for a
 * ChannelListAdapter2: it clears the busy flag, removes the deleted url from the list on success
 * and shows a success or failure toast.
 */
package app.filechooser;

import android.util.Log;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.live.ChannelListAdapter2;
import app.nodejs.ToastUtils;

public final class LoopbackReadyTask implements Runnable {

    public final int mode;

    public final Object target;

    public final int requestIndex;

    public final boolean success;

    public final String url;

    public LoopbackReadyTask(LivePlayActivity target, int index, boolean success, String url) {
        this.mode = 0;
        this.target = target;
        this.requestIndex = index;
        this.success = success;
        this.url = url;
    }

    public LoopbackReadyTask(ChannelListAdapter2 target, boolean success, int requestIndex, String url) {
        this.mode = 1;
        this.target = target;
        this.success = success;
        this.requestIndex = requestIndex;
        this.url = url;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            LivePlayActivity lp = (LivePlayActivity) this.target;
            final int currentIndex = lp.loopbackIndex;
            // A result whose index no longer matches loopbackIndex is dropped without playing
            // anything.
            if (this.requestIndex == currentIndex) {
                if (!lp.isFinishing() && lp.player != null) {
                    boolean success = this.success;
                    String url = this.url;
                    Log.i("Ku9LoopbackPlay", "loopback tcp ready=" + success + " url=" + url);
                    lp.playUrl(url);
                    lp.player.start();
                }
            }
        } else {
            ChannelListAdapter2 listAdapter = (ChannelListAdapter2) this.target;
            boolean success = this.success;
            int requestIndex = this.requestIndex;
            String url = this.url;
            // Cleared before the outcome is checked, so the flag is reset on success and failure
            // alike.
            listAdapter.busy = false;
            if (success) {
                // Prefer the remembered position; search by value if the list has changed
                if (requestIndex < 0 || requestIndex >= listAdapter.items.size() || !url.equals(listAdapter.items.get(requestIndex))) {
                    int indexOf = listAdapter.items.indexOf(url);
                    if (indexOf >= 0) {
                        listAdapter.items.remove(indexOf);
                        listAdapter.notifyItemRemoved(indexOf);
                        // Rows after the removed one are rebound because their positions have
                        // shifted.
                        listAdapter.notifyItemRangeChanged(indexOf, listAdapter.items.size());
                    }
                } else {
                    listAdapter.items.remove(requestIndex);
                    listAdapter.notifyItemRemoved(requestIndex);
                    listAdapter.notifyItemRangeChanged(requestIndex, listAdapter.items.size());
                }
                ToastUtils.display(0, "备份已删除！");
            } else {
                ToastUtils.display(1, "删除失败！");
            }
        }
    }
}
