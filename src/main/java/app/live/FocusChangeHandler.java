/*
 * Focus listener that chooses one of two behaviours through kind, with target and extra cast to
 * types that depend on that kind. Kind 0 rebinds a channel row whenever its focus changes. Any
 * other kind makes a CustomRecyclerView that has just gained focus pass that focus to one of its
 * items, so key navigation lands on a row instead of on the list itself.
 */
package app.live;

import android.view.View;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public FocusChangeHandler(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                ChannelItemBinder binder = (ChannelItemBinder) target;
                ChannelItemData data = (ChannelItemData) extra;
                // Runs on both focus gain and focus loss, so the row can redraw its focused and
                // unfocused look.
                binder.bindChannel(data.target, data.extra);
                break;
            }
            default: {
                if (hasFocus) {
                    CustomRecyclerView rv = (CustomRecyclerView) target;
                    // The list acts only when it holds focus itself, with no focused child, and
                    // only outside touch mode.
                    if (rv.getFocusedChild() == null && !rv.isInTouchMode()) {
                        // The value 0x40000 is ViewGroup.FOCUS_AFTER_DESCENDANTS, so the children
                        // may take focus from here on.
                        rv.setDescendantFocusability(0x40000);
                        View[] focusTargets = (View[]) extra;
                        // If one of the extra views already has focus, the list leaves focus
                        // alone.
                        for (View focusable : focusTargets) {
                            if (focusable != null && focusable.hasFocus()) {
                                return;
                            }
                        }
                        // 正在滚动时不抢焦点
                        if (rv.isScrollingNow()) {
                            return;
                        }
                        // The remembered position is clamped into range. For example, -1 becomes
                        // 0, and 7 with 5 items becomes 4. An empty list selects nothing.
                        int i = rv.getCurrentFocusPosition();
                        if (i < 0) {
                            i = 0;
                        }
                        if (rv.getItemCount() > 0) {
                            int pos = i;
                            int min = Math.min(pos, rv.getItemCount() - 1);
                            rv.setSelection(min);
                        }
                    }
                }
            }
        }
    }
}
