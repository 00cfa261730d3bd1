/*
 * Menu dialog for multi-window playback on the live-play activity. Each click is routed by view id
 * to a branch that acts on the activity's MultiVideoView. Every branch casts the listener to
 * RtspResponse to reach the activity, the window index the menu was opened for, and this dialog.
 * Most branches follow the same order: deactivate the current video, change windows, select one,
 * call onCurrentVideoChanged, then activate it. The dialog is dismissed in every branch except a
 * refused add, and window count is capped at four.
 */
package app.live2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.tvbox.osc.player.MultiVideoView;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import app.bridge.LivePlayTask;
import app.dispatch.RtspResponse;
import app.livetv.LiveItem;
import app.live.PlayerConfig;
import app.nodejs.ToastUtils;
import app.player.exo.ViewRefreshTask;
import xyz.doikki.videoplayer.player.BaseVideoView;
import com.github.tvbox.osc.player.VideoView;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * 多屏操作对话框。
 */
public final class MultiWindowDialog extends BaseDialog implements View.OnClickListener {
    public TextView titleView;
    public LinearLayout addLayout;
    public LinearLayout closeLayout;
    public LinearLayout exitLayout;
    public LinearLayout audioLayout;
    public LinearLayout pauseLayout;
    public LinearLayout refreshLayout;
    public LinearLayout seekLayout;
    public LinearLayout selectLayout;
    public LinearLayout zoomLayout;
    // 放大/还原按钮文本
    public TextView zoomText;
    /**
     * Supplies the activity, target window index and dialog; clicks are ignored while it is null.
     */
    public WindowActionListener listener;

    /** 视图点击事件分发 */
    @Override
    public final void onClick(View v) {
        if (this.listener == null) return;
        int id = v.getId();
        // The labelled block lets the add branch leave early with break when no window was added.
        win: {
            if (id == 2131428467) {
                // 添加窗口
                RtspResponse dialog = (RtspResponse) this.listener;
                LivePlayActivity activity = (LivePlayActivity) dialog.activity;
                // Below four windows the add goes ahead; at four, only the toast appears and the
                // dialog stays open.
                if (activity.multiVideoView.windowCount < 4) {
                    if (activity.currentVideo != null) {
                        // The old current video is deactivated before the new window takes over,
                        // so it is not left active.
                        activity.deactivateVideo(activity.currentVideo);
                    }
                    MultiVideoView multiVideoContainer = activity.multiVideoView;
                    // The new window's index equals the count before addWindow; with two windows
                    // open, the new one gets index 2.
                    int newIndex = multiVideoContainer.windowCount;
                    if (newIndex >= 4) {
                        ToastUtils.display(2, "最多支持4个窗口");
                        newIndex = -1;
                    } else {
                        multiVideoContainer.addWindow();
                        // In multi-screen mode the new view is made focusable in touch mode so it
                        // can take focus.
                        if (multiVideoContainer.multiScreenMode) {
                            ((VideoView) multiVideoContainer.videoViews.get(newIndex)).setFocusableInTouchMode(true);
                        }
                        // ViewRefreshTask mode 7 is posted to the container's queue rather than
                        // run inline.
                        multiVideoContainer.post(new ViewRefreshTask(multiVideoContainer, 7));
                    }
                    if (newIndex == -1) {
                        break win;
                    }
                    int idx = newIndex;
                    MultiVideoView container = activity.multiVideoView;
                    VideoView newVideo = null;
                    // The list lookup is bounds-checked, so a missing view skips the seek-state
                    // reset instead of throwing.
                    if (idx >= 0) {
                        ArrayList videoList = container.videoViews;
                        if (idx < videoList.size()) {
                            newVideo = (VideoView) videoList.get(idx);
                        }
                    }
                    if (newVideo != null) {
                        newVideo.clearMultiSeekState();
                    }
                    // onCurrentVideoChanged is called before activateVideo, the same order the
                    // close and seek branches use.
                    activity.currentVideo = activity.multiVideoView.selectWindow(idx);
                    activity.onCurrentVideoChanged();
                    activity.activateVideo(activity.currentVideo);
                    ViewGroup menuContainer = LivePlayActivity.menuHandler.menuContainer;
                    if (menuContainer != null) {
                        // The menu container's descendant focusability is set and focusArea set to
                        // 1 before showMenu, the same sequence the select-window branch uses.
                        menuContainer.setDescendantFocusability(393216);
                    }
                    FocusHandler.focusArea = 1;
                    LivePlayActivity.menuHandler.showMenu();
                    ((MultiWindowDialog) dialog.windowDialog).dismiss();
                } else {
                    ToastUtils.display(2, "最多支持4个窗口");
                }
                break win;
            }
            if (id == 2131428484) {
                // 关闭指定窗口
                RtspResponse eventDialog = (RtspResponse) this.listener;
                LivePlayActivity activity = (LivePlayActivity) eventDialog.activity;
                int oldWindowCount = activity.multiVideoView.getWindowCount();
                int oldSelectedIndex = activity.multiVideoView.getSelectedIndex();
                // When the window being closed is the selected one, it is removed without being
                // deactivated first.
                if (activity.currentVideo != null && oldSelectedIndex != eventDialog.windowIndex) {
                    activity.deactivateVideo(activity.currentVideo);
                }
                int targetIndex = eventDialog.windowIndex;
                activity.multiVideoView.removeWindow(targetIndex);
                int newSelectedIndex = 0;
                // The new selection is the window before the removed one, or 0 when the first
                // window was removed or only one existed; for example, closing index 2 of 3
                // selects 1.
                if (oldWindowCount > 1 && targetIndex > 0) {
                    newSelectedIndex = targetIndex - 1;
                }
                // The index is clamped to the remaining count, and to 0 if the container is now
                // empty.
                if (newSelectedIndex >= activity.multiVideoView.getWindowCount()) {
                    newSelectedIndex = activity.multiVideoView.getWindowCount() - 1;
                }
                if (newSelectedIndex < 0) {
                    newSelectedIndex = 0;
                }
                activity.currentVideo = activity.multiVideoView.selectWindow(newSelectedIndex);
                activity.onCurrentVideoChanged();
                activity.highlightWindow(newSelectedIndex);
                activity.activateVideo(activity.currentVideo);
                activity.refreshWindows();
                ((MultiWindowDialog) eventDialog.windowDialog).dismiss();
            } else if (id == 2131428524) {
                // 重新加载源
                RtspResponse eventDialog = (RtspResponse) this.listener;
                LivePlayActivity activity = (LivePlayActivity) eventDialog.activity;
                // A selected index of -1 falls back to window 0 before the channel reloads.
                int sel = activity.multiVideoView.getSelectedIndex();
                int var = sel;
                if (sel == -1) {
                    var = 0;
                }
                activity.currentVideo = activity.multiVideoView.selectWindow(var);
                activity.onCurrentVideoChanged();
                activity.reloadChannel();
                LivePlayActivity.playHandler.notifyState(1);
                ((MultiWindowDialog) eventDialog.windowDialog).dismiss();
            } else if (id == 2131428530) {
                // 设为当前窗口
                RtspResponse eventDialog = (RtspResponse) this.listener;
                LivePlayActivity activity = (LivePlayActivity) eventDialog.activity;
                MultiVideoView mvView = activity.multiVideoView;
                int targetIndex = eventDialog.windowIndex;
                activity.currentVideo = mvView.selectWindow(targetIndex);
                activity.onCurrentVideoChanged();
                ViewGroup menuContainer = LivePlayActivity.menuHandler.menuContainer;
                if (menuContainer != null) {
                    menuContainer.setDescendantFocusability(393216);
                }
                FocusHandler.focusArea = 1;
                LivePlayActivity.menuHandler.showMenu();
                ((MultiWindowDialog) eventDialog.windowDialog).dismiss();
            } else if (id == 2131428539) {
                // 放大/还原窗口
                RtspResponse eventDialog = (RtspResponse) this.listener;
                LivePlayActivity activity = (LivePlayActivity) eventDialog.activity;
                MultiVideoView mvView = activity.multiVideoView;
                int targetIndex = eventDialog.windowIndex;
                // Zoom toggles only for a valid index with more than one window; choosing the
                // zoomed window again sets zoomedIndex back to -1.
                if (targetIndex >= 0 && targetIndex < mvView.windowCount && mvView.windowCount != 1) {
                    if (mvView.zoomedIndex == targetIndex) {
                        mvView.zoomedIndex = -1;
                    } else {
                        mvView.zoomedIndex = targetIndex;
                    }
                    mvView.post(new ViewRefreshTask(mvView, 6));
                }
                // The label is read after the toggle, so it shows 还原 while this window is zoomed
                // and 放大 otherwise.
                int isZoomed = activity.multiVideoView.zoomedIndex == targetIndex ? 1 : 0;
                MultiWindowDialog dialogView = (MultiWindowDialog) eventDialog.windowDialog;
                dialogView.zoomText.setText(isZoomed != 0 ? "还原" : "放大");
                dialogView.dismiss();
            } else if (id == 2131428490) {
                // 退出多屏模式
                RtspResponse eventDialog = (RtspResponse) this.listener;
                LivePlayActivity activity = (LivePlayActivity) eventDialog.activity;

                // 保存选中窗口索引
                int selectedIndex = activity.multiVideoView.getSelectedIndex();
                // -1 maps to window 0 so the bounds lookup below gets a real index.
                if (selectedIndex == -1) selectedIndex = 0;

                // 停用当前窗口
                if (activity.currentVideo != null) {
                    activity.deactivateVideo(activity.currentVideo);
                }

                // 获取选中窗口的坐标和尺寸（退出前获取）
                int[] selectedBounds = activity.multiVideoView.getWindowBounds(selectedIndex);

                // 移除主窗口以外的所有窗口
                while (activity.multiVideoView.getWindowCount() > 1) {
                    MultiVideoView c3 = activity.multiVideoView;
                    c3.removeWindow(c3.getWindowCount() - 1);
                }

                // 关闭多屏模式
                activity.multiVideoView.setMultiScreenMode(false);

                if (activity.gestureView != null) {
                    activity.gestureView.setGestureEnabled(true);
                }

                // 选中主窗口
                activity.currentVideo = activity.multiVideoView.selectWindow(0);
                activity.onCurrentVideoChanged();
                if (activity.currentVideo != null) {
                    VideoView baseVideo = activity.currentVideo;
                    baseVideo.clearMultiSeekState();
                }

                // 按选中窗口的坐标尺寸恢复单屏画面
                if (selectedBounds != null) {
                    // The first three bounds entries are passed on to restoreSingleScreen.
                    activity.restoreSingleScreen(selectedBounds[0], selectedBounds[1], selectedBounds[2], false, false);
                } else {
                    // 兜底：selectedBounds 为 null 时重新加载当前频道源
                    LiveItem currentChannel = LivePlayActivity.menuHandler.currentChannel;
                    if (currentChannel != null) {
                        String fallbackUrl = currentChannel.getCurrentSource();
                        activity.runOnUiThread(new LivePlayTask(2, activity, fallbackUrl));
                    }
                }

                ToastUtils.display(0, "退出多屏模式");

                ((MultiWindowDialog) eventDialog.windowDialog).dismiss();
            } else if (id == 2131428508) {
                // 播放指定窗口
                RtspResponse eventDialog = (RtspResponse) this.listener;
                LivePlayActivity activity = (LivePlayActivity) eventDialog.activity;
                // start is called only when the window is not already playing, so a repeated click
                // does not restart it.
                BaseVideoView targetVideo = activity.multiVideoView.selectWindow(eventDialog.windowIndex);
                if (targetVideo != null && !targetVideo.isPlaying()) {
                    targetVideo.start();
                }
                ((MultiWindowDialog) eventDialog.windowDialog).dismiss();
            } else if (id == 2131428523) {
                // 播放/暂停
                RtspResponse eventDialog = (RtspResponse) this.listener;
                ((MultiWindowDialog) eventDialog.windowDialog).dismiss();
                LivePlayActivity activity = (LivePlayActivity) eventDialog.activity;
                // Playback toggles only in multi-screen mode; the dialog is already dismissed
                // either way.
                if (activity.isMultiScreen()) {
                    activity.togglePlayback();
                }
            } else if (id == 2131428525) {
                // 跳转进度
                RtspResponse eventDialog = (RtspResponse) this.listener;
                MultiWindowDialog dialogX = (MultiWindowDialog) eventDialog.windowDialog;
                dialogX.dismiss();
                String tag = LivePlayActivity.TAG;
                LivePlayActivity activity = (LivePlayActivity) eventDialog.activity;
                if (activity.isMultiScreen()) {
                    if (activity.multiVideoView != null) {
                        int targetIndex = eventDialog.windowIndex;
                        // An out-of-range or null window shows the invalid-window toast instead of
                        // seeking.
                        if (targetIndex >= 0 && targetIndex < activity.multiVideoView.getWindowCount()) {
                            VideoView targetVideo = activity.multiVideoView.selectWindow(targetIndex);
                            if (targetVideo == null) {
                                ToastUtils.display(2, "该窗口无效");
                            } else {
                                if (activity.currentVideo != null && activity.currentVideo != targetVideo) {
                                    activity.deactivateVideo(activity.currentVideo);
                                }
                                activity.currentVideo = targetVideo;
                                activity.onCurrentVideoChanged();
                                activity.highlightWindow(targetIndex);
                                activity.activateVideo(activity.currentVideo);
                                boolean bVideoCache = PlayerConfig.videoCache;
                                long progress = activity.getDuration();
                                // The seek UI opens when video cache is on, the stream is
                                // seekable, or the duration is positive; the no-progress toast
                                // shows only when all three fail.
                                if (!bVideoCache && !activity.isSeekable() && progress <= 0L) {
                                    ToastUtils.display(2, "当前窗口无可调进度");
                                } else {
                                    activity.initSeekController();
                                    LivePlayActivity.seekController.prepare();
                                    activity.initSeekController();
                                    LivePlayActivity.seekController.show();
                                    LivePlayActivity.updateSeekOverlay();
                                }
                            }
                        } else {
                            ToastUtils.display(2, "该窗口无效");
                        }
                    }
                }
            }
        }
    }

    /** 设置监听器 */
    public void setListener(WindowActionListener listener) {
        this.listener = listener;
    }

    /** 构造方法 */
    public MultiWindowDialog(Context ctx) {
        super(ctx);
    }
}
