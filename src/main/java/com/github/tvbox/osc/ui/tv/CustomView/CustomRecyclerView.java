package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.OnPositionSelectListener;

/**
 * A RecyclerView for remote-control use: it remembers the focused position, selects a position once
 * its row is laid out, can keep focus from leaving it up/down or left/right, can cap its height and
 * tells a listener which position was selected.
 */
public class CustomRecyclerView extends RecyclerView {
    public static int sharedState = 0;

    public int pendingPosition = -1;
    public boolean pendingScroll;
    /** Set when the user drags the list, cleared before a scroll made by the code. */
    public boolean userScrolled;
    public int restorePosition = -1;
    public View restoreItem;

    private int mCurrentFocusPosition = -1;
    private boolean canFocusOutVertical = true;
    private boolean canFocusOutHorizontal = true;
    private boolean smoothScroll = true;
    private int maxHeight;
    private OnPositionSelectListener onItemListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCurrentFocusPosition() {
        return mCurrentFocusPosition;
    }

    public void setmCurrentFocusPosition(int position) {
        mCurrentFocusPosition = position;
    }

    public int getItemCount() {
        Adapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public boolean isLayoutPending() {
        return isComputingLayout() || isLayoutRequested() || hasPendingAdapterUpdates();
    }

    public boolean isScrollingNow() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    public boolean useSmoothScroll() {
        return smoothScroll;
    }

    public void setCanFocusOutVertical(boolean canFocusOutVertical) {
        this.canFocusOutVertical = canFocusOutVertical;
    }

    public void setCanFocusOutHorizontal(boolean canFocusOutHorizontal) {
        this.canFocusOutHorizontal = canFocusOutHorizontal;
    }

    /**
     * Caps the measured height at the given pixels; 0 removes the cap.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public void setOnItemListener(OnPositionSelectListener listener) {
        this.onItemListener = listener;
    }

    /**
     * Marks the position to be selected as soon as its row is attached.
     */
    public void prepareSelection(int position) {
        pendingPosition = position;
    }

    public void resetSelection() {
        pendingPosition = -1;
        mCurrentFocusPosition = -1;
    }

    /**
     * Scrolls to the position and selects it, or selects it once its row is laid out.
     */
    public void setSelection(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        scrollToPosition(position);
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null) {
            prepareSelection(position);
        } else {
            selectItem(position);
        }
    }

    public void selectPosition(int position) {
        selectItem(position);
    }

    /**
     * Focuses the row at the position, remembers it and tells the listener.
     */
    public void selectItem(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
        mCurrentFocusPosition = position;
        if (onItemListener != null) {
            onItemListener.onPositionSelected(this, position);
        }
    }

    public void scrollTo(int position, boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
    }

    /** No position (below 0, as the lists keep "none selected") leaves the list where it is. */
    @Override
    public void smoothScrollToPosition(int position) {
        if (position < 0) return;
        super.smoothScrollToPosition(position);
    }

    public void scrollToRestored(int position) {
        scrollToPosition(position);
    }

    public void scrollToRestoredSmooth(int position) {
        smoothScrollToPosition(position);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewHolder holder = getChildViewHolder(child);
        if (holder != null) {
            mCurrentFocusPosition = holder.getAdapterPosition();
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        boolean vertical = direction == FOCUS_UP || direction == FOCUS_DOWN;
        boolean horizontal = direction == FOCUS_LEFT || direction == FOCUS_RIGHT;
        boolean blocked = vertical && !canFocusOutVertical || horizontal && !canFocusOutHorizontal;
        if (blocked && (next == null || findContainingItemView(next) == null)) {
            return focused;
        }
        return next;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
