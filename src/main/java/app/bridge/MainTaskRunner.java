/*
 * Runs one of many small jobs on demand, chosen by an integer id given to the constructor. The
 * jobs cover refreshing the live-play channel popup and the selection marks of its settings menus,
 * stepping channels, showing and hiding a custom toast, preparing voice-activity and subtitle
 * recognition models, pruning a cached script config, and rechecking visible channels. The class
 * keeps no state but its id: each branch reads and writes shared statics in LivePlayActivity,
 * ChannelPopup, ToastUtils, AppSettings and the speech-recognition classes. Branches that touch
 * views must run on the main thread. Case 8 posts a MainTaskRunner(7) to the main looper when its
 * download finishes, or an ErrorMessageTask if it fails. Case 11 schedules the MainTaskRunner held
 * in ToastUtils.hideTask as its delayed hide.
 */
package app.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

import app.live.ChannelListAdapter;
import app.live.ChannelAdapter;
import app.live.ChannelAdapterData;

import app.live2.BackupDialog;
import app.live2.ChannelPopup;
import app.live2.ErrorMessageTask;
import app.live2.FocusHandler;

import app.nodejs.AppSettings;
import util.ConfigLoader;
import util.CueTask;
import app.nodejs.JsEngine;
import util.SessionPreloader;
import app.nodejs.ToastUtils;

import app.media4.SubtitleUtil;

import app.asr.AsrExecutor;
import app.asr.AsrModelManager;
import app.asr.AsrSidecar;
import app.asr.PlayerTask;

import voice.VoiceHotkeyResolver;

import app.livetv.ChannelGroupList;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.livetv.PagedResult;

import app.livedata.ChannelRepository;
import app.logging.TaskLogger;

// 按 taskId 分派的各类任务
public final class MainTaskRunner implements Runnable {
    /**
     * Picks the branch in run. Ids 0 to 19 each have their own case; the constructor accepts any
     * int, and every other value falls to the default message.
     */
    public final int taskId;

    public MainTaskRunner(int i) {
        this.taskId = i;
    }

    @Override
    public final void run() {
        // Holds the option position chosen for menu 1. It stays -1 when no sub-menu supplies one,
        // and then no selection is made, except for sub-menu 6.
        int index = -1;
        switch (this.taskId) {
            // Reloads the backup dialog's list, passing true if it is on screen and false if not.
            // Nothing happens without both the popup and the dialog.
            case 0: {
                ChannelPopup popup = LivePlayActivity.channelPopup;
                if (popup == null) return;
                BackupDialog backupDialog = popup.backupDialog;
                if (backupDialog != null) {
                    if (backupDialog.isShowing()) {
                        backupDialog.reloadList(true);
                        return;
                    }
                    backupDialog.reloadList(false);
                    return;
                }
                return;
            }
            // Only moves focus back into the popup, and only if a popup exists.
            case 1: {
                ChannelPopup popup = LivePlayActivity.channelPopup;
                if (popup != null) {
                    popup.refreshFocus();
                    return;
                }
                return;
            }
            // Refreshes the header, the setting menu, the lists, the source dialog if it is
            // showing, the play info and the focus, in that order. It then reapplies the selection
            // marks for the active menu, but only when the popup window is showing and a group
            // adapter exists.
            case 2: {
                ChannelPopup channelPopup = LivePlayActivity.channelPopup;
                if (channelPopup == null) {
                    return;
                }
                LivePlayActivity liveplayPage = channelPopup.activity;
                if (liveplayPage == null) {
                    return;
                }
                channelPopup.refreshHeader();
                liveplayPage.refreshSettingMenu();
                channelPopup.refreshLists();
                Dialog dialog = channelPopup.sourceDialog;
                if (dialog != null && dialog.isShowing()) {
                    channelPopup.sourceDialog.refresh();
                }
                channelPopup.refreshPlayInfo();
                channelPopup.refreshFocus();
                PopupWindow popupWindow = channelPopup.popupWindow;
                if (popupWindow == null || !popupWindow.isShowing() || channelPopup.groupAdapter == null) {
                    return;
                }
                // 当前菜单未记录时沿用上次的菜单
                int menu = channelPopup.currentMenu;
                if (menu < 0) {
                    menu = ChannelPopup.lastMenu;
                }
                ArrayList menus = liveplayPage.settingMenus;
                // Menu 0 is rebuilt only once channels are ready. The group list then comes from
                // menus[0], and the focused source's channel sourceIndex is selected.
                if (menu == 0) {
                    if (LivePlayActivity.isChannelReady()) {
                        liveplayPage.rebuildChannelMenu();
                        if (LivePlayActivity.focusHandler.currentSource != null) {
                            LivePlayActivity.channelPopup.groupAdapter.setItems(((ChannelGroupList) menus.get(0)).items);
                            LivePlayActivity.channelPopup.groupAdapter.updateSelection(LivePlayActivity.focusHandler.currentSource.channel.sourceIndex, true, true);
                        }
                    }
                    return;
                }
                // Menu 1 needs at least two menus; the group rows are replaced before any option
                // marks are set.
                if (menu == 1) {
                    if (menus == null || menus.size() <= 1) {
                        return;
                    }
                    channelPopup.groupAdapter.setItems(((ChannelGroupList) menus.get(1)).items);
                    View optionPanel = channelPopup.optionPanel;
                    // Option marks are refreshed only while the option panel is shown.
                    if (optionPanel == null || optionPanel.getVisibility() != View.VISIBLE || channelPopup.optionAdapter == null) {
                        return;
                    }
                    // A negative sub-menu means no option list is open, so no option is marked.
                    int subMenu = ChannelPopup.currentSubMenu;
                    if (subMenu < 0) {
                        return;
                    }
                    boolean multiVideo = liveplayPage.isMultiVideo();
                    int current;
                    int multiVideoIndex;
                    // Each sub-menu maps to a stored setting index. For sub-menus 0 and 1, a
                    // player multi-video index wins when multi-video mode is on and that index is
                    // not -1. For example, with multi-video on and getMultiVideoSC returning 2,
                    // option 2 is marked whatever the channel's source number is.
                    switch (subMenu) {
                        case 0:
                            // c_2.c is used first; c_2.b replaces it when c_2.c is negative.
                            current = com.bumptech.glide.c_2.c;
                            if (current < 0) {
                                current = com.bumptech.glide.c_2.b;
                            }
                            multiVideoIndex = liveplayPage.getPlayer().getMultiVideoPL();
                            if (multiVideo && multiVideoIndex != -1) {
                                index = multiVideoIndex;
                                break;
                            }
                            index = current;
                            break;
                        case 1: {
                            // The stored index is replaced by the focused channel's source number
                            // whenever that number is not -1.
                            current = AppSettings.getInstance().getPlaySCIndex();
                            FocusHandler focusHandler = LivePlayActivity.focusHandler;
                            if (focusHandler != null) {
                                LiveItem source = focusHandler.currentSource;
                                if (source != null) {
                                    LiveChannel channel = source.channel;
                                    if (channel != null && channel.getSourceNumber() != -1) {
                                        current = channel.getSourceNumber();
                                    }
                                }
                            }
                            multiVideoIndex = liveplayPage.getPlayer().getMultiVideoSC();
                            if (multiVideo && multiVideoIndex != -1) {
                                index = multiVideoIndex;
                                break;
                            }
                            index = current;
                            break;
                        }
                        case 2:
                            index = AppSettings.getInstance().getPlayAspectIndex();
                            break;
                        case 3:
                            index = AppSettings.getInstance().getScaleIndex();
                            break;
                        case 4:
                            index = AppSettings.getInstance().getDecodeIndex();
                            break;
                        case 5:
                            index = AppSettings.getInstance().getTimeIndex();
                            break;
                        case 6:
                            AppSettings.getInstance().getClass();
                            index = AppSettings.getHowMuchIndex();
                            break;
                        case 7:
                            index = AppSettings.getInstance().getLivePlayerIndex();
                            break;
                        case 8:
                            index = AppSettings.getInstance().getShutdownIndex();
                            break;
                        default:
                            break;
                    }
                    // Sub-menu 6 always re-selects from getHowMuchIndex. Any other sub-menu
                    // selects only a non-negative index, so the default branch leaves the marks
                    // unchanged.
                    if (ChannelPopup.currentSubMenu == 6) {
                        ChannelAdapter optionAdapter = channelPopup.optionAdapter;
                        AppSettings.getInstance().getClass();
                        optionAdapter.updateSelection(AppSettings.getHowMuchIndex(), true, true);
                    } else if (index >= 0) {
                        channelPopup.optionAdapter.updateSelection(index, true, true);
                    }
                    return;
                }
                // Needs at least three menus. Row i is ticked from the selected flag of entry i in
                // the repository's channelList, without moving focus.
                if (menu == 2) {
                    if (menus == null || menus.size() <= 2) {
                        return;
                    }
                    channelPopup.groupAdapter.setItems(((ChannelGroupList) menus.get(2)).items);
                    ArrayList channels = ChannelRepository.getInstance().channelList;
                    for (int i2 = 0; i2 < channels.size(); i2++) {
                        channelPopup.groupAdapter.updateSelection(i2, ((LiveChannel) channels.get(i2)).selected, false);
                    }
                    return;
                }
                // The size check uses the menu number itself, so menus 4 and 5 need 5 or 6
                // entries. Each row is ticked from its PagedResult.hasMore.
                if (menu == 4 || menu == 5) {
                    if (menus == null || menu >= menus.size()) {
                        return;
                    }
                    ArrayList items = ((ChannelGroupList) menus.get(menu)).items;
                    channelPopup.groupAdapter.setItems(items);
                    for (int i3 = 0; i3 < items.size(); i3++) {
                        channelPopup.groupAdapter.updateSelection(i3, ((PagedResult) items.get(i3)).hasMore, false);
                    }
                    return;
                }
                // Sub-menus 0, 1, 3 and 4 select one stored index. Sub-menu 2 swaps the option
                // list for the results of group item 2 and ticks each one by hasMore. Other
                // sub-menus change nothing.
                if (menu == 6) {
                    if (menus == null || menus.size() <= 6) {
                        return;
                    }
                    channelPopup.groupAdapter.setItems(((ChannelGroupList) menus.get(6)).items);
                    View optionPanel = channelPopup.optionPanel;
                    if (optionPanel == null || optionPanel.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    ChannelAdapter optionAdapter = channelPopup.optionAdapter;
                    if (optionAdapter == null) {
                        return;
                    }
                    int subMenu = ChannelPopup.currentSubMenu;
                    if (subMenu < 0) {
                        return;
                    }
                    if (subMenu < 2) {
                        int selected = subMenu == 0
                                ? AppSettings.getInstance().getMenu6Sub0Index()
                                : AppSettings.getInstance().getMenu6Sub1Index();
                        channelPopup.optionAdapter.updateSelection(selected, true, true);
                    } else if (subMenu == 3) {
                        optionAdapter.updateSelection(AppSettings.getInstance().getMenu6Sub3Index(), true, true);
                    } else if (subMenu == 4) {
                        optionAdapter.updateSelection(AppSettings.getInstance().getMenu6Sub4Index(), true, true);
                    } else if (subMenu == 2) {
                        ArrayList results = ((PagedResult) ((ChannelGroupList) menus.get(6)).items.get(2)).results;
                        channelPopup.optionAdapter.setItems(results);
                        for (int i4 = 0; i4 < results.size(); i4++) {
                            channelPopup.optionAdapter.updateSelection(i4, ((PagedResult) results.get(i4)).hasMore, false);
                        }
                    }
                    return;
                }
                // Needs at least nine menus. Sub-menus 0, 1, 2 and 7 load the results of the group
                // item at the same position. Sub-menus 2 and 7 then set checks on their first two
                // options, and sub-menus 3 to 6 select one stored index. Menus not handled above
                // get only the general refresh.
                if (menu == 8 && menus != null && menus.size() > 8) {
                    channelPopup.groupAdapter.setItems(((ChannelGroupList) menus.get(8)).items);
                    View optionPanel = channelPopup.optionPanel;
                    if (optionPanel != null && optionPanel.getVisibility() == View.VISIBLE && channelPopup.optionAdapter != null
                            && ChannelPopup.currentSubMenu >= 0) {
                        AppSettings settings = AppSettings.getInstance();
                        switch (ChannelPopup.currentSubMenu) {
                            case 0:
                                channelPopup.optionAdapter.setItems(((PagedResult) ((ChannelGroupList) menus.get(8)).items.get(0)).results);
                                break;
                            case 1:
                                channelPopup.optionAdapter.setItems(((PagedResult) ((ChannelGroupList) menus.get(8)).items.get(1)).results);
                                break;
                            case 2:
                                channelPopup.optionAdapter.setItems(((PagedResult) ((ChannelGroupList) menus.get(8)).items.get(2)).results);
                                channelPopup.optionAdapter.updateSelection(0, settings.isMenu8Sub2Item0Checked(), false);
                                channelPopup.optionAdapter.updateSelection(1, AppSettings.isMenu8Sub2Item1Checked(), false);
                                break;
                            case 3:
                                channelPopup.optionAdapter.updateSelection(settings.getMenu8Sub3Index(), true, true);
                                break;
                            case 4:
                                channelPopup.optionAdapter.updateSelection(settings.getMenu8Sub4Index(), true, true);
                                break;
                            case 5:
                                channelPopup.optionAdapter.updateSelection(settings.getMenu8Sub5Index(), true, true);
                                break;
                            case 6:
                                channelPopup.optionAdapter.updateSelection(settings.getMenu8Sub6Index(), true, true);
                                break;
                            case 7:
                                channelPopup.optionAdapter.setItems(((PagedResult) ((ChannelGroupList) menus.get(8)).items.get(7)).results);
                                channelPopup.optionAdapter.updateSelection(0, settings.isMenu8Sub7Item0Checked(), false);
                                channelPopup.optionAdapter.updateSelection(1, settings.isMenu8Sub7Item1Checked(), false);
                                break;
                            default:
                                break;
                        }
                    }
                }
                return;
            }
            // Cases 3 and 4 step the current activity to the next or previous channel. With no
            // activity, the matching spoken command ("next channel" or "previous channel") goes to
            // the voice hotkey resolver instead.
            case 3: {
                LivePlayActivity activity = LiveActivityHolder.current();
                if (activity != null) {
                    activity.playNext();
                } else {
                    VoiceHotkeyResolver.dispatch(App.instance, "下一个台");
                }
                return;
            }
            case 4: {
                LivePlayActivity activity = LiveActivityHolder.current();
                if (activity != null) {
                    activity.playPrevious();
                } else {
                    VoiceHotkeyResolver.dispatch(App.instance, "上一个台");
                }
                return;
            }
            case 5: {
                String currentDate = LivePlayActivity.currentDate;
                // When the sync throws, the failure is logged and edge speech is switched off in
                // settings. An error while saving that setting is ignored.
                try {
                    SubtitleUtil.syncAsrFromSettings();
                } catch (Throwable th5) {
                    Log.e("Ku9Asr", "sync edge speech failed", th5);
                    try {
                        AppSettings.getInstance().setEdgeSpeechEnabled(false);
                    } catch (Throwable th6) {
                    }
                }
                return;
            }
            case 6: {
                String loginState = LoginActivity.loginState;
                try {
                    // The three steps run in order; an exception stops the remaining ones and is
                    // only printed.
                    SessionPreloader.preload();
                    new CueTask();
                    ConfigLoader.load();
                } catch (Throwable th7) {
                    th7.printStackTrace();
                }
                return;
            }
            // Shows the ready toast for the voice-activity model. The recognition executor is
            // started only when realtime subtitles are enabled.
            case 7:
                ToastUtils.display(0, "TenVad 已就绪");
                if (AppSettings.getInstance().isRealtimeSubtitleEnabled()) {
                    AsrExecutor.INSTANCE.setRunning(true);
                }
                return;
            case 8:
                try {
                    Context context = App.instance;
                    Set activeTasks = AsrModelManager.activeTasks;
                    Context applicationContext = context.getApplicationContext();
                    boolean useTenVad = false;
                    try {
                        // The stored mode is clamped to 0..1, and only 1 selects TenVad. For
                        // example, a stored 5 becomes 1 and a stored -3 becomes 0. A failed read
                        // keeps useTenVad false, so Silero is used.
                        int vadMode = Hawk.get("字幕识别VAD", Integer.valueOf(AppSettings.getInstance().defaultVadMode)).intValue();
                        if (Math.max(0, Math.min(1, vadMode)) == 1) {
                            useTenVad = true;
                        }
                    } catch (Throwable th8) {
                    }
                    if (useTenVad) {
                        AsrModelManager.downloadTenVad(applicationContext, "_vad", null);
                    } else {
                        AsrModelManager.downloadSileroVad(applicationContext, "_vad", null);
                    }
                    // Case 7 is posted only after the download call returns without throwing; any
                    // throw posts the error message task instead.
                    new Handler(Looper.getMainLooper()).post(new MainTaskRunner(7));
                } catch (Throwable th9) {
                    new Handler(Looper.getMainLooper()).post(new ErrorMessageTask(7, th9));
                }
                return;
            case 9:
                try {
                    AppSettings.getInstance().getClass();
                    // Cached entries are a JSON object of objects, each with a "time" value.
                    String cached = (String) AppSettings.get("{}", "cacheData");
                    JsEngine.config = new JSONObject(cached);
                    long now = System.currentTimeMillis();
                    Iterator<String> keys = JsEngine.config.keys();
                    // 清理已过期的缓存项
                    while (keys.hasNext()) {
                        String key = keys.next();
                        long time = JsEngine.config.getJSONObject(key).getLong("time");
                        // A time of 0 never expires; any other time earlier than now is removed. A
                        // key without "time" or with a non-object value throws and ends the prune
                        // before anything is saved.
                        if (time != 0L && time < now) {
                            // Keys are removed through the iterator itself, the supported way to
                            // drop them while iterating.
                            keys.remove();
                        }
                    }
                    AppSettings settings = AppSettings.getInstance();
                    String json = JsEngine.config.toString();
                    settings.getClass();
                    // The pruned object is written back under the same "cacheData" key.
                    AppSettings.put(json, "cacheData");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 10: {
                // The current toast is cancelled and the reference cleared; a failing cancel is
                // ignored.
                Toast toast = ToastUtils.toast;
                if (toast != null) {
                    try {
                        toast.cancel();
                    } catch (Throwable th2) {
                    }
                    ToastUtils.toast = null;
                }
                return;
            }
            case 11: {
                Context appContext = App.instance;
                // Shows ToastUtils.toastMessage, styled by ToastUtils.toastDuration; nothing is
                // shown without an app context or a message.
                if (appContext == null || ToastUtils.toastMessage == null) {
                    return;
                }
                Context applicationContext = appContext.getApplicationContext();
                String message = ToastUtils.toastMessage;
                int type = ToastUtils.toastDuration;
                if (ToastUtils.toastView == null) {
                    // 优先使用栈顶 Activity 的主题来加载提示布局
                    Context context;
                    try {
                        Activity activity;
                        if (App.instance != null) {
                            // An empty state stack throws here and is caught, which falls back to
                            // the application context, as does a finishing activity.
                            activity = (Activity) SubtitleUtil.stateStack.lastElement();
                            context = activity;
                        } else {
                            activity = null;
                            context = null;
                        }
                        if (context != null && !activity.isFinishing()) {
                            context.getResources();
                        } else {
                            context = applicationContext;
                        }
                    } catch (Throwable th10) {
                        context = applicationContext;
                    }
                    ToastUtils.toastView = LayoutInflater.from(context).inflate(2131624021, null);
                    ToastUtils.toastText = (TextView) ToastUtils.toastView.findViewById(2131427352);
                    ToastUtils.toastImage = (ImageView) ToastUtils.toastView.findViewById(2131427351);
                    ToastUtils.toastLayout = (LinearLayout) ToastUtils.toastView.findViewById(2131427350);
                    // Resetting the last type makes the first show after inflation always apply
                    // its styling.
                    ToastUtils.lastShownType = Integer.MIN_VALUE;
                }
                if (ToastUtils.toastView == null || ToastUtils.toastText == null) {
                    return;
                }
                // The reused view is detached from any earlier parent first, since a view can have
                // only one parent.
                if (ToastUtils.toastView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) ToastUtils.toastView.getParent()).removeView(ToastUtils.toastView);
                }
                ToastUtils.toastText.setText(message);
                View layout = ToastUtils.toastLayout;
                // Styling is reapplied only when the type changes: 0 uses the success colour and
                // icon, 1 the error ones, and any other value the warning ones.
                if (layout != null && ToastUtils.toastText != null && ToastUtils.toastImage != null && type != ToastUtils.lastShownType) {
                    ToastUtils.lastShownType = type;
                    if (type == 0) {
                        layout.setBackgroundResource(2131231237);
                        ToastUtils.toastText.setTextColor(ToastUtils.colorSuccess);
                        ToastUtils.toastImage.setImageResource(2131231030);
                    } else if (type == 1) {
                        layout.setBackgroundResource(2131231235);
                        ToastUtils.toastText.setTextColor(ToastUtils.colorError);
                        ToastUtils.toastImage.setImageResource(2131231028);
                    } else {
                        layout.setBackgroundResource(2131231236);
                        ToastUtils.toastText.setTextColor(ToastUtils.colorWarning);
                        ToastUtils.toastImage.setImageResource(2131231029);
                    }
                }
                // Each show builds a new Toast around the one shared view and records it so that
                // cases 10 and 12 can cancel it.
                Toast toast2 = new Toast(applicationContext);
                toast2.setDuration(0);
                toast2.setGravity(81, 0, 0);
                toast2.setView(ToastUtils.toastView);
                ToastUtils.toast = toast2;
                try {
                    toast2.show();
                } catch (Throwable th11) {
                    // A failed show clears the reference, and no hide is scheduled.
                    ToastUtils.toast = null;
                    return;
                }
                Handler handler = ToastUtils.handler;
                MainTaskRunner hideTask = ToastUtils.hideTask;
                handler.removeCallbacks(hideTask);
                // The hide waits 2800 ms for type 1, 1800 ms for type 0 and 1500 ms otherwise.
                // Removing the earlier callback first leaves one timer running: two toasts a
                // second apart get one hide, timed from the second.
                handler.postDelayed(hideTask, type == 1 ? 2800 : type == 0 ? 1800 : 1500);
                return;
            }
            case 12:
                ToastUtils.cancelToast();
                return;
            case 13: {
                // 重新检测列表中当前可见的频道
                FocusHandler cs1 = LivePlayActivity.focusHandler;
                // Skipped when channel checking is turned off in settings or the detail list is
                // missing.
                if (cs1 != null && !AppSettings.getInstance().isChannelCheckDisabled() && cs1.detailList != null) {
                    ChannelAdapterData adapter = cs1.adapter;
                    if (adapter != null) {
                        LivePlayActivity liveplayPage2 = cs1.activity;
                        if (liveplayPage2 != null) {
                            ArrayList list1 = adapter.items;
                            if (list1 != null && !list1.isEmpty()) {
                                RecyclerView.LayoutManager layoutManager1 = cs1.detailList.getLayoutManager();
                                // The range defaults to the whole list; a LinearLayoutManager
                                // narrows it to the visible rows. For example, with 50 items and
                                // rows 10 to 17 visible, 8 items are rechecked. If either visible
                                // position is -1, the whole list is used.
                                int i12 = list1.size() - 1;
                                int i11;
                                if (layoutManager1 instanceof LinearLayoutManager) {
                                    LinearLayoutManager linearLayoutManager1 = (LinearLayoutManager) layoutManager1;
                                    i11 = linearLayoutManager1.findFirstVisibleItemPosition();
                                    int lastVisible = linearLayoutManager1.findLastVisibleItemPosition();
                                    if (i11 != -1 && lastVisible != -1) {
                                        i12 = lastVisible;
                                    } else {
                                        i11 = 0;
                                    }
                                } else {
                                    i11 = 0;
                                }
                                for (; i11 <= i12 && i11 < list1.size(); i11++) {
                                    if (i11 >= 0) {
                                        LiveItem item = (LiveItem) list1.get(i11);
                                        // Items in an active trial are skipped. For the rest,
                                        // category, expiry, sub-category and subtitle are cleared
                                        // before checkChannel runs with 0.
                                        if (item != null && !item.isTrialActive()) {
                                            item.setCategory(null);
                                            item.expireTime = 0L;
                                            item.subCategory = null;
                                            item.subTitle = null;
                                            liveplayPage2.checkChannel(item, 0);
                                        }
                                    }
                                }
                                // One refresh is scheduled after the loop, and only when the list
                                // was non-empty.
                                cs1.scheduleRefresh();
                            }
                        }
                    }
                }
                return;
            }
            // Cases 14, 15 and 19 and the default show fixed type-2 (warning-style) messages; case
            // 16 shows a type-0 success message.
            case 14:
                ToastUtils.display(2, "大模型连接失败");
                return;
            case 15:
                ToastUtils.display(2, "识别模型未就绪，正在下载/校验…");
                return;
            case 16:
                ToastUtils.display(0, "实时字幕已就绪");
                return;
            case 17:
                SubtitleUtil.hideSubtitle();
                return;
            // The sidecar is marked disabled before its stop task (PlayerTask mode 1) is posted to
            // the sidecar's handler. The close is then logged and the subtitle hidden.
            case 18: {
                AsrSidecar sidecar6 = AsrSidecar.instance;
                sidecar6.enabled = false;
                AsrSidecar.mainHandler.post(new PlayerTask(sidecar6, 1));
                TaskLogger.log("asr session closed + sidecar stop");
                SubtitleUtil.hideSubtitle();
                return;
            }
            case 19:
                ToastUtils.display(2, "请先在「识别模型」里选择并下载模型");
                return;
            // Any taskId not listed above ends here and shows the invalid-model message.
            default:
                ToastUtils.display(2, "识别模型无效，请重新选择");
                return;
        }
    }
}
