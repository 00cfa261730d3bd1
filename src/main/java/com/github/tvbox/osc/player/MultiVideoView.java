/*
 * Arranges several VideoView windows inside an inner FrameLayout, either as a two-column grid or
 * as one enlarged window with the rest in a row beneath it, and tracks which window is selected,
 * focused and audible. addWindow inserts each window before gridOverlay, so children 0..n-1 of
 * videoContainer line up with videoViews, windowBounds and windowCount. layoutWindows computes a
 * [width, height, left, top] box per window, applies it as margins and hands the same rectangles
 * to gridOverlay as holes. In multi-screen mode the view takes touches and D-pad keys itself and
 * turns them into selectWindow calls, which mute every other window and pass playback to the
 * LivePlayActivity behind the select listener.
 */
package com.github.tvbox.osc.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.filechooser.LivePlayCallbacks;
import live.ChannelInfo;
import app.player.exo.ClickHandler;
import app.player.exo.FocusHandler;
import app.player.exo.OnWindowClickListener;
import app.player.exo.OnWindowSelectListener;
import app.player.exo.ViewRefreshTask;
import app.live2.LiveControlPanel;
import app.nodejs.ToastUtils;
import app.ui.widget.RectMaskView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import com.github.tvbox.osc.player.VideoView;

/**
 * Listens to its own key events, registered in the constructor, so D-pad navigation is handled
 * here rather than by the child windows.
 */
public class MultiVideoView extends FrameLayout implements View.OnKeyListener {

    // 状态变量
    public int windowCount = 0;
    /**
     * Index into videoViews of the active window; removeWindow shifts and clamps it so it stays in
     * range.
     */
    public int selectedIndex = 0;
    public int zoomedIndex = -1;   // -1: 网格模式, ≥0: 放大模式
    public boolean multiScreenMode = false;
    public static final int INITIAL_INDEX = 0;

    // UI 组件
    public final FrameLayout videoContainer;      // 仅包含视频窗口（不含面板）
    /**
     * Added as a direct child after videoContainer, so FrameLayout draws it above every video
     * window and above gridOverlay.
     */
    public ChannelInfo liveController;      // 面板，独立在 MultiVideoView 内
    public OnWindowClickListener windowClickListener;
    public OnWindowSelectListener windowSelectListener;
    public final ArrayList<VideoView> videoViews = new ArrayList<>();
    /**
     * Parallel to videoViews; an entry stays null until layoutWindows first runs with a non-zero
     * size.
     */
    public final ArrayList<int[]> windowBounds = new ArrayList<>();
    public final RectMaskView gridOverlay; // 用于绘制间隙遮罩

    /**
     * The constructor already assigns this field, so the create-and-add branch runs only if the
     * field has later been set to null.
     */
    public ChannelInfo getLiveController() {
        if (liveController == null) {
            liveController = new ChannelInfo(getContext());
            LayoutParams selectorParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            addView(liveController, selectorParams);
        }
        return liveController;
    }

    public MultiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化视频容器
        videoContainer = new FrameLayout(getContext());
        videoContainer.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // videoContainer is added before liveController, which keeps the panel on top of the
        // videos in drawing order.
        addView(videoContainer);

        // 初始化 gridOverlay 并加到视频容器
        gridOverlay = new RectMaskView(getContext());
        gridOverlay.holeCount = 0;
        gridOverlay.paint = new Paint();
        gridOverlay.paint.setColor(Color.BLACK);
        gridOverlay.paint.setStyle(Paint.Style.FILL);
        gridOverlay.paint.setAntiAlias(true);
        gridOverlay.setWillNotDraw(false);
        gridOverlay.setClickable(false);
        gridOverlay.setFocusable(false);
        gridOverlay.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay is the container's only child at this point, so the first addWindow inserts
        // its window at index 0 and pushes the overlay to index 1.
        videoContainer.addView(gridOverlay);

        // 初始化面板并加到顶层
        liveController = new ChannelInfo(getContext());
        addView(liveController);

        // 初始化状态
        setBackground(null);
        // Starts with a single window; D-pad keys are ignored while only one window exists.
        addWindow();
        windowCount = 1;
        selectedIndex = 0;
        for (VideoView v : videoViews) {
            v.setFocusableInTouchMode(false);
            v.focus(false);
        }
        post(new ViewRefreshTask(this, 0));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(this);
    }

    public int getSelectedIndex() { return selectedIndex;}

    public int getZoomedIndex(){ return zoomedIndex;}

    public int getWindowCount() {return windowCount;}

    public int getVideoNum() {return windowCount;}

    public void setOnWindowClickListener(OnWindowClickListener listener) {this.windowClickListener = listener;}

    public void setOnWindowSelectListener(OnWindowSelectListener listener) {this.windowSelectListener = listener;}

    /**
     * Returns null for an out-of-range index and also for a window that has not been laid out yet,
     * because addWindow stores a null placeholder.
     */
    public final int[] getWindowBounds(int index) {
        if (index >= 0 && index < windowBounds.size()) {
            return windowBounds.get(index);
        }
        return null;
    }

    // ================== 窗口管理 ==================

    public void setScreen(int screenCount) {
        // 清理旧 videoViews
        for (VideoView vv : videoViews) {
            // Each player and its render view are released before the lists are cleared, since
            // afterwards nothing references them.
            vv.release();
            vv.releaseRenderView();
        }
        videoViews.clear();
        windowBounds.clear();
        windowCount = 0;

        // 移除所有 videoView，重新 addView
        videoContainer.removeAllViews();
        // The overlay must be back in the container before addWindow runs, because addWindow
        // inserts at the overlay's index.
        videoContainer.addView(gridOverlay);

        // The argument is a side length, so setScreen(2) builds 2 × 2 = 4 windows; selection
        // returns to window 0 and zoom is cleared.
        int total = screenCount * screenCount;
        for (int i = 0; i < total; i++) {
            addWindow();
        }
        windowCount = videoViews.size();
        selectedIndex = INITIAL_INDEX;
        zoomedIndex = -1;

        // 初始化状态
        for (VideoView v : videoViews) {
            v.setFocusableInTouchMode(false);
            v.focus(false);
        }

        post(new ViewRefreshTask(this, 3));
    }

    /**
     * New windows start GONE at 100×100 in the top-left corner; layoutWindows later gives them
     * their real box and makes them VISIBLE. Audio focus is turned off on each window.
     */
    public final void addWindow() {
        VideoView vv = new VideoView(getContext());
        vv.setEnableAudioFocus(false);
        vv.setVisibility(GONE);
        vv.setOnClickListener(new ClickHandler(this, 0));
        vv.setOnFocusChangeListener(new FocusHandler(this, 0));
        vv.setFocusable(false);
        vv.setFocusableInTouchMode(false);
        vv.focus(false);

        // 初始位置（layoutWindows() 会重设）
        LayoutParams params = new LayoutParams(100, 100);
        params.leftMargin = 0;
        params.topMargin = 0;

        // 将视频窗口添加到 gridOverlay 之下（插入到 gridOverlay 索引之前）
        int insertIndex = videoContainer.indexOfChild(gridOverlay);
        videoContainer.addView(vv, insertIndex, params);

        videoViews.add(vv);
        // A null placeholder keeps windowBounds the same length as videoViews, so layoutWindows
        // can call set(i, ...) without going out of range.
        windowBounds.add(null);
        windowCount = videoViews.size();
    }

    /**
     * Removes one window and re-indexes the rest. With four windows, selection on 3 and index 1
     * removed, selectedIndex becomes 2; if index 3 is removed while selected, it is clamped from 3
     * to 2.
     */
    public final void removeWindow(int index) {
        // At least one window is always kept; the call shows a toast and returns without changing
        // anything.
        if (windowCount <= 1) {
            ToastUtils.display(2, "至少保留一个窗口");
            return;
        }
        VideoView vv = videoViews.get(index);
        if (vv!= null) {
            vv.release();
            vv.releaseRenderView();
        }
        videoContainer.removeView(vv);
        videoViews.remove(index);
        windowBounds.remove(index);
        windowCount = videoViews.size();

        // Removing the zoomed window returns to grid mode; removing a window before it shifts the
        // zoom index down by one so it still points at the same window.
        if (zoomedIndex == index) zoomedIndex = -1;
        else if (zoomedIndex > index) zoomedIndex--;

        if (selectedIndex > index) selectedIndex--;
        if (selectedIndex >= windowCount) {
            selectedIndex = windowCount - 1;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        post(new ViewRefreshTask(this, 4));  // 更新布局

        // Focus and mute are reapplied right away, so the newly selected window becomes the only
        // audible one before any refresh runs.
        if (multiScreenMode && windowCount > 0 && selectedIndex < videoViews.size()) {
            for (VideoView v : videoViews) {
                v.focus(false);
            }
            focusWindow(selectedIndex);

            for (int i = 0; i < videoViews.size(); i++) {
                videoViews.get(i).setMute(i != selectedIndex);
            }
        }
    }

    /**
     * Focus goes only to the matching index; an out-of-range index leaves every window unfocused.
     */
    public final void focusWindow(int index) {
        for (int i = 0; i < videoViews.size(); i++) {
            videoViews.get(i).focus(i == index);
        }
    }

    /**
     * 切换当前激活窗口。
     * @param index 目标窗口索引
     * @return 新激活的 VideoView；索引越界时返回 null
     */
    public final VideoView selectWindow(int index) {
        // Switches the active window. Focus is cleared first, and the window is highlighted only
        // in multi-screen mode, but muting every other window happens in both modes.
        if (index < 0 || index >= videoViews.size()) return null;
        clearFocus();
        VideoView nextVideoView = videoViews.get(index);
        if (multiScreenMode) {
            nextVideoView.focus(true);
        }
        for (int i = 0; i < videoViews.size(); i++) {
            videoViews.get(i).setMute(i != index);
        }

        this.selectedIndex = index;

        if (windowSelectListener != null) {
            // The select listener must be a LivePlayCallbacks or this cast throws. The activity's
            // previous window is passed to cleanupFor only when it differs from the new one, so
            // reselecting the current window does not clean it up before playForIndex.
            LivePlayActivity activity = ((LivePlayCallbacks) windowSelectListener).activity;
            if (nextVideoView != null) {
                VideoView currentVideoView = activity.currentVideoView;
                if (currentVideoView != null) {
                    if (currentVideoView != nextVideoView) {
                        activity.cleanupFor(currentVideoView);
                    }
                }
                activity.currentVideoView = nextVideoView;
                activity.initPlayerConfigAsync();
                activity.playForIndex(index);
                activity.enterFilm(activity.currentVideoView);
                activity.hideChannelInfo();
                // The control panel is reshown only if it was already showing, so switching
                // windows does not open it on its own.
                LiveControlPanel controlPanel = LivePlayActivity.controlPanel;
                if (controlPanel != null && controlPanel.isPanelShowing()) {
                    activity.showControlPanel();
                }
            }

        }
        return nextVideoView;
    }

    /**
     * Only resets the highlight flag on each window; super.clearFocus is not called, so Android's
     * own focus on this view is left as it is.
     */
    @Override
    public final void clearFocus() {
        for (VideoView vv : videoViews) vv.focus(false);
    }

    // ================== 布局逻辑 ==================

    public final void layoutWindows() {
        // Nothing is computed before the view has a size; with zero width or height a refresh task
        // tagged 5 is posted and the layout is tried again later.
        if (windowCount == 0 || videoContainer.getChildCount() == 0) return;
        int totalWidth = getWidth();
        int totalHeight = getHeight();
        if (totalWidth == 0 || totalHeight == 0) {
            post(new ViewRefreshTask(this, 5));
            return;
        }

        // A zoom index is ignored while there is only one window, which always fills the whole
        // view.
        boolean isZoomed = (zoomedIndex != -1 && windowCount > 1);

        int[][] bounds = new int[windowCount][4];

        if (windowCount == 1) {
            bounds[0][0] = totalWidth;
            bounds[0][1] = totalHeight;
            bounds[0][2] = 0;
            bounds[0][3] = 0;
        } else if (isZoomed) {
            // Enlarged layout, traced for 1920×1080 with four windows: main height is (int)(1080 ×
            // 0.66) = 712, width is (int)(712 × 16/9) = 1265, and it is centred at left 327, top
            // 0.
            int mainHeight = (int)(totalHeight * 0.66f);
            int mainWidth  = (int)(mainHeight * 16f / 9f);
            if (mainWidth > totalWidth) {
                mainHeight = (int)(totalWidth * 9f / 16f);
                mainWidth  = totalWidth;
            }
            int mainLeft = (totalWidth - mainWidth) / 2;
            int mainTop  = 0;

            int s = 10;
            int smallCount = windowCount - 1;
            int smallWidth, smallHeight;

            // With three or more small windows the row spans the full width. For the example:
            // (1920 − 20) / 3 = 633 wide, 356 high, which fits the 358 px left under the main
            // window, giving x = 0 and y = 723.
            if (smallCount >= 3) {
                smallWidth = (totalWidth - s * (smallCount - 1)) / smallCount;
                smallHeight = (int)(smallWidth * 9f / 16f);
                int avail   = totalHeight - mainHeight - s;
                if (smallHeight > avail) {
                    smallHeight = avail;
                    smallWidth = (int)(smallHeight * 16f / 9f);
                }
                int totalSmallWidth = smallWidth * smallCount + s * (smallCount - 1);
                int x = (totalWidth - totalSmallWidth) / 2;
                int y = (mainHeight + s) + (avail - smallHeight) / 2;
                bounds[zoomedIndex] = new int[]{mainWidth, mainHeight, mainLeft, mainTop};
                int col = 0;
                for (int i = 0; i < windowCount; i++) {
                    if (i == zoomedIndex) continue;
                    bounds[i] = new int[]{smallWidth, smallHeight, x + col * (smallWidth + s), y};
                    col++;
                }
            } else {
                // With one or two small windows the row is limited to 90% of the main width. For
                // two windows at 1920×1080: one small window of 1138 × 640, cut to the 358 px
                // available, giving 636 × 358 at x 642, y 722.
                smallWidth = (int)(mainWidth * 0.9f) - s * (smallCount - 1);
                smallWidth /= smallCount;
                smallHeight = (int)(smallWidth * 9f / 16f);
                int avail   = totalHeight - mainHeight - s;
                if (smallHeight > avail) {
                    smallHeight = avail;
                    smallWidth = (int)(smallHeight * 16f / 9f);
                }
                int totalSmallWidth = smallWidth * smallCount + s * (smallCount - 1);
                int x = (totalWidth - totalSmallWidth) / 2;
                int y = (mainHeight + s) + (avail - smallHeight) / 2;
                bounds[zoomedIndex] = new int[]{mainWidth, mainHeight, mainLeft, mainTop};
                int col = 0;
                for (int i = 0; i < windowCount; i++) {
                    if (i == zoomedIndex) continue;
                    bounds[i] = new int[]{smallWidth, smallHeight, x + col * (smallWidth + s), y};
                    col++;
                }
            }
        } else {
            // Two windows sit side by side in one row; any other count uses two columns, with cell
            // height sized for two rows and windows placed row by row from i / cols and i % cols.
            int cols = (windowCount == 2) ? 2 : 2;
            int rows = (windowCount == 2) ? 1 : 2;
            int s = 10;
            // Cells are 16:9 and shrink to fit the width. Four windows at 1920×1080 give height
            // 535 and width 951 (below the 955 limit), so window 3 is placed at 965, 545. Two
            // windows are limited by width: 955 × 537 at y 271.
            int cellHeight = (totalHeight - s * (rows - 1)) / rows;
            int cellWidth = (int)(cellHeight * 16f / 9f);
            int maxCellWidth = (totalWidth - s * (cols - 1)) / cols;
            if (cellWidth > maxCellWidth) {
                cellHeight = (int)(maxCellWidth * 9f / 16f);
                cellWidth = maxCellWidth;
            }
            int totalGridWidth  = cellWidth * cols + s * (cols - 1);
            int totalGridHeight = cellHeight * rows + s * (rows - 1);
            int startX = (windowCount == 2) ? ((totalWidth - totalGridWidth) / 2) : ((totalWidth - totalGridWidth) / 2);
            int startY = (windowCount == 2) ? ((totalHeight - totalGridHeight) / 2) : ((totalHeight - totalGridHeight) / 2);

            for (int i = 0; i < windowCount; i++) {
                int row = i / cols;
                int col = i % cols;
                int x   = startX + col * (cellWidth + s);
                int y   = startY + row * (cellHeight + s);
                bounds[i] = new int[]{cellWidth, cellHeight, x, y};
            }
        }

        // ✅ 应用布局参数（跳过 gridOverlay）
        RectF[] holes = new RectF[windowCount];
        for (int i = 0; i < windowCount; i++) {
            // Bounds are saved before the child-count check, so windowBounds is still updated even
            // when the loop stops early.
            windowBounds.set(i, bounds[i]);
            if (i >= videoContainer.getChildCount()) break;
            View child = videoContainer.getChildAt(i);
            if (child == null || child == gridOverlay) continue;
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.width = bounds[i][0];
            params.height = bounds[i][1];
            params.leftMargin = bounds[i][2];
            params.topMargin = bounds[i][3];
            child.setLayoutParams(params);

            float left   = params.leftMargin;
            float top    = params.topMargin;
            float right  = left + params.width;
            float bottom = top  + params.height;

            // Each window's rectangle is also passed to gridOverlay as a hole, so the mask covers
            // only the gaps between windows.
            holes[i] = new RectF(left, top, right, bottom);
            if (child.getVisibility() != VISIBLE) {
                child.setVisibility(VISIBLE);
            }
        }

        // 刷新遮罩
        gridOverlay.holes = holes;
        gridOverlay.holeCount = windowCount;
        gridOverlay.invalidate();
        // Moving the overlay to the last child index keeps it drawn above the windows and leaves
        // windows at indices 0..n-1.
        gridOverlay.bringToFront();
        // 视频窗口焦点设置
        if (multiScreenMode && windowCount > 0) {
            if (selectedIndex < videoViews.size()) {
                for (VideoView vv : videoViews) {
                    vv.focus(false);
                }
                focusWindow(selectedIndex);
                for (int i = 0; i < videoViews.size(); i++) {
                    videoViews.get(i).setMute(i != selectedIndex);
                }
            }
        } else {
            for (VideoView vv : videoViews) {
                vv.focus(false);
            }
        }
        // 可聚焦性（与当前 multiScreenMode 一致）
        boolean allowFocusable = multiScreenMode;
        for (VideoView vv : videoViews) {
            vv.setFocusableInTouchMode(allowFocusable);
            if (!allowFocusable) {
                vv.focus(false);
            }
        }
        videoContainer.requestLayout();
    }

    // ================== 多屏模式控制 ==================

    public void setMultiScreenMode(boolean enabled) {
        // Turning the mode on always resets the selection to window 0 and mutes the others.
        // Turning it off unmutes every window, clears zoom and posts a refresh tagged 2.
        this.multiScreenMode = enabled;

        if (enabled) {
            for (VideoView vv : videoViews) vv.setFocusableInTouchMode(true);
            for (VideoView vv : videoViews) vv.focus(false);
            // 激活当前选中 + 静音
            if (!videoViews.isEmpty()) {
                selectedIndex = 0;
                focusWindow(selectedIndex);
                for (int i = 0; i < videoViews.size(); i++) {
                    videoViews.get(i).setMute(i != selectedIndex);
                }
            }
        } else {
            for (VideoView vv : videoViews) {
                vv.focus(false);
                vv.setFocusableInTouchMode(false);
                vv.setMute(false);
            }
            zoomedIndex = -1;
            post(new ViewRefreshTask(this, 2));
        }
    }

    // ================== 遥控器 & 触屏事件处理 ==================

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 多屏模式下拦截所有触摸事件，由本视图处理
        return multiScreenMode;
    }

    /**
     * Only ACTION_DOWN in multi-screen mode is handled; ENTER, CENTER and MENU ask the click
     * listener, which must be a LivePlayCallbacks, to show the selector for the current window.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (!multiScreenMode) return false;
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (windowClickListener != null) {
                        ((LivePlayCallbacks) windowClickListener).showWindowSelector(selectedIndex);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (windowCount == 1) {
                        return false;
                    }
                    int newIndex = selectedIndex;
                    int zIdx = zoomedIndex; // -1 未放大
                    // In zoomed mode UP jumps from the row to the enlarged window, and DOWN from
                    // the enlarged window goes to the lowest other index. LEFT and RIGHT move
                    // along the row skipping the enlarged window and stay in place at either end.
                    if (zIdx != -1) {      // 放大模式
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (selectedIndex != zIdx) newIndex = zIdx; else break;
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (selectedIndex == zIdx) {
                                    for (int i = 0; i < windowCount; i++) {
                                        if (i != zoomedIndex) { newIndex = i; break; }
                                    }
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (selectedIndex != zIdx) {
                                    for (int i = selectedIndex - 1; i >= 0; i--) {
                                        if (i != zoomedIndex) { newIndex = i; break; }
                                    }
                                } else break;
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (selectedIndex != zIdx) {
                                    for (int i = selectedIndex + 1; i < windowCount; i++) {
                                        if (i != zoomedIndex) { newIndex = i; break; }
                                    }
                                } else break;
                                break;
                        }
                    } else {
                        // In the grid, odd indices are in the right column: LEFT moves from odd to
                        // even, RIGHT from even to odd if that window exists, and UP/DOWN move by
                        // two. From index 1 of 3, DOWN gives 3, which is not below 3, so nothing
                        // moves.
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (selectedIndex % 2 > 0) newIndex--; break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (selectedIndex % 2 < 1 && newIndex + 1 < windowCount)
                                    newIndex++; break;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (newIndex >= 2) newIndex -= 2; break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (windowCount > 2 && newIndex + 2 < windowCount) newIndex += 2; break;
                        }
                    }
                    // If the index did not change, control falls through to default and the method
                    // returns false, so the key passes on to other handlers.
                    if (newIndex != selectedIndex) {
                        selectWindow(newIndex);
                        return true;
                    }
                default:;
            }
        }
        return false; // 其他按键事件继续冒泡
    }

    /**
     * A refresh tagged 1 is posted only when the view's bounds actually change.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            post(new ViewRefreshTask(this, 1));
        }
    }

    /**
     * In multi-screen mode onInterceptTouchEvent takes every touch, so the events reach this
     * method instead of the windows. On ACTION_DOWN the windows are hit-tested against their
     * margins plus measured size, and the first match gets performClick, which runs the
     * ClickHandler set in addWindow.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!multiScreenMode) {
            // 非多屏模式下，正常交给父类处理
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // ✅ 多屏模式下，手动命中测试
            float x = event.getX();
            float y = event.getY();

            int clickedIndex = -1;
            for (int i = 0; i < videoContainer.getChildCount(); i++) {
                // Only children below windowCount are tested, which skips the overlay kept at the
                // last index.
                if (i >= windowCount) break;

                View child = videoContainer.getChildAt(i);
                if (child == null) continue;

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                int left = params.leftMargin;
                int top = params.topMargin;
                int right = left + child.getWidth();
                int bottom = top + child.getHeight();

                if (x >= left && x <= right && y >= top && y <= bottom) {
                    clickedIndex = i;
                    break;
                }
            }

            // ✅ 触发点击相应窗口（依赖已注册的 ClickHandler）
            if (clickedIndex != -1 && clickedIndex < videoViews.size()) {
                VideoView target = videoViews.get(clickedIndex);
                if (target != null) {
                    target.performClick(); // 触发已注册的 OnClickListener
                    return true; // ✅ 消费本次事件，不往父类继续传播
                }
            }
        }

        return super.onTouchEvent(event); // 不是窗口点击则正常处理
    }

}
