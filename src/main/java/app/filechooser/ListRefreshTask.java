/*
 * Mode 0 redraws one row of the focus handler's adapter when both the handler and the adapter
 * exist. Any other mode hides the subtitle, with position holding the subtitle generation captured
 * when the hide was scheduled.
 */
package app.filechooser;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.live2.FocusHandler;
import app.media4.SubtitleUtil;

public final class ListRefreshTask implements Runnable {

    public final int mode;

    public final int position;

    public ListRefreshTask(int position, int mode) {
        this.mode = mode;
        this.position = position;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            FocusHandler focus = LivePlayActivity.focusHandler;
            if (focus != null) {
                RecyclerView.Adapter adapter = focus.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(this.position);
                }
            }
        } else {
            int gen = this.position;
			// The pending-task reference is cleared even when the hide is skipped, because this
			// task has already run.
			SubtitleUtil.hideTask = null;
            // Hide only if no newer subtitle was shown meanwhile
            if (gen == SubtitleUtil.generation) {
                SubtitleUtil.hideSubtitle();
            }
        }
    }
}
