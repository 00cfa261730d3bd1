/*
 * Runnable of UI steps for an AsrModelDialog, selected by action code; most codes forward to one
 * dialog method, and a few hold their own logic. Code 2 sizes the list to exactly five rows. Code
 * 7 loads the model catalog and queries each model's cached readiness, then reaches the UI only by
 * posting code 9, which refreshes the adapter if the dialog is still showing. Code 8 starts the
 * looping unpack bar animation, deferring through code 1 while the frame has no width yet.
 */
package app.live2;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import app.asr.AsrModelManager;
import app.asr.ModelCatalog;
import app.asr.ModelInfo;
import app.live.ChannelItemBinder;

public final class UiTask implements Runnable {
    public final AsrModelDialog owner;
    public final int action;

    public UiTask(AsrModelDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        AsrModelDialog owner = this.owner;
        int act = this.action;
        switch (act) {
            case 0: {
                owner.updateListHeight();
                return;
            }
            case 1: {
                owner.showUnpackAnimation();
                return;
            }
            case 2: {
                // Size the list to show five rows
                ViewGroup recyclerView = owner.recyclerView;
                if (recyclerView != null) {
                    // Needs at least one laid-out child to measure; with none, the height is left
                    // unchanged.
                    int count = recyclerView.getChildCount();
                    boolean hasChildren = count > 0;
                    if (hasChildren) {
                        View firstChild = recyclerView.getChildAt(0);
                        int itemHeight = firstChild.getHeight();
                        // Before layout the child height can be 0, so 37 dp is used instead.
                        if (itemHeight <= 0) {
                            Context ctx = owner.getContext();
                            float density = ctx.getResources().getDisplayMetrics().density;
                            int fallbackHeight = Math.round(37.0F * density);
                            itemHeight = fallbackHeight;
                        }
                        int divider = 0;
                        // Row pitch is measured from the top of child 0 to the top of child 1, gap
                        // included; with a single child it is estimated as item height plus 6 dp.
                        // E.g. 40 px rows with 6 px gaps give a pitch of 46 and a height of 40 +
                        // 46 * 4 = 224, room for five rows without a trailing gap.
                        if (recyclerView.getChildCount() >= 2) {
                            View secondChild = recyclerView.getChildAt(1);
                            divider = secondChild.getTop() - firstChild.getTop();
                        } else {
                            Context ctx2 = owner.getContext();
                            float density2 = ctx2.getResources().getDisplayMetrics().density;
                            int dividerHeight = Math.round(6.0f * density2);
                            divider = dividerHeight + itemHeight;
                        }
                        boolean dividerValid = divider > 0;
                        if (dividerValid) {
                            int totalHeight = itemHeight + divider * 4;
                            CustomRecyclerView list = owner.recyclerView;
                            if (list != null) {
                                boolean visible = totalHeight > 0;
                                if (visible) {
                                    list.setMaxHeight(0);
                                    ViewGroup.LayoutParams lp = list.getLayoutParams();
                                    boolean needUpdate = false;
                                    // Layout params are replaced only when they exist and the
                                    // height actually changes.
                                    if (lp != null && lp.height != totalHeight) {
                                        needUpdate = true;
                                    }
                                    if (needUpdate) {
                                        lp.height = totalHeight;
                                        list.setLayoutParams(lp);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                owner.startNextPending();
                return;
            }
            case 4: {
                owner.refreshProgress();
                return;
            }
            case 5: {
                owner.refreshList();
                owner.startNextPending();
                return;
            }
            case 6: {
                owner.scrollToSelected();
                return;
            }
            case 7: {
                try {
                    ModelCatalog.load(owner.getContext());
                    ModelInfo[] models = ModelCatalog.getModels();
                    int len = models.length;
                    int idx = 0;
                    while (idx < len) {
                        ModelInfo item = models[idx];
                        boolean hasItem = item != null;
                        if (hasItem) {
                            Context appContext = App.instance;
                            // The return value is discarded; each non-null model id is checked
                            // before the list is redrawn.
                            AsrModelManager.isReadyCached(appContext, item.id);
                        }
                        idx++;
                    }
                } catch (Throwable t) {
                    // suppress model load errors
                }
                UiTask postTask = new UiTask(owner, 9);
                AsrModelDialog.mainHandler.post(postTask);
                return;
            }
            case 8: {
                View progressFrame = owner.progressFrame;
                int parentWidth = progressFrame.getWidth();
                View unpackBar = owner.unpackBar;
                int barWidth = unpackBar.getWidth();
                boolean hasParentWidth = parentWidth > 0;
                // A zero frame width means the frame is not laid out yet; the start is deferred by
                // posting code 1 (showUnpackAnimation) to the frame.
                if (!hasParentWidth) {
                    UiTask retryTask = new UiTask(owner, 1);
                    progressFrame.post(retryTask);
                    return;
                }
                boolean hasBarWidth = barWidth > 0;
                int effectiveWidth = barWidth;
                // Bar width falls back to 56 dp, e.g. 168 px at density 3.
                if (!hasBarWidth) {
                    float ratio = unpackBar.getResources().getDisplayMetrics().density;
                    float scaledWidth = 56.0F * ratio;
                    effectiveWidth = Math.round(scaledWidth);
                }
                // The earlier animation is stopped before a new animator is created and stored in
                // progressAnimator.
                owner.stopAnimation(false);
                unpackBar.setVisibility(View.VISIBLE);
                // The bar slides from fully left of the frame (-width) to its right edge (frame
                // width) every 1400 ms at constant speed, repeating without end (-1 is
                // ValueAnimator.INFINITE).
                float startX = (float)(-effectiveWidth);
                unpackBar.setTranslationX(startX);
                float endX = (float)parentWidth;
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                    unpackBar,
                    View.TRANSLATION_X,
                    startX,
                    endX
                );
                owner.progressAnimator = animator;
                animator.setDuration(1400L);
                animator.setRepeatCount(-1);
                TimeInterpolator interpolator = new LinearInterpolator();
                animator.setInterpolator(interpolator);
                animator.start();
                return;
            }
            case 9: {
                // Posted work may arrive after dismissal, so the adapter is refreshed only while
                // the dialog is showing.
                boolean showing = owner.isShowing();
                if (showing) {
                    ChannelItemBinder adapter = owner.adapter;
                    boolean hasAdapter = adapter != null;
                    if (hasAdapter) {
                        adapter.setAnimated(true);
                        adapter.notifyDataSetChanged();
                        owner.scrollToSelected();
                        owner.refreshProgress();
                    }
                }
                return;
            }
            default: {
                // Any code without its own case refreshes the list.
                owner.refreshList();
                return;
            }
        }
    }
}
