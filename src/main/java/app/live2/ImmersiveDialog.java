/*
 * Dialog base that keeps system bars hidden and paints its content card with the shared theme
 * background. When the content holds a dialog_live_panel_layout card, it stretches the window to
 * full screen, pads the root and, if needed, wraps the card's children in a vertical ScrollView.
 * onCreate applies flags and background. Every setContentView overload reruns the layout setup.
 * show() reapplies the flags on both sides of super.show() and rebuilds the background only after
 * a theme change. The cached flags, mode and theme version let repeated calls skip recomputation.
 */
package app.live2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.tvbox.osc.R;

import java.lang.reflect.Field;

import xyz.doikki.videoplayer.util.CutoutUtil;
import app.core.DrawableLoader;
import app.live.DispatchTask;
import app.live.TouchHandler;
import app.nodejs.AppSettings;
import app.nodejs.GradientTheme;

public class ImmersiveDialog extends Dialog {

    public boolean backgroundApplied;          // 背景是否已应用
    public boolean scrollWrapped;           // 内容是否已包裹 ScrollView
    /**
     * Compared with GradientTheme.changeCount in show(). A mismatch means the shared background
     * changed since the last applyBackground.
     */
    public int backgroundThemeVersion = -1;          // 记录上次应用的主题版本 (GradientTheme.themeVersion)
    /**
     * Only a mode equal to this one, together with uiFlagsCached, lets a non-forced
     * applyImmersiveFlags reuse cachedUiFlags.
     */
    public int lastUiMode = Integer.MIN_VALUE;        // 记录上次应用的 UI 模式

    // 缓存的 UI 标志
    public int cachedUiFlags;
    /**
     * Mirrors the value passed to setCanceledOnTouchOutside, since Dialog offers no public getter
     * for it.
     */
    public boolean canceledOnTouchOutside = true;

    /**
     * Becomes true only after the first full computation; until then the cache branch is never
     * taken.
     */
    public boolean uiFlagsCached;

    public ImmersiveDialog(Context context) {
        super(context, R.style.ImmersiveDialogStyle);
    }

    public ImmersiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // ==================== 核心逻辑（带缓存） ====================

    /**
     * 应用系统 UI 偏好（沉浸式隐藏），如果缓存有效则直接复用缓存的标志
     */
    public final void applyImmersiveFlags(boolean force) {
        Window window = getWindow();
        if (window == null) return;

        // 获取当前 UI 模式
        int mode = 0;
        // Any failure reading the setting leaves mode at 0, which also hides the navigation bar.
        try {
            mode = AppSettings.getInstance().getUiMode();
        } catch (Throwable ignored) {}

        // 缓存检查：如果不需要强制刷新且模式未变，直接重新应用标志（不重新计算）
        if (!force && uiFlagsCached && mode == lastUiMode) {
            // A cache hit still writes the flags to the decor view; only the recomputation is
            // skipped.
            window.getDecorView().setSystemUiVisibility(cachedUiFlags);
            return;
        }

        // 计算新的 UI 标志
        int visibility = window.getDecorView().getSystemUiVisibility();
        // 基础沉浸式标志
        int flags = visibility
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // 模式为 0 时额外隐藏导航栏
        if (mode == 0) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }

        // Existing visibility bits are kept, and the immersive bits are only added on top.
        window.getDecorView().setSystemUiVisibility(flags);

        // 更新缓存
        cachedUiFlags = flags;
        // Recording the mode lets a later non-forced call notice a mode change and recompute.
        lastUiMode = mode;
        uiFlagsCached = true;
    }

    /**
     * 调整内容布局：为当前 Dialog 的根容器添加内边距，
     * 并为卡片内容添加滚动支持。
     */
    public final void setupContentLayout() {
        // With no child under android.R.id.content, padding and gravity are skipped, but the
        // scroll-wrap step below still runs.
        ViewGroup parent = findViewById(android.R.id.content);
        if (parent != null && parent.getChildCount() != 0) {
            // 允许内容超出布局边界（关键）
            parent.setClipChildren(false);
            parent.setClipToPadding(false);

            View rootView = parent.getChildAt(0);
            // Only the panel card triggers padding and gravity changes; other layouts just lose
            // clipping on the content parent.
            View card = findViewById(R.id.dialog_live_panel_layout);
            if (card != null) {
                // 1. 为根容器添加内边距（保证卡片不在边缘）
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
                // Only a root with no padding on any side receives the margin, so padding from the
                // layout file is never overwritten.
                if (rootView.getPaddingLeft() == 0 && rootView.getPaddingTop() == 0 &&
                        rootView.getPaddingRight() == 0 && rootView.getPaddingBottom() == 0) {
                    rootView.setPadding(margin, margin, margin, margin);
                }

                // 2. 确保根容器允许子视图溢出剪切
                if (rootView instanceof ViewGroup) {
                    ((ViewGroup) rootView).setClipChildren(false);
                    ((ViewGroup) rootView).setClipToPadding(false);
                }

                // 3. 确保根容器使用合适的重力对齐（如果是 LinearLayout 且无重力，设为居中）
                if (rootView instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) rootView;
                    int gravity;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        gravity = ll.getGravity();
                    } else {
                        // This default is non-zero, so if reflection fails the centring below is
                        // skipped.
                        gravity = Gravity.START | Gravity.TOP;
                        try {
                            // 低版本没有 getGravity()，通过反射读取
                            Field gravityField = LinearLayout.class.getDeclaredField("mGravity");
                            gravityField.setAccessible(true);
                            gravity = gravityField.getInt(ll);
                        } catch (Throwable ignored) {}
                    }
                    // Only a gravity of 0 is replaced by CENTER; any other value is kept as set.
                    if (gravity == 0) {
                        ll.setGravity(Gravity.CENTER);
                    }
                }
            }
        }

        // 4. 卡片内容滚动包裹
        if (!scrollWrapped) {
            // scrollWrapped stays false while the card is missing, not a ViewGroup, or empty, so a
            // later setContentView can retry. Once it is true, this step is skipped.
            View card = findViewById(R.id.dialog_live_panel_layout);
            if (card instanceof ViewGroup) {
                ViewGroup cardGroup = (ViewGroup) card;
                if (cardGroup.getChildCount() != 0) {
                    if (shouldSkipScrollWrap(cardGroup)) {
                        scrollWrapped = true;
                    } else if (cardGroup.getChildCount() == 1 && cardGroup.getChildAt(0) instanceof ScrollView) {
                        scrollWrapped = true;
                    } else {
                        // A ScrollView anywhere among the children counts as already wrapped. The
                        // early return still installs the touch listeners.
                        for (int i = 0; i < cardGroup.getChildCount(); i++) {
                            if (cardGroup.getChildAt(i) instanceof ScrollView) {
                                scrollWrapped = true;
                                setupTouchDismiss();
                                return;
                            }
                        }

                        // 包裹 ScrollView
                        java.util.List<View> childViews = new java.util.ArrayList<>();
                        // Always taking index 0 lets the remaining children shift down, so order
                        // is kept: children A, B, C are collected as A, B, C.
                        while (cardGroup.getChildCount() > 0) {
                            View child = cardGroup.getChildAt(0);
                            cardGroup.removeViewAt(0);
                            childViews.add(child);
                        }

                        ScrollView scrollView = new ScrollView(getContext());
                        // Content keeps its natural height instead of being stretched to the
                        // viewport.
                        scrollView.setFillViewport(false);
                        scrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                        // Descendants get the first chance at focus, so D-pad focus can land on
                        // controls inside the card rather than on the scroll view.
                        scrollView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        scrollView.setClipToPadding(false);

                        LinearLayout contentLayout = new LinearLayout(getContext());
                        contentLayout.setOrientation(LinearLayout.VERTICAL);
                        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        ));
                        for (View child : childViews) {
                            contentLayout.addView(child);
                        }

                        scrollView.addView(contentLayout);

                        // Layout params must suit the card's class; the scroll view becomes a
                        // full-width child as tall as its content.
                        ViewGroup.LayoutParams lp = cardGroup instanceof LinearLayout
                                ? new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                                : new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        cardGroup.addView(scrollView, lp);
                        scrollWrapped = true;
                    }
                }
            }
        }
        setupTouchDismiss();
    }

    /**
     * 应用（或刷新）背景。
     */
    public final void applyBackground() {
        Window window = getWindow();
        if (window == null) return;

        // 找到卡片容器并设置背景
        View card = findViewById(R.id.dialog_live_panel_layout);
        if (card != null) {
            // 确保窗口背景为透明（让卡片内的背景自然显示）
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 获取缓存的背景 Drawable
            GradientDrawable cached = GradientTheme.panelBackground;
            if (cached != null) {
                // Each dialog gets its own mutated copy, so changes to one card's drawable stay
                // off the shared GradientTheme instance. Without constant state, the shared
                // instance itself is mutated and used.
                Drawable bgDrawable = cached.getConstantState() != null
                        ? cached.getConstantState().newDrawable().mutate()
                        : cached.mutate();
                card.setBackground(bgDrawable);
            } else {
                // 无缓存时使用默认 drawable
                card.setBackgroundResource(R.drawable.dialog_live_panel_bg);
            }
        } else {
            // 卡片未找到，回退到窗口背景
            GradientDrawable cached = GradientTheme.panelBackground;
            if (cached == null) {
                // The cast expects the resource to be a GradientDrawable; another drawable type
                // would throw ClassCastException.
                cached = (GradientDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.dialog_live_panel_bg);
            }
            if (cached != null) {
                Drawable bgDrawable = cached.getConstantState() != null
                        ? cached.getConstantState().newDrawable().mutate()
                        : cached.mutate();
                window.setBackgroundDrawable(bgDrawable);
            }
        }

        // 更新缓存状态
        backgroundApplied = true;
        // Lets show() detect that GradientTheme changed since this background was built.
        backgroundThemeVersion = GradientTheme.changeCount;
    }

    /**
     * Returns true, meaning the children stay unwrapped, for LiveExitDialog, horizontal
     * LinearLayouts and cards with a fixed positive height. MATCH_PARENT (-1) and WRAP_CONTENT
     * (-2) are not positive, so such cards are wrapped.
     */
    public final boolean shouldSkipScrollWrap(ViewGroup cardGroup) {
        if (this instanceof LiveExitDialog) return true;
        // 水平布局（LinearLayout orientation=0）不适合包ScrollView
        if (cardGroup instanceof LinearLayout
                && ((LinearLayout) cardGroup).getOrientation() == LinearLayout.HORIZONTAL) {
            return true;
        }
        // 卡片已设置固定高度时不包裹
        ViewGroup.LayoutParams lp = cardGroup.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return true;
        }
        return false;
    }

    /**
     * Installs one TouchHandler on both the decor view and the content root. It does nothing
     * without the panel card or a window. It runs after every layout setup and again in show(),
     * and each call replaces the previous listeners with a new handler.
     */
    public final void setupTouchDismiss() {
        View card = findViewById(R.id.dialog_live_panel_layout);
        if (card == null) return;

        // 窗口级触摸监听
        TouchHandler listener = new TouchHandler(this, card, 1);
        Window window = getWindow();
        if (window == null) return;
        View decorView = window.getDecorView();
        decorView.setOnTouchListener(listener);

        // 内容视图级：确保点击内容区域也能分发到同一监听器
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View rootChild = content.getChildAt(0);
            rootChild.setOnTouchListener(listener);
        }
    }


    // ==================== Dialog 生命周期重写 ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CutoutUtil.adaptCutoutAboveAndroidP(getContext(), true);
        super.onCreate(savedInstanceState);
        // Not forced. On first creation uiFlagsCached is still false, so the flags are computed
        // here.
        applyImmersiveFlags(false);
        applyBackground();

        // 设置窗口大小为满屏，实现"全屏背景+内部小卡片"效果
        if (findViewById(R.id.dialog_live_panel_layout) != null) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                // Both the window attributes and setLayout request MATCH_PARENT, so the window
                // covers the screen and the card sits inside it.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        canceledOnTouchOutside = cancel;
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change reruns the layout pass. The one-time ScrollView wrap inside it is
        // guarded by scrollWrapped.
        setupContentLayout();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        setupContentLayout();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupContentLayout();
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // The window stays non-focusable while super.show() attaches it, and focus is restored
            // right after. This is a known way of keeping system bars hidden as a dialog appears,
            // which is why the flags are forced both before and after.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            applyImmersiveFlags(true);
            // The background is rebuilt only if it was never applied or changeCount moved, for
            // example stored version 3 with the count now at 4.
            if (!backgroundApplied || backgroundThemeVersion != GradientTheme.changeCount) {
                applyBackground();
            }
        }
        super.show();
        if (window != null) {
            applyImmersiveFlags(true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            setupTouchDismiss();
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Posted so DispatchTask kind 9 runs on a later message-loop pass, after show()
                // has returned.
                decorView.post(new DispatchTask(this, decorView, 9));
            }
        }
    }
}
