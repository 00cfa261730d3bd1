/*
 * Completes a deferred selection on a custom recycler view. When the child whose adapter position
 * equals pendingPosition is attached, it clears that marker and selects the position; -1 means
 * nothing is waiting.
 */
package app.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public final class SelectionResetListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final CustomRecyclerView recyclerView;

    public SelectionResetListener(CustomRecyclerView customRecyclerView) {
        this.recyclerView = customRecyclerView;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        CustomRecyclerView customRecyclerView = this.recyclerView;
        if (customRecyclerView.pendingPosition == -1) {
            return;
        }
        int layoutParams = customRecyclerView.getChildAdapterPosition(view);
        if (layoutParams == customRecyclerView.pendingPosition) {
            // Cleared before selecting, so attaches triggered during selectPosition do not repeat
            // it.
            customRecyclerView.pendingPosition = -1;
            customRecyclerView.selectPosition(layoutParams);
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }
}
