/*
 * Hosts the live player's control panel: it inflates one layout, keeps references to its views,
 * and shows them in a full-width, transparent PopupWindow over the player. show() sizes and places
 * the window differently for landscape (full height and focusable) and portrait (aligned to the
 * video area and not focusable). The visibility and layout helpers then pick which buttons appear
 * from the activity's landscape, fullscreen, lock and multi-screen state. Seeking runs from D-pad
 * keys or the rewind/forward buttons through stepSeek, which builds a clamped target in
 * seekPosition, to applySeek, which plays a built URL in replay or time-shift mode and calls
 * seekTo otherwise. Most actions end with scheduleHide, which restarts a 10-second hide timer.
 */
package app.live2;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.dispatch.TaskRunner;
import app.live.DispatchTask;
import app.live.PlayerConfig;
import app.livetv.LiveItem;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;
import app.nodejs.ScreenMetrics;
import app.nodejs.ToastUtils;
import app.ui.widget.SeekBarCallback;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.SmoothSeekBar;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.util.PlayerUtils;

// 直播控制面板 - 负责操作面板的显示、隐藏、样式更新和操作处理，支持横竖屏两套布局
public final class LiveControlPanel implements SeekBarCallback, View.OnKeyListener, View.OnClickListener, View.OnLongClickListener {

    // 面板显示状态标志 true=可见 false=隐藏
    public boolean panelShowing;

    // 弹窗实例 承载控制面板视图
    public final PopupWindow popupWindow;

    // 所属直播播放页面实例 用于获取播放器、配置等数据
    public final LivePlayActivity activity;

    // 频道菜单面板实例
    public LiveChannelPanel menuPanel;

    // 控制面板根布局视图 所有子视图的父容器
    public View rootView;
    // 顶部容器 点击时关闭面板
    public LinearLayout topBar;
    /**
     * Header row: show() makes it visible, and refreshControls hides it in portrait while the
     * screen is locked.
     */
    public View headerView;
    /**
     * Main controls row: show() pads it on both sides, and refreshControls toggles it for the lock
     * state only when the layout has no bottomBar.
     */
    public LinearLayout controlsLayout;
    /**
     * Row that holds the text buttons. show() makes it visible in landscape and hides it in
     * portrait; updateVisibility shows it again only in portrait fullscreen while unlocked.
     */
    public LinearLayout infoLayout;
    /**
     * Typed as a plain View. Both layout methods apply HorizontalScrollView settings only after an
     * instanceof check, so another view type still gets its width and weight changes.
     */
    public View scrollView;
    /**
     * Weighted filler: layoutControls gives it weight 1 whenever the EPG row does not take the
     * spare width, and layoutPortraitControls hides it with weight 0.
     */
    public View extraView;
    /**
     * Spacer that both layout methods collapse to zero width and, in layoutControls, also to zero
     * weight.
     */
    public View spacerStart;
    /**
     * Collapsed together with spacerStart; no method in this class gives it any width.
     */
    public View spacerEnd;
    // 进度条视图（SmoothSeekBar 类型） 用于显示和拖动时间进度
    public SmoothSeekBar seekBar;
    /**
     * Shows the seek position: an absolute time (startTime plus offset) in time-shift mode and in
     * replay time mode 0, otherwise an elapsed time formatted from milliseconds.
     */
    public TextView timeText;
    /**
     * Looked up in inflateViews; this class never writes to it.
     */
    public TextView durationText;
    /**
     * EPG row. In landscape, layoutControls lets it absorb the row's spare width through weight 1
     * while it is visible.
     */
    public LinearLayout lineInfoLayout;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the panel; scheduleHide queues the hide task here.
     */
    public final Handler handler = new Handler();
    /**
     * Filled from currentLine.id in show() and coloured with LivePlayActivity.channelNameColor, or
     * white when that value is 0.
     */
    public TextView channelName;
    /**
     * Shows currentLine.position as text.
     */
    public TextView channelIndex;
    // 回看时显示节目名称的文本视图
    public static TextView epgNameView;
    // 回看时显示节目时间的文本视图
    public static TextView epgTimeView;
    /**
     * A click cycles a value in the range 0 to 7 through multiVideoHelper and shows the resulting
     * label.
     */
    public TextView decoderText;
    /**
     * A click cycles the scale mode through the range 0 to 6; multi-screen, landscape and portrait
     * each keep their own source for the current value.
     */
    public TextView aspectText;
    /**
     * A click steps the speed through configured ranges, and a long click resets it to 1.0.
     */
    public TextView speedText;
    // 屏幕方向按钮视图 点击切换横竖屏
    public TextView orientationButton;
    // 频道列表菜单按钮视图 点击弹出频道列表面板
    public TextView menuButton;
    // 底部菜单按钮视图 点击弹出频道列表面板
    public View bottomMenuButton;
    /**
     * Every method here that touches this view hides it.
     */
    public View hintView;
    // 线路按钮文本视图 当有多条源路线时显示 支持点击切换
    public TextView lineText;
    // 播放/暂停按钮视图（ImageView 类型） 用于切换视频播放和暂停状态
    public ImageView playPauseButton;
    /**
     * Rewind and forward each move a single 10-second step per click, the same as their bottom-bar
     * twins.
     */
    public ImageView rewindButton;
    public ImageView forwardButton;
    /**
     * Bottom-bar copies of the play, rewind and forward buttons; onClick handles each pair in the
     * same branch.
     */
    public ImageView bottomPlayPauseButton;
    public ImageView bottomRewindButton;
    public ImageView bottomForwardButton;
    // 锁屏/旋转/全屏按钮所在的控制栏
    public View controlBar;
    /**
     * Bottom area whose bottom padding updateBottomPadding sets. When it exists, refreshControls
     * hides it under lock instead of controlsLayout.
     */
    public View bottomBar;
    /**
     * Lock toggle; updateControlBar switches its icon by the activity's lock state.
     */
    public ImageView lockButton;
    /**
     * updateControlBar shows or hides this button's parent container, not the button itself.
     */
    public ImageView rotateButton;
    /**
     * Shown through its parent only while unlocked in portrait; its icon switches between expand
     * and collapse by fullscreen state.
     */
    public ImageView fullscreenButton;

    // 当前显示的线路/频道数据对象
    public LiveItem currentLine;

    // 标记用户是否正在拖动进度条 true=正在拖动 false=未拖动
    public static boolean seeking;

    // 拖动时记录的目标进度位置（单位：秒） 用于计算实际跳转位置
    public long seekPosition;

    // 拖动步进值（单位：秒） 控制一次快进/快退的秒数 默认 10 秒
    public static long seekStep = 10;

    // 上次按键的键码值 用于判断是快进还是快退（KEYCODE_DPAD_RIGHT/KEYCODE_DPAD_LEFT）
    public int lastKeyCode;

    // 当前播放速率 1.0 表示正常速度 范围可通过 AppSettings 配置
    public float playbackSpeed = 1.0F;

    /**
     * Static EPG texts that show() copies into the EPG views in landscape replay; nothing in this
     * class assigns them, so they stay empty unless set elsewhere.
     */
    public static String epgTimeText = "";
    public static String epgNameText = "";

    // 隐藏控制面板的延迟任务 由 scheduleHide 在 10 秒后执行
    public final TaskRunner hideControlsTask = new TaskRunner(this, 20);

    // 构造方法 入参：所属直播播放页面实例 activity 不能为 null
    public LiveControlPanel(LivePlayActivity activity) {

        // 保存所属页面引用
        this.activity = activity;

        // 创建控制面板根布局
        View contentView = inflateViews();

        // The views are inflated before the window exists, so the fields already hold views when
        // bindListeners runs below; bindListeners skips any view the layout lacks.
        popupWindow = new PopupWindow(activity);

        // 设置弹窗内容视图
        popupWindow.setContentView(contentView);

        // 设置弹窗高度为全屏
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹窗宽度为全屏
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹窗透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 绑定所有点击和按键监听器
        bindListeners();

        // 设置进度条的高亮颜色和进度颜色
        if (seekBar != null && activity != null) {
            // 将进度条高亮色设为当前窗口主题色
            seekBar.setPlaybackColors(activity.getThemeColor());
        }

        // 刷新播放/暂停按钮的图标
        updatePlayPauseIcon();
    }

    // 将视图宽度收起为 0
    public static void collapseView(View view) {

        // Null views and views without layout params are left untouched, because there are no
        // params to edit.
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // Only the width changes; height and any LinearLayout weight stay as they were, which is
        // why layoutControls also zeroes the spacers' weight.
        layoutParams.width = 0;
        view.setLayoutParams(layoutParams);
    }

    // 将视图宽高设为占满父布局
    public static void matchParent(View view) {

        // Null views are skipped with no effect.
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // A view without params gets plain ViewGroup.LayoutParams. Existing params are edited
            // in place, so subclass fields such as margins and weight survive.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // setLayoutParams is called even on the edited object so the view requests a new layout.
        view.setLayoutParams(layoutParams);
    }

    // 刷新播放/暂停图标：根据当前播放状态切换播放和暂停图标
    public final void updatePlayPauseIcon() {

        // 播放中显示暂停图标，暂停中显示播放图标
        int res = (activity.getPlayer() != null && activity.getPlayer().isPlaying())
                ? R.drawable.tv_pause
                : R.drawable.tv_start;

        // Both play buttons get the same icon. With no player, the start icon is shown.
        if (playPauseButton != null) {
            playPauseButton.setImageResource(res);
        }

        if (bottomPlayPauseButton != null) {
            bottomPlayPauseButton.setImageResource(res);
        }
    }

    // 线路按钮显示格式化：根据 show 参数显示或隐藏
    public final void updateLineButton(boolean show) {

        // 线路视图未初始化时直接返回
        if (lineText == null) {
            // Without the line view there is nothing to update.
            return;
        }

        // 隐藏直接返回
        if (!show) {

            // Hiding ignores currentLine entirely.
            lineText.setVisibility(View.GONE);
            return;
        }

        // 获取当前直播线路数据
        LiveItem ch = currentLine;

        // 未设置则从 FocusHandler 获取
        if (ch == null) {

            // Falls back to the focus handler's current source when no line is stored on the panel
            // yet.
            FocusHandler focusHandler = LivePlayActivity.focusHandler;

            if (focusHandler != null) {
                ch = focusHandler.currentSource;
            }
        }

        // 有多条线路时显示按钮
        if (ch != null && ch.sources != null && ch.sources.size() > 1) {

            // 显示按钮
            lineText.setVisibility(View.VISIBLE);

            // 显示彩色背景
            lineText.setBackgroundResource(R.drawable.tv_control_background);

            // 构建显示文本
            int index = ch.sourceIndex + 1;
            // sourceIndex is zero-based, so the second of three sources (sourceIndex 1) reads as
            // 线路 2/3.
            int total = Math.max(1, ch.sources.size());
            lineText.setText("线路 " + index + "/" + total);

            // Returning here skips the GONE below, which covers missing lines and lines with zero
            // or one source.
            return;
        }

        // 单条线路隐藏按钮
        lineText.setVisibility(View.GONE);
    }

    // 绑定所有控件的点击和按键监听器
    public final void bindListeners() {

        // 顶部容器点击
        if (topBar != null) {
            // findViewById returns null for ids the layout lacks, so every binding is guarded;
            // onClick later tells the views apart by comparing them with these fields.
            topBar.setOnClickListener(this);
        }

        // 播放速度按钮
        if (speedText != null) {
            speedText.setOnClickListener(this);
            // Only the speed button gets a long-click listener; onLongClick resets the speed when
            // the id matches.
            speedText.setOnLongClickListener(this);
        }

        // 屏幕方向按钮
        if (orientationButton != null) {
            orientationButton.setOnClickListener(this);
        }

        // 频道列表菜单
        if (menuButton != null) {
            menuButton.setOnClickListener(this);
        }

        // 解码按钮
        if (decoderText != null) {
            decoderText.setOnClickListener(this);
        }

        // 画面比例按钮
        if (aspectText != null) {
            aspectText.setOnClickListener(this);
        }

        // 播放/暂停按钮
        if (playPauseButton != null) {

            playPauseButton.setOnClickListener(this);
        }

        // 快退按钮
        if (rewindButton != null) {

            rewindButton.setOnClickListener(this);
        }

        // 快进按钮
        if (forwardButton != null) {
            forwardButton.setOnClickListener(this);
        }

        if (bottomPlayPauseButton != null) {
            bottomPlayPauseButton.setOnClickListener(this);
        }

        if (bottomRewindButton != null) {
            bottomRewindButton.setOnClickListener(this);
        }

        if (bottomForwardButton != null) {
            bottomForwardButton.setOnClickListener(this);
        }

        if (bottomMenuButton != null) {
            bottomMenuButton.setOnClickListener(this);
        }

        // 线路按钮监听器
        if (lineText != null) {
            lineText.setOnClickListener(this);
        }

        if (lockButton != null) {
            lockButton.setOnClickListener(this);
        }

        if (rotateButton != null) {
            rotateButton.setOnClickListener(this);
        }

        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
        }

        // 进度条绑定拖动和按键监听
        if (seekBar != null) {

            // The panel receives the seek bar's progress callbacks and its key events; onKey
            // consumes every key event it is given.
            seekBar.setOnSeekChangeListener(this);
            seekBar.setOnKeyListener(this);
        }
    }

    // 横屏布局：隐藏解码/比例/线路按钮 只显示速度按钮
    public final void showLiveLayout() {

        // 页面未初始化时直接返回
        if (activity == null) {

            // Without an activity nothing changes.
            return;
        }

        // 横屏模式才执行切换
        if (activity.isLandscape()) {

            // In landscape only the speed button stays visible among the text buttons; the line
            // button is hidden even for a line with several sources.
            if (decoderText != null) {
                decoderText.setVisibility(View.GONE);
            }

            if (aspectText != null) {
                aspectText.setVisibility(View.GONE);
            }

            if (lineText != null) {
                lineText.setVisibility(View.GONE);
            }

            // 显示速度按钮
            if (speedText != null) {
                speedText.setVisibility(View.VISIBLE);
            }

            // Runs the landscape layout pass, then sets the landscape bottom padding of 24dp.
            layoutControls(false);
            updateBottomPadding();
        }
    }

    /**
     * Sets the shared seeking flag and restarts the hide timer; stepSeek only works while seeking
     * is true.
     */
    @Override
    public final void onDismiss() {

        seeking = true;

        scheduleHide();
    }

    // 按锁屏状态刷新面板各区域的显示
    public final void refreshControls() {

        // Without an activity nothing is refreshed.
        LivePlayActivity act = activity;
        if (act == null) {
            return;
        }

        // 横屏只刷新控制栏
        if (act.isLandscape()) {
            // In landscape only the control bar pass runs, and it hides the bar there.
            updateControlBar();
            return;
        }

        // In portrait, panelShowing follows the lock state: while locked the panel counts as not
        // showing even though its window may still be up.
        boolean locked = act.isLocked();
        panelShowing = !locked;

        if (headerView != null) {
            headerView.setVisibility(locked ? View.GONE : View.VISIBLE);
        }

        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }

        // bottomBar takes precedence; controlsLayout is toggled only when the layout has no bottom
        // bar.
        if (bottomBar != null) {
            bottomBar.setVisibility(locked ? View.GONE : View.VISIBLE);
        } else if (controlsLayout != null) {
            controlsLayout.setVisibility(locked ? View.GONE : View.VISIBLE);
        }

        if (locked) {

            // 锁屏时隐藏全部控制按钮
            if (infoLayout != null) {
                infoLayout.setVisibility(View.GONE);
            }
            if (decoderText != null) {
                decoderText.setVisibility(View.GONE);
            }
            if (aspectText != null) {
                aspectText.setVisibility(View.GONE);
            }
            if (speedText != null) {
                speedText.setVisibility(View.GONE);
            }
            if (lineText != null) {
                lineText.setVisibility(View.GONE);
            }
        } else {
            // When unlocked, updateVisibility decides, and it shows the text buttons only in
            // fullscreen.
            updateVisibility();
        }

        // The control bar is refreshed after visibility so the lock icon and button groups match
        // the new state; then the activity refreshes its own UI.
        updateControlBar();
        act.refreshUi();
    }

    /**
     * Applies the seek bar's progress in seconds, split by mode the same way applySeek splits
     * seekPosition, and clears seeking so stepSeek does nothing until a key or button sets it
     * again.
     */
    @Override
    public final void onSeekBarBound(SmoothSeekBar seekBar) {

        seeking = false;

        // 获取时间模式
        int timeMode = AppSettings.getInstance().getTimeMode();

        // 回看模式
        if (PlayerConfig.replayMode) {

            // playMode is a static label on the activity; each branch sets it to the current mode.
            LivePlayActivity.playMode = "回看";

            // Time mode 0 treats progress as seconds after FocusHandler.startTime and replays by
            // URL. For example, with startTime 1000 and endTime 4600, progress 1200 plays from
            // 2200, and progress 3600 or more plays from 4600.
            if (timeMode == 0) {

                // 进度是否超过总时长
                boolean exceedsTotal = seekBar.getProgress() >= FocusHandler.endTime - FocusHandler.startTime;

                // 超出总时长跳转结束时间 否则跳转到选中时间点
                String url = exceedsTotal
                        ? HashUtils.buildPlayUrl(currentLine, FocusHandler.endTime, true)
                        : HashUtils.buildPlayUrl(currentLine, seekBar.getProgress() + FocusHandler.startTime, true);

                // 更新播放进度并播放
                FocusHandler.progress = seekBar.getProgress();
                // The offset is stored before playback so a later stepSeek in time mode 0
                // continues from it.
                activity.playUrl(url);

            } else {

                // 直接跳转到指定时间点
                long num = seekBar.getProgress() * 1000L;

                // Progress is in seconds and is scaled to milliseconds for seekTo, so 90 becomes
                // 90000.
                if (activity.player != null) {
                    activity.player.seekTo(num);

                    // 用户主动拖动：建立“期望进度”并开启自动校正检查
                    if (activity.seekArmed) {
                        activity.seekTargetMs = num;
                        activity.seekBaseMs = num;
                        activity.resetSeekCheck();
                        activity.seekHandler.removeCallbacks(activity.seekCheckTask);
                        for (long delay : LivePlayActivity.seekDelays) {
                            activity.seekHandler.postDelayed(activity.seekCheckTask, delay);
                        }
                    }
                }
            }

        } else if (activity.supportsTimeShift()) {

            // Time shift always replays by URL at startTime plus the offset, with the last flag
            // false, unlike replay; lastUpdateTime keeps the offset for stepSeek.
            LivePlayActivity.playMode = "时移";

            String url = HashUtils.buildPlayUrl(currentLine, seekBar.getProgress() + FocusHandler.startTime, false);

            FocusHandler.lastUpdateTime = seekBar.getProgress();
            activity.playUrl(url);

        } else {

            // 直播模式：播放器直接 seek 到指定进度
            long num = seekBar.getProgress() * 1000L;

            // Same millisecond seek and armed-check scheduling as the replay branch for other time
            // modes.
            if (activity.player != null) {
                activity.player.seekTo(num);

                // 用户主动拖动：建立"期望进度"并开启自动校正检查
                if (activity.seekArmed) {
                    activity.seekTargetMs = num;
                    activity.seekBaseMs = num;
                    activity.resetSeekCheck();
                    activity.seekHandler.removeCallbacks(activity.seekCheckTask);
                    for (long delay : LivePlayActivity.seekDelays) {
                        activity.seekHandler.postDelayed(activity.seekCheckTask, delay);
                    }
                }
            }

            // In live mode the label is set after the seek.
            LivePlayActivity.playMode = "直播";
        }

        // 多屏模式下刷新该窗口视频
        if (activity.isMultiScreen() && activity.player != null) {

            // In multi-screen mode the active window's video is refreshed after any of the three
            // paths.
            activity.refreshVideo(activity.player);
        }

        // Every path ends by restarting the hide timer.
        scheduleHide();
    }

    /**
     * Updates the time text while the bar changes, using the same mode split as onSeekBarBound;
     * the event's fields are read as a, b and c.
     */
    @Override
    public final void onSeekBarChanged(androidx.appcompat.widget.a_2 seekBarChangeType) {

        // The handler acts only when the event's b field is true; otherwise nothing changes,
        // including the hide timer.
        if (!seekBarChangeType.b) {

            return;
        }

        // 获取时间模式
        int timeMode = AppSettings.getInstance().getTimeMode();

        // 回看模式
        if (PlayerConfig.replayMode) {

            if (timeMode == 0) {

                // 显示当前时间点
                if (timeText != null) {
                    // Time mode 0 shows a plus startTime as a formatted time and resets the bar's
                    // maximum to endTime minus startTime.
                    timeText.setText(HashUtils.formatTime(seekBarChangeType.a + FocusHandler.startTime));
                }

                ((SmoothSeekBar) seekBarChangeType.c).setMax(FocusHandler.endTime - FocusHandler.startTime);

            } else {

                // 显示已播放时间
                if (timeText != null) {

                    // The a value is multiplied by 1000 before formatting, as in the live branch.
                    timeText.setText(PlayerUtils.stringForTime(seekBarChangeType.a * 1000));
                }
            }

        } else if (activity.supportsTimeShift()) {

            if (timeText != null) {
                // Time shift shows the same absolute time and resets the same maximum as replay
                // time mode 0.
                timeText.setText(HashUtils.formatTime(seekBarChangeType.a + FocusHandler.startTime));
            }

            ((SmoothSeekBar) seekBarChangeType.c).setMax(FocusHandler.endTime - FocusHandler.startTime);

        } else {

            // 直播模式
            if (timeText != null) {
                // Live mode only updates the text; the bar's maximum is left alone.
                timeText.setText(PlayerUtils.stringForTime(seekBarChangeType.a * 1000));
            }
        }

        // Each handled change postpones hiding, so the panel stays up while the user drags.
        scheduleHide();
    }

    // 按钮自适应布局 入参：portrait true=非横屏布局 false=横屏布局
    public final void layoutControls(boolean portrait) {

        // 获取页面上下文
        BaseActivity ctx = activity;

        // 定义三种尺寸常量
        int buttonMargin = dp(8);
        // Sizes in pixels at the current density; at density 2.0 the margin, padding and vertical
        // padding come to 16, 20 and 12 px.
        int buttonPadding = dp(10);
        int buttonPaddingV = dp(6);

        // 所有需要设置的文本视图
        TextView[] allTextViews = {
                decoderText, lineText, aspectText, speedText, orientationButton, menuButton
        };

        // 字体大小：固定 17dp
        float fontSize = 17f;

        // 第一轮遍历：设置所有文本视图的样式
        for (TextView tv : allTextViews) {

            // 跳过未初始化的控件
            if (tv == null) {

                // Buttons missing from the layout are skipped in both passes.
                continue;
            }

            // 设置背景和对齐
            tv.setBackgroundResource(R.drawable.tv_control_background);
            // Minimum sizes are zeroed so each button shrinks to its text plus padding; a single
            // line with an end ellipsis keeps long labels from wrapping.
            tv.setGravity(Gravity.CENTER);
            tv.setMinWidth(0);
            tv.setMinimumWidth(0);
            tv.setMinHeight(0);
            tv.setMinimumHeight(0);
            tv.setSingleLine(true);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setPaddingRelative(buttonPadding, buttonPaddingV, buttonPadding, buttonPaddingV);

            // 设置字体大小
            SubtitleUtil.setTextSizeDp(tv, ctx, fontSize);

            // 获取布局参数
            ViewGroup.LayoutParams lp = tv.getLayoutParams();

            // LinearLayout 类型布局参数：固定宽高
            if (lp instanceof LinearLayout.LayoutParams) {
                // Wrap sizing with weight 0 undoes the equal-width weights that
                // layoutPortraitControls applies, so leaving portrait fullscreen restores natural
                // widths.
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                llp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                llp.weight = 0f;
                // The margin is cleared here and set again in the second pass, which only looks at
                // visible buttons.
                llp.setMarginStart(0);
                tv.setLayoutParams(llp);

            } else if (lp != null) {

                // Other params types only get wrap sizing, because they have no weight or margin
                // to reset.
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setLayoutParams(lp);
            }
        }

        // 第二轮遍历：设置可见按钮之间的间距
        boolean isFirstVisible = true;

        // Margins go only between visible buttons. After showLiveLayout hides the decoder, line
        // and aspect buttons, speedText is the first visible one and gets margin 0.
        for (TextView tv : allTextViews) {

            // GONE buttons do not count, so the first visible button never gets a leading margin.
            if (tv == null || tv.getVisibility() == View.GONE) {
                continue;
            }

            ViewGroup.LayoutParams lp = tv.getLayoutParams();

            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                // 第一个按钮无左边距 其余按钮有左边距
                llp.setMarginStart(isFirstVisible ? 0 : buttonMargin);
                tv.setLayoutParams(llp);
            }

            // Cleared after the first visible button, so every later visible button gets
            // buttonMargin.
            isFirstVisible = false;
        }

        if (hintView != null) {
            // The hint view is hidden on every layout pass.
            hintView.setVisibility(View.GONE);
        }

        // 始终收起占位 spacer
        collapseView(spacerStart);
        // collapseView only sets the width, so the weight is also cleared below; a leftover weight
        // would still give the spacer spare space in a LinearLayout.
        collapseView(spacerEnd);
        if (spacerStart != null) {
            ViewGroup.LayoutParams sp = spacerStart.getLayoutParams();
            if (sp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sp;
                lp.width = 0;
                lp.weight = 0f;
                spacerStart.setLayoutParams(lp);
            }
        }
        if (spacerEnd != null) {
            ViewGroup.LayoutParams sp = spacerEnd.getLayoutParams();
            if (sp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sp;
                lp.width = 0;
                lp.weight = 0f;
                spacerEnd.setLayoutParams(lp);
            }
        }

        // 横屏且线路信息可见时 线路信息占满剩余宽度
        boolean showLineInfo = !portrait && lineInfoLayout != null
                && lineInfoLayout.getVisibility() == View.VISIBLE;

        // In landscape, width 0 with weight 1 makes the visible EPG row absorb the spare width; in
        // every other case it wraps its content with weight 0.
        if (lineInfoLayout != null) {
            ViewGroup.LayoutParams lp = lineInfoLayout.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                if (showLineInfo) {
                    llp.width = 0;
                    llp.weight = 1f;
                } else {
                    llp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    llp.weight = 0f;
                }
                lineInfoLayout.setLayoutParams(llp);
            }
        }

        // extraView is the complement of the EPG row. In portrait, or in landscape without the EPG
        // row, it takes weight 1; otherwise it is hidden, so when both use LinearLayout params
        // exactly one of them carries the weight.
        boolean showSpacerEnd = portrait || !showLineInfo;
        if (extraView != null) {
            extraView.setVisibility(showSpacerEnd ? View.VISIBLE : View.GONE);
            ViewGroup.LayoutParams sp = extraView.getLayoutParams();
            if (sp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sp;
                lp.width = 0;
                lp.weight = showSpacerEnd ? 1f : 0f;
                extraView.setLayoutParams(lp);
            }
        }

        if (infoLayout != null) {
            // Portrait uses the dp_32 dimension and landscape the dp_16 dimension for the side
            // padding; top and bottom padding are kept.
            int horizontalPadding = ctx.getResources().getDimensionPixelSize(portrait ? R.dimen.dp_32 : R.dimen.dp_16);
            infoLayout.setPaddingRelative(horizontalPadding, infoLayout.getPaddingTop(), horizontalPadding, infoLayout.getPaddingBottom());
            infoLayout.setClipToPadding(true);
        }

        // The scroll view wraps its content with weight 0 and no viewport fill, the opposite of
        // the portrait fullscreen layout.
        if (scrollView != null) {
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                llp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                llp.weight = 0f;
                scrollView.setLayoutParams(llp);
            }
            if (scrollView instanceof HorizontalScrollView) {
                HorizontalScrollView hsv = (HorizontalScrollView) scrollView;
                hsv.setFillViewport(false);
                // 清除 ScrollView 自身内边距
                hsv.setPaddingRelative(0, 0, 0, 0);
                hsv.setClipToPadding(true);
                // The scroll view's side padding is removed, and an action is posted on it so it
                // runs after this layout pass.
                hsv.post(new ActionRunnable(hsv, 6));
            }
        }

        // 按钮容器：父布局为 FrameLayout 时使用 FrameLayout 布局参数
        View btnContent = infoLayout != null ? infoLayout.findViewById(R.id.tv_btn_content) : null;
        // The button container is looked up inside infoLayout; its side padding is cleared and its
        // vertical padding kept.
        if (btnContent != null) {
            btnContent.setPadding(0, btnContent.getPaddingTop(), 0, btnContent.getPaddingBottom());
            ViewGroup.LayoutParams cp = btnContent.getLayoutParams();
            // A FrameLayout parent needs FrameLayout params, so new wrap-sized params replace the
            // old ones, dropping any gravity or margins they held.
            if (cp instanceof FrameLayout.LayoutParams || btnContent.getParent() instanceof FrameLayout) {
                btnContent.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (cp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) cp;
                clp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                clp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                clp.weight = 0f;
                btnContent.setLayoutParams(clp);
            }
            // The button container's children are centred vertically in both layout methods.
            if (btnContent instanceof LinearLayout) {
                ((LinearLayout) btnContent).setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }

    // 竖屏全屏布局：按钮等宽排列
    public final void layoutPortraitControls() {

        // 获取页面上下文
        BaseActivity ctx = activity;

        // 定义三种尺寸常量
        int buttonMargin = dp(6);
        // At density 3.0 the margin, padding and vertical padding come to 18, 12 and 24 px.
        int buttonPadding = dp(4);
        int buttonPaddingV = dp(8);

        // 所有需要控制的文本视图
        TextView[] allTextViews = {
                decoderText, lineText, aspectText, speedText
        };

        // 字体大小: 16
        float fontSize = 16f;

        // 第一轮遍历: 设置所有文本视图的样式和布局参数
        for (TextView tv : allTextViews) {

            // 跳过未初始化控件
            if (tv == null) {
                // Only these four buttons take part; the orientation and menu buttons are left as
                // they are.
                continue;
            }

            // 强制背景和对齐
            tv.setBackgroundResource(R.drawable.tv_control_background);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);

            // 设置内边距
            tv.setPaddingRelative(buttonPadding, buttonPaddingV, buttonPadding, buttonPaddingV);

            // 设置字体大小
            SubtitleUtil.setTextSizeDp(tv, ctx, fontSize);

            // 获取布局参数
            ViewGroup.LayoutParams lp = tv.getLayoutParams();

            // Width 0 with weight 1 splits the row equally among the visible buttons; GONE buttons
            // take no share, so three visible buttons each get a third of the width, less margins.
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                // 高度自适应
                llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // 宽度0. 通过 weight 分配占满空间
                llp.width = 0;
                // 等分比例
                llp.weight = 1f;
                // 清除左边距
                llp.setMarginStart(0);
                tv.setLayoutParams(llp);
            }
        }

        // 第二轮遍历: 设置可见按钮之间的间距
        boolean isFirst = true;

        // The same margin pass as in layoutControls, using the smaller portrait margin.
        for (TextView tv : allTextViews) {

            if (tv == null || tv.getVisibility() == View.GONE) {
                continue;
            }

            ViewGroup.LayoutParams lp = tv.getLayoutParams();

            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                // 除第一个外都加左边距
                llp.setMarginStart(isFirst ? 0 : buttonMargin);
                tv.setLayoutParams(lp);
            }
            isFirst = false;
        }

        // 隐藏额外空间占位并重置权重
        if (extraView != null) {

            // The filler is hidden and its weight zeroed, so the spare width goes to the scroll
            // view and the equally weighted buttons.
            extraView.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = extraView.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                llp.width = 0;
                llp.weight = 0f;
                extraView.setLayoutParams(llp);
            }
        }

        if (infoLayout != null) {
            // 取 12dp 与 @dimen/dp_32 中的较大值作为左右边距
            int h = Math.max(dp(12), ctx.getResources().getDimensionPixelSize(R.dimen.dp_32));
            infoLayout.setPaddingRelative(h, infoLayout.getPaddingTop(), h, infoLayout.getPaddingBottom());
        }

        // The scroll view takes the whole row through weight 1, and fillViewport stretches its
        // child to the viewport width, which lets the weighted buttons inside spread out.
        if (scrollView != null) {
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                llp.width = 0;
                llp.weight = 1f;
                scrollView.setLayoutParams(llp);
            }
            if (scrollView instanceof HorizontalScrollView) {
                HorizontalScrollView hsv = (HorizontalScrollView) scrollView;
                // 填满视口
                hsv.setFillViewport(true);
                // 取消内边距
                hsv.setPaddingRelative(0, 0, 0, 0);
            }
        }

        View btnContent = infoLayout != null ? infoLayout.findViewById(R.id.tv_btn_content) : null;
        // The button container matches its parent's width so the equal weights are measured
        // against the full row.
        if (btnContent != null) {
            ViewGroup.LayoutParams cp = btnContent.getLayoutParams();
            if (cp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) cp;
                clp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                clp.weight = 0f;
                btnContent.setLayoutParams(clp);
            } else if (cp != null) {
                cp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                btnContent.setLayoutParams(cp);
            }
            if (btnContent instanceof LinearLayout) {
                ((LinearLayout) btnContent).setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        // 左右占位 spacer 直接收起
        collapseView(spacerStart);
        // The spacers are collapsed last, after all the weight changes; here their weight is left
        // as it is.
        collapseView(spacerEnd);
    }

    // 计算并设置底部控制栏的内边距 横屏 24dp 竖屏全屏 28dp 其余为 0
    public final void updateBottomPadding() {

        // 控制栏未初始化时直接返回
        if (bottomBar == null || activity == null) {

            // With no bottom bar or no activity nothing changes. Otherwise, at density 2.0, the
            // bottom padding becomes 48 px in landscape, 56 px in portrait fullscreen and 0 in
            // windowed portrait, and the other sides keep their padding.
            return;
        }

        // 横屏用 24dp 竖屏全屏用 28dp
        int paddingBottom = activity.isLandscape() ? dp(24)
                : (activity.isFullscreenMode() ? dp(28) : 0);

        // 设置控制栏底部内边距
        bottomBar.setPaddingRelative(bottomBar.getPaddingStart(), bottomBar.getPaddingTop(), bottomBar.getPaddingEnd(), paddingBottom);
    }

    // 隐藏控制面板 入参：hideMenu true=同时隐藏频道列表面板 false=保留频道面板
    public final void hidePanel(boolean hideMenu) {

        // 设置面板隐藏标志
        panelShowing = false;

        // 同时隐藏频道列表面板
        if (hideMenu && menuPanel != null) {

            // The channel panel is closed quietly, and only when the caller asks for it.
            menuPanel.dismissQuietly();
        }

        // 关闭 PopupWindow
        if (popupWindow != null && popupWindow.isShowing()) {

            // The flag is cleared before the window closes, so code reacting to the dismissal
            // already sees the panel as hidden.
            popupWindow.dismiss();
        }

        // 横屏时不执行后续逻辑
        if (activity != null && !activity.isLandscape()) {

            // 页面刷新 UI
            activity.hideToolbars();
            // In portrait the activity's toolbars are hidden and its UI refreshed after the
            // dismissal.
            activity.refreshUi();

            // 非全屏模式且频道面板不可见时则更新控制显示
            if (!hideMenu && !activity.isFullscreenMode() && (menuPanel == null || !menuPanel.isShowing())) {

                // 竖屏非全屏模式下隐藏控制栏
                activity.setControlsVisible(false);
            }
        }
    }

    // dp 转像素 入参：dp 值 返回四舍五入后的像素值
    public final int dp(int dp) {
        // Uses the current display density, so the results change with the configuration; 12dp at
        // density 2.75 gives 33 px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    // 步进进度 按住左右方向键时累加
    public final void stepSeek() {

        // 不在拖动状态时直接返回
        if (!seeking) {
            // Does nothing unless a key or button has set seeking; applySeek clears it again.
            return;
        }

        // 本次使用当前步进值 步进值 +2 下次按键快进/快退更多秒
        long step = seekStep;
        // The step grows by 2 seconds per call until applySeek resets it to 10. Three right
        // presses in live mode from 100 s give 110, 122 and 136, because each call starts from the
        // progress the previous one stored.
        seekStep = step + 2;

        // 进度值
        long progress = 0;

        // 获取时间模式
        int timeMode = AppSettings.getInstance().getTimeMode();

        // 回看模式
        if (PlayerConfig.replayMode) {

            if (timeMode == 0) {
                // Replay time mode 0 reads the stored offset instead of the bar, and the new value
                // is written back below so repeated steps add up.
                progress = FocusHandler.progress;

            } else {

                // Other replay time modes read the bar, which setProgress updates at the end of
                // each step.
                progress = seekBar.getProgress();
            }

        } else if (activity.supportsTimeShift()) {

            // 时移模式
            progress = FocusHandler.lastUpdateTime;

        } else {

            // 直播模式：seekBar 直接反映当前进度
            progress = seekBar.getProgress();
        }

        // 进度条最大值(总时长 秒)
        long maxValue = seekBar.getMax();

        // 根据键码判断进度动作 右键=快进(+) 左键=快退(-)
        long newPosition = lastKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? progress + step : progress - step;

        // 时间值约束在 0 到 maxValue 之间
        seekPosition = Math.max(0, Math.min(newPosition, maxValue));

        // 回看模式
        if (PlayerConfig.replayMode) {

            // 更新时间文本显示
            if (timeText != null) {

                // seekPosition has already been clamped to the range 0 to max, so rewinding 10 s
                // from 4 s gives 0 rather than -6.
                if (timeMode == 0) {

                    // The display adds startTime back to show an absolute time, while
                    // FocusHandler.progress keeps only the offset.
                    timeText.setText(HashUtils.formatTime(seekPosition + FocusHandler.startTime));

                    // 回看模式同步 progress
                    FocusHandler.progress = seekPosition;

                } else {

                    // Cast to int milliseconds for formatting; 3600 s becomes 3600000.
                    timeText.setText(PlayerUtils.stringForTime((int) (seekPosition * 1000)));
                }
            }

        } else if (activity.supportsTimeShift()) {

            // 时移模式：显示绝对时间 = startTime + 偏移
            if (timeText != null) {

                // Time shift shows the absolute time and stores the offset in lastUpdateTime, the
                // value its next step starts from.
                timeText.setText(HashUtils.formatTime(seekPosition + FocusHandler.startTime));
            }

            // 时移模式同步 lastUpdateTime
            FocusHandler.lastUpdateTime = seekPosition;

        } else {

            // 直播模式：显示相对时间
            if (timeText != null) {

                // Live mode shows the elapsed time only; the bar itself carries the accumulated
                // value.
                timeText.setText(PlayerUtils.stringForTime((int) (seekPosition * 1000)));
            }
        }

        // 更新进度条位置
        seekBar.setProgress(seekPosition);
    }

    // 创建控制面板根布局 收集控件引用 返回构建完成的根视图
    public final View inflateViews() {

        // 加载布局并获取根视图
        rootView = LayoutInflater.from(activity).inflate(R.layout.tv_control_panel, null, false);
        // Inflated with a null parent, so the root's layout attributes from XML are not applied;
        // show() later gives the root and the top bar match-parent params.
        topBar = rootView.findViewById(R.id.tv_player_top_left);

        headerView = rootView.findViewById(R.id.tv_header);
        controlsLayout = rootView.findViewById(R.id.tv_controls);
        infoLayout = rootView.findViewById(R.id.tv_info);
        scrollView = rootView.findViewById(R.id.tv_scroll);
        extraView = rootView.findViewById(R.id.tv_extra);
        spacerStart = rootView.findViewById(R.id.tv_spacer_start);
        spacerEnd = rootView.findViewById(R.id.tv_spacer_end);

        timeText = rootView.findViewById(R.id.tv_time);
        seekBar = rootView.findViewById(R.id.tv_seek);
        durationText = rootView.findViewById(R.id.tv_duration);
        lineInfoLayout = rootView.findViewById(R.id.tv_line_info);

        channelName = rootView.findViewById(R.id.tv_channel_name);
        channelIndex = rootView.findViewById(R.id.tv_channel_index);
        // These static fields are replaced on each inflation, so they point at the views of the
        // most recently built panel.
        epgNameView = rootView.findViewById(R.id.tv_epg_name);
        epgTimeView = rootView.findViewById(R.id.tv_epg_time);

        decoderText = rootView.findViewById(R.id.tv_decoder_text);
        aspectText = rootView.findViewById(R.id.tv_aspect_text);
        speedText = rootView.findViewById(R.id.tv_speed_text);
        orientationButton = rootView.findViewById(R.id.tv_orientation);
        menuButton = rootView.findViewById(R.id.tv_menu);
        bottomMenuButton = rootView.findViewById(R.id.tv_bottom_menu);
        hintView = rootView.findViewById(R.id.tv_hint);

        lineText = rootView.findViewById(R.id.tv_line_text);

        playPauseButton = rootView.findViewById(R.id.tv_play_pause);
        rewindButton = rootView.findViewById(R.id.tv_rewind);
        forwardButton = rootView.findViewById(R.id.tv_forward);

        bottomPlayPauseButton = rootView.findViewById(R.id.tv_bottom_play_pause);
        bottomRewindButton = rootView.findViewById(R.id.tv_bottom_rewind);
        bottomForwardButton = rootView.findViewById(R.id.tv_bottom_forward);

        controlBar = rootView.findViewById(R.id.tv_control_bar);
        bottomBar = rootView.findViewById(R.id.tv_bottom);

        lockButton = rootView.findViewById(R.id.tv_lock);
        rotateButton = rootView.findViewById(R.id.tv_rotate);
        fullscreenButton = rootView.findViewById(R.id.tv_fullscreen);

        // Returns the root view for the constructor or rebuildView to set as the popup content.
        return rootView;
    }

    // 返回控制面板是否正在显示
    public final boolean isPanelShowing() {

        // Reports the window state, which can differ from panelShowing: in landscape, or in
        // portrait while locked, panelShowing stays false while the window is up.
        return popupWindow != null && popupWindow.isShowing();
    }

    // 重建控制面板视图(创建新视图 重新绑定监听 恢复之前的显示状态)
    public final void rebuildView() {

        // 获取页面上下文
        LivePlayActivity act = activity;

        try {
            // Reading resources dereferences act first, so a null activity jumps to the outer
            // catch before any state changes.
            act.getResources();

            // 记录当前是否正显示
            boolean wasShowing = isPanelShowing();

            // 记录竖屏时频道列表面板是否正显示
            boolean wasMenuShowing = menuPanel != null && menuPanel.isVisibleNow() && !act.isLandscape();
            // The old channel panel is closed and dropped so toggleMenu builds a new one; errors
            // while closing are ignored. wasMenuShowing, taken before this, reopens the menu at
            // the end, but only if it was showing in portrait.
            if (menuPanel != null) {
                try {
                    if (menuPanel.isVisibleNow()) {
                        menuPanel.dismissQuietly();
                    }
                } catch (Throwable ignored) {
                }

                menuPanel = null;
            }

            // 创建全新的控制面板视图
            View newView = inflateViews();

            // 更新弹窗内容视图
            if (popupWindow != null) {

                // 重新设置弹窗内容视图
                popupWindow.setContentView(newView);
            }

            // 重新绑定所有控件的监听器
            bindListeners();

            // 重新设置进度条颜色
            if (seekBar != null && activity != null) {

                // 将进度条高亮色设为当前页面主题色
                seekBar.setPlaybackColors(activity.getThemeColor());
            }

            // 刷新播放/暂停按钮图标
            updatePlayPauseIcon();

            // 尝试重新显示面板
            try {

                // 如果原先面板处于显示状态
                if (wasShowing) {

                    // 显示面板
                    show();

                } else {

                    // A hidden panel still gets a layout pass for its new views: equal widths in
                    // portrait fullscreen, otherwise layoutControls with portrait set whenever the
                    // screen is not landscape.
                    if (!act.isLandscape() && act.isFullscreenMode()) {

                        // 竖屏全屏模式 应用竖屏布局
                        layoutPortraitControls();

                    } else {

                        // 竖屏非全屏模式 or 横屏
                        layoutControls(!act.isLandscape());
                    }
                }

            } catch (Throwable ignored) {
            }

            // 如果原先频道列表面板处于显示状态
            if (wasMenuShowing) {

                // 显示频道列表
                toggleMenu();
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * Dispatches by comparing v with the view fields; each matching branch returns, and clicks on
     * any other view do nothing. rebuildView binds again after replacing the fields, so the
     * comparisons match the current views.
     */
    @Override
    public final void onClick(View v) {

        // 播放页面实例
        LivePlayActivity act = activity;

        // 顶部容器点击：关闭面板
        if (v == topBar) {

            // Same close sequence as hidePanel(false), except that the toolbars are not hidden.
            panelShowing = false;

            if (popupWindow != null && popupWindow.isShowing()) {

                popupWindow.dismiss();
            }

            // 页面刷新 UI
            if (act != null && !act.isLandscape()) {

                act.refreshUi();

                // 竖屏非全屏模式下
                if (!act.isFullscreenMode()) {

                    // 频道面板未显示时隐藏控制栏
                    if (menuPanel == null || !menuPanel.isShowing()) {

                        act.setControlsVisible(false);
                    }
                }
            }

            return;
        }

        if (v == lockButton) {

            // With no controller the toggle is skipped, but the panel is still refreshed and the
            // timer restarted below.
            BaseVideoController controller = act.controller;

            if (controller != null) {

                // 当前是否锁屏中
                boolean locked = controller.isLocked();

                // 取反锁屏状态
                act.controller.setLocked(!locked);

                // 更新锁屏状态
                act.updateLockState();

                // 更新控制
                act.updateControls();

                // 显示短提示
                ToastUtils.display(2, !locked ? "已锁屏" : "已解锁");

                LiveControlPanel panel;
                // locked holds the state from before the toggle, so the toast and the else branch
                // treat !locked as "just locked".
                if (!act.isLandscape() && (panel = LivePlayActivity.controlPanel) != null && panel.isPanelShowing()) {

                    // 面板显示中 刷新其内部状态
                    LivePlayActivity.controlPanel.refreshControls();

                } else if (!locked) {

                    // 刚锁屏时刷新 UI
                    act.refreshUi();
                }
            }

            // 刷新控制面板显示状态
            refreshControls();

            // 延迟隐藏控制面板
            scheduleHide();

            // refreshControls above reapplies the lock state to this panel's views before the
            // timer restarts.
            return;
        }

        if (v == rotateButton) {

            // 多屏模式下不允许切换竖屏
            if (act.isMultiScreen()) {

                // 多屏模式下旋转提示
                ToastUtils.display(2, "多屏模式下请保持横屏");

                // Multi-screen mode refuses to rotate and only shows a toast.
                return;
            }

            // 横屏切竖屏 竖屏切横屏
            act.setRequestedOrientation(act.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            // The sensor variants are requested, so the device may still flip between the two
            // directions of the chosen orientation.
            return;
        }

        if (v == fullscreenButton) {

            // 横屏模式下不允许切换全屏状态
            if (act.isLandscape()) {

                // The fullscreen toggle applies to portrait only.
                return;
            }

            // 切换后的全屏状态
            boolean newState = !act.isFullscreenMode();

            // 控制面板显示标志 隐藏
            panelShowing = false;

            // 如果有弹窗且正在显示
            if (popupWindow != null && popupWindow.isShowing()) {

                // 隐藏弹窗
                popupWindow.dismiss();
            }

            // 刷新页面
            act.refreshUi();

            // 切换全屏模式并刷新视图
            act.setFullscreenMode(newState);

            // The panel is dismissed before the mode changes; nothing in this branch reopens it.
            return;
        }

        if (v == playPauseButton || v == bottomPlayPauseButton) {

            // 锁屏状态下不响应播放/暂停
            if (act.isLocked()) {

                // A locked screen ignores play and pause.
                return;
            }

            // 播放页面实例
            LivePlayActivity act2 = activity;

            // 播放器播放中执行暂停
            if (act2.getPlayer().isPlaying()) {

                // 暂停播放
                act2.getPlayer().pause();

            } else {

                // 继续播放
                act2.getPlayer().start();
            }

            // 刷新播放/暂停按钮图标
            updatePlayPauseIcon();

            // The icon refresh follows the toggle so both play buttons show the new state.
            return;
        }

        // A click is a single step: seeking is set so stepSeek runs, then applySeek commits and
        // resets seekStep to 10, so each click moves exactly 10 seconds.
        if (v == rewindButton || v == bottomRewindButton) {

            // 锁屏状态下不响应快退
            if (act.isLocked()) {

                return;
            }

            // 设置拖动动作标记
            seeking = true;

            // 设置按键动作左键 快退
            lastKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;

            // 步进进度
            stepSeek();

            // 应用新的进度
            applySeek();

            return;
        }

        if (v == forwardButton || v == bottomForwardButton) {

            // 锁屏状态下不响应快进
            if (act.isLocked()) {

                return;
            }

            // Mirrors the rewind branch in the forward direction.
            seeking = true;
            lastKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            stepSeek();
            applySeek();
            return;
        }

        // Three ranges each use their own step, and at speedMax or above the speed wraps to
        // speedDefault. With a low step of 0.25, for example, 0.5 becomes 0.75.
        if (v == speedText) {

            // 按所在区间的步进值调整播放速度 超过上限恢复默认速度
            if (playbackSpeed < 1.0F) {
                // < 1倍 慢速播放区间
                playbackSpeed += AppSettings.getInstance().speedStepLow;

            } else if (playbackSpeed < AppSettings.getInstance().speedThreshold) {
                playbackSpeed += AppSettings.getInstance().speedStepMid;

            } else if (playbackSpeed < AppSettings.getInstance().speedMax) {
                playbackSpeed += AppSettings.getInstance().speedStepHigh;

            } else {
                // The wrap uses the configured default, while resetSpeed uses a fixed 1.0.
                playbackSpeed = AppSettings.getInstance().speedDefault;
            }

            // 播放器实例
            act.getPlayer().setSpeed(playbackSpeed);

            // 显示播放速度
            speedText.setText(formatSpeed(playbackSpeed));

            // 更新布局
            updateLayoutAfterChange();

            // 保存播放倍速
            AppSettings.getInstance().saveSetting(Float.valueOf(playbackSpeed), "GET_VIDEO_SPEED");

            // 推迟隐藏控制面板
            scheduleHide();

            // Saved under the GET_VIDEO_SPEED key, the same key resetSpeed uses.
            return;
        }

        if (v == orientationButton) {

            // 多屏模式下不允许切换竖屏
            if (act.isMultiScreen()) {

                // 多屏模式下旋转提示
                ToastUtils.display(2, "多屏模式下请保持横屏");

                // The same multi-screen refusal as the rotate button.
                return;
            }

            // 切换锁定方向
            act.setRequestedOrientation(act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            // Unlike the rotate button, the choice here comes from the resources' configuration
            // rather than act.isLandscape().
            return;
        }

        if (v == menuButton || v == bottomMenuButton) {

            // 打开频道列表
            toggleMenu();

            // Both menu buttons share toggleMenu, which in landscape closes this panel instead of
            // opening a list.
            return;
        }

        if (v == lineText) {

            // 切换线路
            act.prepareSourceSwitch();

            // 从焦点处理器同步当前线路
            FocusHandler focusHandler = LivePlayActivity.focusHandler;
            // prepareSourceSwitch runs first so the focus handler's current source already
            // reflects the switch; without a focus handler the stored line is kept.
            this.currentLine = focusHandler != null ? focusHandler.currentSource : this.currentLine;

            // 更新线路按钮
            updateLineButton(true);

            // 线路按钮仍不可见时显示默认文本
            if (lineText != null && lineText.getVisibility() != View.VISIBLE) {

                // The fallback label keeps the button visible after a click even when
                // updateLineButton hid it for a single-source line.
                lineText.setVisibility(View.VISIBLE);
                lineText.setText("线路");
            }

            // 更新布局
            updateLayoutAfterChange();

            // 开始倒计时隐藏
            scheduleHide();

            return;
        }

        if (v == decoderText) {

            // 没有初始化多屏视频帮助类
            if (LivePlayActivity.multiVideoHelper == null) {
                // Without multiVideoHelper the click does nothing and the timer is not restarted.
                return;
            }

            // 当前播放器 (多屏独立设置 vs 跟随全局)
            int currentPl;
            // In multi-screen mode the player's own value is used; a negative value falls back to
            // the same value used outside multi-screen.
            if (act.isMultiScreen() && act.getPlayer() != null) {
                currentPl = act.getPlayer().getMultiVideoPL();
                if (currentPl < 0) {
                    currentPl = com.bumptech.glide.c_2.c;
                }
            } else {
                currentPl = com.bumptech.glide.c_2.c;
            }

            // 非法值使用默认值 然后在 0 到 7 之间循环切换下一个
            int nextPl = ((currentPl < 0 || currentPl > 7 ? com.bumptech.glide.c_2.b : currentPl) + 1) % 8;

            // Values cycle through 0 to 7, so 3 becomes 4 and 7 becomes 0; a current value outside
            // that range is first replaced by a fallback.
            LivePlayActivity.multiVideoHelper.setMultiVideoPL(nextPl);

            // 显示当前播放器名
            decoderText.setText(com.bumptech.glide.c_2.D());

            // 更新布局
            updateLayoutAfterChange();

            // 开始倒计时隐藏
            scheduleHide();

            return;
        }

        if (v == aspectText) {

            // 没有初始化多屏视频帮助类
            if (LivePlayActivity.multiVideoHelper == null) {
                // Like the decoder button, nothing happens without multiVideoHelper.
                return;
            }

            // 在 0 到 6 之间循环切换下一个画面比例
            if (act.isMultiScreen() && act.getPlayer() != null) {

                // 多屏模式 独立的比例设置
                int multiVideoSC = act.getPlayer().getMultiVideoSC();
                // A negative per-window scale falls back to the activity's scale mode; the cycle
                // has seven values, so 6 becomes 0.
                int nextScale = ((multiVideoSC < 0 ? act.getScaleMode() : multiVideoSC) + 1) % 7;
                LivePlayActivity.multiVideoHelper.setMultiVideoSC(nextScale);
                aspectText.setText(com.bumptech.glide.c_2.C());

            } else if (act.isLandscape()) {

                // 横屏模式 基于当前比例切换
                act.lastSourceIndex = -1;
                // lastSourceIndex is set to -1 so the next portrait click starts from 0 and
                // selects 1.
                int nextScale = (act.getScaleMode() + 1) % 7;
                LivePlayActivity.multiVideoHelper.setMultiVideoSC(nextScale);
                com.bumptech.glide.c_2.e_3 = nextScale;
                aspectText.setText(com.bumptech.glide.c_2.C());

            } else {

                // 竖屏模式 基于 lastSourceIndex 切换
                int current = act.lastSourceIndex;
                // Portrait keeps its own value in lastSourceIndex: -1 becomes 1, 5 becomes 6 and 6
                // becomes 0.
                int nextScale = ((current >= 0 ? current : 0) + 1) % 7;
                act.lastSourceIndex = nextScale;
                LivePlayActivity.multiVideoHelper.setMultiVideoSC(nextScale);
                com.bumptech.glide.c_2.e_3 = nextScale;
                aspectText.setText(com.bumptech.glide.c_2.C());
            }

            // 更新布局
            updateLayoutAfterChange();

            // 开始倒计时隐藏
            scheduleHide();

            // Every aspect path ends with a relayout and a timer restart.
            return;
        }
    }

    /**
     * Returns true for every event, so default focus movement and key handling never run for a
     * view using this listener; focus moves are done by hand below.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        // 进度条拖动时的按键处理
        if (v == seekBar) {

            // Held keys repeat as further ACTION_DOWN events, so holding left or right calls
            // stepSeek again and again with a growing step.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                switch (keyCode) {

                    // Left and right start or continue a seek and enlarge the thumb until the key
                    // is released.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        // 进入拖动动作
                        seeking = true;

                        // 设置按键动作
                        lastKeyCode = keyCode;

                        // 步进
                        stepSeek();

                        // 启用放大缩略图
                        seekBar.setThumbEnlarged(true);
                        break;

                    // Centre and Enter toggle playback the same way as the play button.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:

                        // 播放页面实例
                        LivePlayActivity act = activity;

                        // 播放器播放中执行暂停
                        if (act.getPlayer().isPlaying()) {

                            // 暂停播放
                            act.getPlayer().pause();

                        } else {

                            // 继续播放
                            act.getPlayer().start();
                        }

                        // 刷新播放/暂停按钮图标
                        updatePlayPauseIcon();
                        break;

                    // In landscape the up key is consumed with no action.
                    case KeyEvent.KEYCODE_DPAD_UP:

                        // 向上方向键：横屏不处理 竖屏打开频道列表
                        if (!activity.isLandscape()) {
                            toggleMenu();
                        }
                        break;

                    // Down moves focus to the decoder button when it is visible, otherwise to the
                    // speed button.
                    case KeyEvent.KEYCODE_DPAD_DOWN:

                        // 向下方向键：焦点移到解码按钮 或 速度按钮
                        if (decoderText.getVisibility() == View.VISIBLE) {
                            decoderText.requestFocus();
                        } else {
                            speedText.requestFocus();
                        }
                        break;

                }

            } else if (event.getAction() == KeyEvent.ACTION_UP) {

                // 如果之前启用了拖动
                if (seeking) {

                    // 判断是否左右方向触发的动作
                    boolean isValidKey = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;

                    // The seek is committed on key release, so a held key adds up steps and seeks
                    // once.
                    if (isValidKey) {

                        // 应用拖动的时间值
                        applySeek();

                        // 停止放大缩略图
                        seekBar.setThumbEnlarged(false);
                    }
                }
            }

        } else if (v == speedText) {

            // 速度按钮
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // Focus map for the speed button: up goes to the seek bar, right to orientation,
                // left to aspect or decoder, whichever is visible first.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    // 向上方向键：焦点移到进度条
                    seekBar.requestFocus();

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    // 向右方向键：焦点移到方向按钮
                    orientationButton.requestFocus();

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    // 向左方向键：有画面比例按钮则移到比例按钮 否则移到解码按钮
                    if (aspectText.getVisibility() == View.VISIBLE) {
                        aspectText.requestFocus();
                    } else if (decoderText.getVisibility() == View.VISIBLE) {
                        decoderText.requestFocus();
                    }
                }
            }

        } else if (v == orientationButton) {

            // 方向按钮
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // The orientation button returns up to the seek bar and left to speed; other keys
                // are consumed with no action.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    seekBar.requestFocus();

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    speedText.requestFocus();
                }
            }

        } else if (v == menuButton) {

            // 菜单按钮
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // The menu button goes right to the decoder button when it is visible, otherwise
                // to speed.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    seekBar.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    orientationButton.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    if (decoderText.getVisibility() == View.VISIBLE) {

                        decoderText.requestFocus();
                    } else {

                        speedText.requestFocus();
                    }
                }
            }
        } else if (v == decoderText) {

            // 解码器按钮
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // The decoder button goes right to aspect and left to orientation, whatever their
                // visibility.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    // 向上方向键：焦点移到进度条
                    seekBar.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    // 向右方向键：焦点移到画面比例按钮
                    aspectText.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    // 向左方向键：焦点移到方向按钮
                    orientationButton.requestFocus();
                }
            }

        } else if (v == aspectText) {

            // 画面比例按钮
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // The aspect button goes left to the decoder button and right to speed.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    // 向上方向键：焦点移到进度条
                    seekBar.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    // 向左方向键：焦点移到解码按钮
                    decoderText.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    // 向右方向键：焦点移到播放速度按钮
                    speedText.requestFocus();
                }
            }
        }

        // 延迟隐藏控制栏
        scheduleHide();

        // Every key event restarts the hide timer and is reported as handled.
        return true;
    }

    @Override
    public final boolean onLongClick(View v) {

        // Matches by id rather than by field; returning true consumes the long press, so no click
        // follows it.
        int id = v.getId();

        // 恢复速度
        if (id == R.id.tv_speed_text) {

            resetSpeed();
        }

        return true;
    }

    // 速度按钮的文本 返回格式化后的速度文本
    public static String formatSpeed(float speed) {

        // Plain float-to-string output, so 1.5 gives 1.5倍速 and 1.0 gives 1.0倍速.
        return speed + "倍速";
    }

    // 打开频道列表面板 横屏时改为重置焦点并关闭控制面板
    public final void toggleMenu() {

        // 页面实例
        LivePlayActivity act = activity;

        // 横屏模式
        if (act.isLandscape()) {

            // 重置焦点区域
            FocusHandler.focusArea = -1;

            // 重置焦点处理器布局
            if (LivePlayActivity.focusHandler != null) {

                // Landscape never opens the channel panel: it resets the focus handler's area and
                // layout and closes this panel if it is up.
                LivePlayActivity.focusHandler.updateLayout();
            }

            // PopupWindow 仍在显示则关闭
            if (popupWindow != null && popupWindow.isShowing()) {

                // 隐藏面板
                panelShowing = false;

                // 关闭
                popupWindow.dismiss();

                // 面板关闭刷新 UI
                act.refreshUi();
            }

            // The channel panel code below runs only in portrait.
            return;
        }

        // 如果频道面板未初始化
        if (menuPanel == null) {

            // 创建频道面板
            menuPanel = new LiveChannelPanel(act);
            // The interface settings re-apply the list widths to it through the activity's holder.
            LivePlayActivity.menuPanel.settingsList = menuPanel;
        }

        // 未显示则显示
        if (!menuPanel.isVisibleNow()) {

            // 显示面板
            menuPanel.showPopup();
        }

        // 焦点处理器的弹窗正在显示则关闭
        if (LivePlayActivity.focusHandler != null && LivePlayActivity.focusHandler.popup != null && LivePlayActivity.focusHandler.popup.isShowing()) {

            // After the channel panel is shown, the focus handler's popup is closed if it is up,
            // even when the menu was already visible.
            LivePlayActivity.focusHandler.popup.dismiss();
        }
    }

    // 按钮内容变化后重新排布竖屏按钮
    public final void updateLayoutAfterChange() {

        // 页面实例
        LivePlayActivity act = activity;

        // 横屏不处理
        if (act == null || act.isLandscape()) {
            // Landscape layout is driven by showLiveLayout instead.
            return;
        }

        // 竖屏全屏模式布局应用
        if (act.isFullscreenMode() && !act.isLocked()) {

            // Locked fullscreen falls through to layoutControls(true), matching updateVisibility,
            // which hides the buttons in that state.
            layoutPortraitControls();

        } else {
            // 非全屏竖屏布局
            layoutControls(true);
        }
    }

    // 竖屏模式下按全屏/锁屏状态显示或隐藏 解码/比例/速度/线路/方向/菜单按钮
    public final void updateVisibility() {

        // 页面实例
        LivePlayActivity act = activity;

        // 没有页面实例 or 横屏不处理
        if (act == null || act.isLandscape()) {
            // Only portrait visibility is managed here.
            return;
        }

        // 是否全屏
        boolean isFs = act.isFullscreenMode();

        // 是否锁屏
        boolean isLk = act.isLocked();

        // Only unlocked portrait fullscreen shows the decoder, aspect, speed and line buttons.
        if (isFs && !isLk) {

            // 全屏且未锁屏

            // 隐藏线路信息/方向按钮/频道列表按钮/提示
            if (lineInfoLayout != null)
                lineInfoLayout.setVisibility(View.GONE);
            // The orientation and menu buttons stay hidden in portrait fullscreen; the control bar
            // carries rotation instead.
            if (orientationButton != null)
                orientationButton.setVisibility(View.GONE);
            if (menuButton != null)
                menuButton.setVisibility(View.GONE);
            if (hintView != null)
                hintView.setVisibility(View.GONE);

            // 解码按钮
            if (decoderText != null) {

                decoderText.setVisibility(View.VISIBLE);
                // The decoder and aspect labels are refreshed each time they are shown.
                decoderText.setText(com.bumptech.glide.c_2.D());
            }

            // 显示画面比例按钮
            if (aspectText != null) {

                aspectText.setVisibility(View.VISIBLE);
                aspectText.setText(com.bumptech.glide.c_2.C());
            }

            // 速度显示
            if (speedText != null) {

                speedText.setVisibility(View.VISIBLE);

                // Speed is read back from the player when there is one, keeping playbackSpeed in
                // step with it; otherwise the last stored value is shown.
                float curSpeed = act.getPlayer() != null ? act.getPlayer().getSpeed() : playbackSpeed;

                playbackSpeed = curSpeed;

                speedText.setText(formatSpeed(curSpeed));
            }

            // 线路按钮
            updateLineButton(true);

            // The line button stays visible with a plain label even for single-source lines.
            if (lineText != null && lineText.getVisibility() != View.VISIBLE) {

                lineText.setVisibility(View.VISIBLE);
                lineText.setText("线路");
            }

            if (infoLayout != null)
                infoLayout.setVisibility(View.VISIBLE);

            // The layout runs after the visibility changes, so the weights and margins apply only
            // to the visible buttons.
            layoutPortraitControls();
            updateBottomPadding();
            return;
        }

        // 锁屏或非全屏: 隐藏全部控制按钮
        if (infoLayout != null)
            infoLayout.setVisibility(View.GONE);
        // Locked or windowed portrait hides all six text buttons and the info row.
        if (decoderText != null)
            decoderText.setVisibility(View.GONE);
        if (aspectText != null)
            aspectText.setVisibility(View.GONE);
        if (speedText != null)
            speedText.setVisibility(View.GONE);

        if (lineText != null)
            lineText.setVisibility(View.GONE);
        if (orientationButton != null)
            orientationButton.setVisibility(View.GONE);
        if (menuButton != null)
            menuButton.setVisibility(View.GONE);

        // The padding is still updated: 28dp in fullscreen even while locked, and 0 when windowed.
        updateBottomPadding();
    }

    // 更新底栏锁屏/旋转/全屏按钮的显示状态与图标 锁屏隐藏 旋转多屏隐藏
    public final void updateControlBar() {

        // 控制栏不存在时直接返回
        if (controlBar == null) {

            // Without a control bar in the layout nothing happens.
            return;
        }

        // 页面实例
        LivePlayActivity act = activity;

        // 页面实例不存在 or 横屏模式下直接隐藏控制栏返回
        if (act == null || act.isLandscape()) {

            // Landscape, or no activity, hides the whole bar.
            controlBar.setVisibility(View.GONE);
            return;
        }

        // 竖屏模式 显示控制栏
        controlBar.setVisibility(View.VISIBLE);

        // 锁屏
        boolean locked = act.isLocked();

        // 锁屏按钮图标随状态变化
        if (lockButton != null) {

            // The lock icon reads act.isLocked() afresh, so after a toggle it shows the new state.
            lockButton.setImageResource(locked ? R.drawable.page_source_on : R.drawable.page_source_off);
        }

        // 旋转按钮在未锁屏时显示 但多屏模式时隐藏 (with its word, which stands with it in the layout)
        if (rotateButton != null) {

            // Visibility is set on the parent, so the button and everything in its container are
            // shown or hidden together.
            boolean show = !locked && !act.isMultiScreen();
            ((View) rotateButton.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
        }

        // 仅未锁屏时显示全屏按钮 图标随全屏状态变化
        if (fullscreenButton != null) {

            // Locked hides the fullscreen group too; unlocked shows it and updates its icon.
            if (locked) {

                ((View) fullscreenButton.getParent()).setVisibility(View.GONE);
            } else {

                ((View) fullscreenButton.getParent()).setVisibility(View.VISIBLE);

                boolean isFs = act.isFullscreenMode();

                fullscreenButton.setImageResource(isFs ? R.drawable.tv_collapse : R.drawable.tv_fullscreen);
            }
        }
    }

    // 将当前速度重置为 1 倍速并保存到 AppSettings
    public final void resetSpeed() {

        // 1 倍速播放速度
        playbackSpeed = 1.0F;

        // Without a player only the text and the saved setting change.
        if (activity.getPlayer() != null) {

            activity.getPlayer().setSpeed(playbackSpeed);
        }

        if (speedText != null) {

            speedText.setText(formatSpeed(playbackSpeed));
        }

        // The relayout lets a changed label width take effect in portrait.
        updateLayoutAfterChange();

        // 播放倍速的保存键
        String key = LivePlayActivity.focusHandler != null ? "GET_VIDEO_SPEED" : null;

        // 保存默认值
        if (key != null) {

            // The speed is saved only when the activity has a focus handler.
            AppSettings.getInstance().saveSetting(Float.valueOf(playbackSpeed), key);
        }
    }

    // 安排控制面板的定时隐藏任务
    public final void scheduleHide() {

        // 处理器
        Handler handler = this.handler;

        // 任务
        TaskRunner task = this.hideControlsTask;

        // 移除之前的任务
        handler.removeCallbacks(task);

        // 延迟 10 秒执行隐藏任务
        handler.postDelayed(task, 10000L);
    }

    // 进度条获取焦点
    public final void focusSeekBar() {

        // Requires the layout to contain the seek bar.
        seekBar.requestFocus();
    }

    // 显示控制面板 按横竖屏设置弹窗尺寸、位置和各控件内容
    public final void show() {

        LivePlayActivity act = activity;
        // The activity is dereferenced at once, so show() requires a non-null activity.
        act.getResources();

        // Landscape hides the activity's toolbars before anything is measured.
        if (act.isLandscape()) {
            act.hideToolbars();
        }

        // Requires the focus handler; currentLine is refreshed from it on every show.
        currentLine = LivePlayActivity.focusHandler.currentSource;

        // These states are captured once for sizing; the content part later reads the orientation
        // again.
        boolean landscape = act.isLandscape();
        boolean fullscreen = act.isFullscreenMode();
        boolean locked = act.isLocked();

        // 竖屏不抢焦点 横屏可获取焦点并支持外部触摸关闭
        if (!landscape) {
            // In portrait the popup is not focusable, so key events stay with the activity window.
            // Landscape makes it focusable so the D-pad reaches the panel, and with the
            // transparent background an outside touch dismisses it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            // Portrait counts the panel as showing unless locked; landscape always sets false.
            panelShowing = !locked;
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            panelShowing = false;
        }

        // With clipping off, the window may be placed partly outside the screen bounds.
        popupWindow.setClippingEnabled(false);

        // The side padding comes from the dp_32 dimension in portrait and dp_16 in landscape.
        int horizontalPadding = act.getResources().getDimensionPixelSize(!landscape ? R.dimen.dp_32 : R.dimen.dp_16);

        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }

        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }

        if (bottomMenuButton != null) {
            bottomMenuButton.setVisibility(View.GONE);
        }

        // The line button appears only in portrait fullscreen.
        updateLineButton(!landscape && fullscreen);

        if (controlsLayout != null) {
            controlsLayout.setVisibility(View.VISIBLE);
        }

        // The root and top bar are stretched because the null-parent inflation left the root
        // without XML layout params.
        matchParent(rootView);
        matchParent(topBar);

        View childAt = topBar.getChildCount() > 0 ? topBar.getChildAt(0) : null;
        if (childAt != null) {
            matchParent(childAt);
        }

        // matchParent above guarantees the top bar has params, so this read cannot be null.
        ViewGroup.LayoutParams topParams = topBar.getLayoutParams();
        topParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        topBar.setLayoutParams(topParams);

        // These three views are used without null checks, so the layout must contain them.
        controlsLayout.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
        infoLayout.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
        seekBar.setPaddingRelative(horizontalPadding, seekBar.getPaddingTop(), horizontalPadding, seekBar.getPaddingBottom());

        // The menu button is hidden on every show; bottomMenuButton is hidden above.
        menuButton.setVisibility(View.GONE);

        if (orientationButton != null) {
            orientationButton.setVisibility(View.GONE);
        }

        updatePlayPauseIcon();

        if (seekBar != null && activity != null) {
            seekBar.setPlaybackColors(activity.getThemeColor());
        }

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        int x;
        int y;
        int height;

        if (!landscape) {

            // Screen metrics are refreshed before they serve as a fallback below.
            ScreenMetrics.measureScreen(act);

            // 竖屏时弹窗与播放区域对齐
            View anchor = act.videoContainer;
            // The popup is aligned to the video container, or to the player view when there is
            // none.
            if (anchor == null) {
                anchor = act.getPlayer();
            }

            int[] location = new int[2];
            int viewHeight;

            if (anchor != null) {
                // Screen coordinates match the TOP|START gravity used by showAtLocation.
                anchor.getLocationOnScreen(location);
                x = location[0];
                y = location[1];
                viewHeight = anchor.getHeight();
            } else {
                viewHeight = 0;
                y = 0;
                x = 0;
            }

            // 播放区域尚未测量时按屏幕尺寸估算
            if (viewHeight <= 0) {
                // Before layout the anchor reports height 0. Then y becomes the status bar height,
                // and the height is the screen minus it in fullscreen (2400 - 80 = 2320) or the
                // measured video height otherwise.
                y = Math.max(0, ScreenMetrics.statusBarHeight);
                viewHeight = fullscreen ? Math.max(1, ScreenMetrics.screenHeight - y) : ScreenMetrics.getVideoHeight();
            }

            // The height is kept at least 1 so the window is never given 0 or a negative size.
            height = Math.max(1, viewHeight);
            popupWindow.setHeight(height);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            if (topBar != null) {
                // The portrait top bar is transparent so the video shows through.
                topBar.setBackgroundColor(Color.TRANSPARENT);
            }

            if (infoLayout != null) {
                infoLayout.setVisibility(View.GONE);
            }

        } else {

            // Landscape uses full height at the origin.
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            if (topBar != null) {
                // A background resource replaces the transparent portrait background.
                topBar.setBackgroundResource(2131231179);
            }

            if (infoLayout != null) {
                infoLayout.setVisibility(View.VISIBLE);
            }

            showLiveLayout();

            // In update below, -1 for width or height leaves that dimension unchanged.
            height = -1;
            x = 0;
            y = 0;
        }

        // The dialog animation is used both when showing and when updating.
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // 横屏时重新排布已显示的频道列表面板
        if (landscape) {
            LiveChannelPanel panel = menuPanel;
            if (panel != null && panel.isVisibleNow()) {
                LiveChannelPanel channelPanel = menuPanel;
                // A channel panel still waiting to show and not dismissing is resized only when
                // its owner is landscape or fullscreen; any other visible panel is always resized.
                if (channelPanel.showPending && !channelPanel.dismissing) {
                    LivePlayActivity owner = channelPanel.activity;
                    if (owner.isLandscape() || owner.isFullscreenMode()) {
                        channelPanel.updateLayoutHeights();
                    }
                } else {
                    channelPanel.updateLayoutHeights();
                }
            }
        }

        // Falls back to the window's decor view when this id is not found.
        View parent = act.findViewById(2131427972);
        if (parent == null) {
            parent = act.getWindow().getDecorView();
        }

        // An open window is moved in place: portrait passes the computed height, landscape passes
        // -1 to keep its size, and errors are ignored.
        if (popupWindow.isShowing()) {
            try {
                popupWindow.update(x, y, -1, !landscape ? height : -1, true);
            } catch (Throwable ignored) {
            }
        } else {
            // The first show places the window at the computed screen position.
            popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
        }

        try {
            View contentView = popupWindow.getContentView();
            if (contentView != null) {
                // The activity's view styling is applied to the content after the window is up;
                // errors are ignored.
                act.applyViewStyle(contentView, true);
            }
        } catch (Throwable ignored) {
        }

        // Orientation is read again here instead of reusing landscape.
        boolean landscapeNow = act.isLandscape();

        // Without a current line only the landscape layout is applied, and the labels keep their
        // earlier text.
        if (currentLine == null) {

            if (landscapeNow) {
                showLiveLayout();
            }

        } else {

            // e_3 is assigned before C() builds the aspect label: from the scale mode in
            // landscape, from lastSourceIndex in portrait, or 0 when that index is negative.
            decoderText.setText(com.bumptech.glide.c_2.D());

            if (landscapeNow) {
                com.bumptech.glide.c_2.e_3 = act.getScaleMode();
            } else {
                int scale = act.lastSourceIndex;
                if (scale >= 0) {
                    com.bumptech.glide.c_2.e_3 = scale;
                } else {
                    com.bumptech.glide.c_2.e_3 = 0;
                }
            }

            aspectText.setText(com.bumptech.glide.c_2.C());

            try {
                if (act.getPlayer() != null) {
                    // The speed is read back from the player; any error keeps the previous value.
                    playbackSpeed = act.getPlayer().getSpeed();
                }
            } catch (Throwable ignored) {
            }

            if (speedText != null) {
                speedText.setText(formatSpeed(playbackSpeed));
            }

            // channelName, channelIndex, the EPG views and lineInfoLayout are used without checks,
            // so the layout must contain them.
            channelName.setText(currentLine.id);

            int nameColor = LivePlayActivity.channelNameColor;
            // A stored colour of 0 means unset, and white is used instead.
            channelName.setTextColor(nameColor != 0 ? nameColor : Color.WHITE);

            // Concatenating with an empty string turns the position into text.
            channelIndex.setText("" + currentLine.position);

            // Landscape shows only speed; windowed portrait hides all three; portrait fullscreen
            // shows all three.
            decoderText.setVisibility(!landscapeNow ? View.VISIBLE : View.GONE);
            aspectText.setVisibility(!landscapeNow ? View.VISIBLE : View.GONE);

            if (landscapeNow) {

                if (speedText != null) {
                    speedText.setVisibility(View.VISIBLE);
                }

            } else if (!act.isFullscreenMode()) {

                decoderText.setVisibility(View.GONE);
                aspectText.setVisibility(View.GONE);

                if (speedText != null) {
                    speedText.setVisibility(View.GONE);
                }

            } else {

                if (speedText != null) {
                    speedText.setVisibility(View.VISIBLE);
                }
            }

            // The EPG time is tinted with the theme colour, the same colour as the seek bar.
            epgTimeView.setTextColor(act.getThemeColor());

            // The EPG row appears only in landscape: in replay with the stored EPG texts, or when
            // the line has EPG data, with its programme on air.
            if (PlayerConfig.replayMode && landscapeNow) {
                epgNameView.setText(epgNameText);
                epgTimeView.setText(epgTimeText);
                lineInfoLayout.setVisibility(View.VISIBLE);
            } else if (currentLine.hasCategory() && landscapeNow) {
                epgNameView.setText(currentLine.category);
                // The EPG time text is subCategory and subTitle joined by a hyphen.
                epgTimeView.setText(currentLine.subCategory + "-" + currentLine.subTitle);
                lineInfoLayout.setVisibility(View.VISIBLE);
            } else {
                lineInfoLayout.setVisibility(View.GONE);
            }

            // The line button is recomputed with the current orientation.
            updateLineButton(!landscapeNow && act.isFullscreenMode());

            // The layout is chosen the same way as in rebuildView and updateLayoutAfterChange.
            if (!landscapeNow && act.isFullscreenMode()) {
                layoutPortraitControls();
            } else {
                layoutControls(!landscapeNow);
            }

            // Landscape bottom padding is set here; portrait sets it in the final block.
            if (landscapeNow) {
                updateBottomPadding();
            }

            // The icon is refreshed again after the content is filled.
            updatePlayPauseIcon();
        }

        // The portrait finish runs whether or not there is a current line.
        if (!landscape) {

            if (infoLayout != null) {
                infoLayout.setVisibility(View.GONE);
            }

            if (seekBar != null) {
                // The seek bar gets a start padding of at least 12dp and an end padding of at
                // least 44dp, never below the start. For example, a horizontal padding of 96 px at
                // density 3.0 gives a start of 96 and an end of 132.
                int start = Math.max(horizontalPadding, dp(12));
                int end = Math.max(start, dp(44));
                seekBar.setPaddingRelative(start, seekBar.getPaddingTop(), end, seekBar.getPaddingBottom());
            }

            if (controlsLayout != null) {
                // Controls get the same minimum side padding of 12dp.
                int padding = Math.max(horizontalPadding, dp(12));
                controlsLayout.setPaddingRelative(padding, 0, padding, 0);
            }

            // Order matters: visibility, padding and the control bar first, then refreshControls
            // reapplies the lock state over what updateVisibility set.
            updateVisibility();
            updateBottomPadding();
            updateControlBar();
            refreshControls();

            // The toolbars are hidden after the panel is placed.
            act.hideToolbars();

            if (!act.isLandscape()) {
                act.hideToolbars();
                if (act.isLocked()) {
                    act.refreshUi();
                } else {
                    act.refreshUi();
                }
            }

            // Windowed portrait hides the activity controls unless the channel panel is showing.
            if (!act.isFullscreenMode()) {
                if (menuPanel == null || !menuPanel.isShowing()) {
                    act.setControlsVisible(false);
                }
            }

        } else {

            // The landscape finish applies the live layout once more and hides the portrait
            // control bar.
            showLiveLayout();

            if (controlBar != null) {
                controlBar.setVisibility(View.GONE);
            }
        }
    }

    // 竖屏面板显示时 在播放区域布局完成后重新对齐弹窗
    public final void updatePosition() {

        // The popup is realigned only in portrait while it is showing.
        LivePlayActivity act = activity;

        if (act != null && !act.isLandscape()) {

            if (popupWindow != null && popupWindow.isShowing()) {

                View anchor = act.videoContainer;
                if (anchor == null) {
                    anchor = act.getPlayer();
                }

                // Without an anchor there is nothing to align to.
                if (anchor == null) {
                    return;
                }

                // Posting to the anchor runs the task after the anchor's queued work, once its
                // position and height are set.
                anchor.post(new DispatchTask(this, anchor, 22));
            }
        }
    }

    // 应用拖动得到的目标进度 按回看/时移/直播模式执行实际跳转
    public final void applySeek() {

        // 重置当前时间步进
        seekStep = 10;

        // 重置动作
        seeking = false;

        // 获取时间模式
        int timeMode = AppSettings.getInstance().getTimeMode();

        // 获取播放页实例
        LivePlayActivity act2 = activity;

        // 回看模式
        if (PlayerConfig.replayMode) {

            // By this point the step is back to 10 and seeking is cleared, so the next key press
            // starts a new accumulation.
            LivePlayActivity.playMode = "回看";

            // Replay time mode 0 replays by URL. With startTime 1000 and endTime 4600, a target of
            // 300 plays from 1300, and any target of 3600 or more plays from 4600.
            if (timeMode == 0) {

                // 超出总时长
                boolean exceedsTotal = seekPosition >= FocusHandler.endTime - FocusHandler.startTime;

                // 超出使用最大时间值 并执行播放
                act2.playUrl(exceedsTotal
                        ? HashUtils.buildPlayUrl(currentLine, FocusHandler.endTime, true)
                        : HashUtils.buildPlayUrl(currentLine, seekPosition + FocusHandler.startTime, true));

            } else {

                // 直接跳转到目标位置
                act2.getPlayer().seekTo(seekPosition * 1000);

                // 同步进度条位置以防 UI 残留旧值
                seekBar.setProgress(seekPosition);
            }

        } else if (act2.supportsTimeShift()) {

            LivePlayActivity.playMode = "时移";

            // 载入时移直播源
            String url = HashUtils.buildPlayUrl(currentLine, seekPosition + FocusHandler.startTime, false);

            // The time-shift offset is stored as an int before the new URL plays.
            FocusHandler.lastUpdateTime = (int) seekPosition;

            act2.playUrl(url);

        } else {

            // 直接跳转到目标位置
            act2.getPlayer().seekTo(seekPosition * 1000);

            // 同步进度条位置以防 UI 残留旧值
            seekBar.setProgress(seekPosition);

            // Live mode seeks in milliseconds and syncs the bar, so a target of 120 seeks to
            // 120000.
            LivePlayActivity.playMode = "直播";
        }

        // 多屏模式下刷新该窗口视频
        if (act2.isMultiScreen() && act2.player != null) {

            // Multi-screen refreshes the active window after any commit.
            act2.refreshVideo(act2.player);
        }

        // Restarts the hide timer so the panel stays up after the seek.
        scheduleHide();
    }

}
