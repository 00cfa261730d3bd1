/*
 * Lists the speech-to-text subtitle models and lets the user download, queue, cancel, use or
 * delete them, while all download state lives in static fields of AsrModelManager (activeIds,
 * pendingIds, progressById, listeners). Only one model downloads at a time from this dialog:
 * enqueueModel either marks the id as downloading and runs an AsrModelTask on the shared executor,
 * or puts it on the waiting queue; cancelDownload and startNextPending drain that queue.
 * refreshProgress reads the first active id, its progress and the unpacking flag to choose between
 * a percentage bar and the unpack animation. Deletion goes through a confirm dialog whose buttons
 * arrive back at onClick through pendingModel and pendingDialog.
 */
package app.live2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;

import app.asr.AsrModelManager;
import app.asr.ModelCatalog;
import app.asr.ModelInfo;
import app.asr.UrlMirrors;
import app.audio.decoder.DecoderUtil;
import app.live.ChannelItemBinder;
import app.dispatch.StringFormatter;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.tasks.ErrorCallback;
import app.media.PriorityThreadFactory;
import app.ui.widget.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 「识别模型」对话框：列出字幕识别模型，支持下载、排队、取消、使用与删除，
 * 并在顶部显示下载进度或解压动画；下载状态由 {@link AsrModelManager} 静态层维护.
 */
public final class AsrModelDialog extends ImmersiveDialog implements View.OnClickListener {

    /**
     * Static handler on the main looper, so cancelDownload's follow-up task runs on the UI thread
     * whichever thread called it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 后台执行器：最多 3 个任务同时运行，其余排队
    public static final ExecutorService downloadExecutor = Executors.newFixedThreadPool(3,
            new PriorityThreadFactory(1));

    public final LivePlayActivity activity;
    public final ColorPickCallback host;

    /**
     * Created with the dialog and added to AsrModelManager.listeners in show; addIfAbsent keeps
     * repeated show calls from registering it twice.
     */
    public final DialogToken dialogToken = new DialogToken(this);

    public final CustomRecyclerView recyclerView;
    public final ChannelItemBinder adapter;

    // 顶部状态文字（"模型名 正在下载 57%"）+ 进度条
    public final TextView statusText;
    /**
     * progressFrame's width is checked before any progress or unpack work; while it is still 0
     * (not yet laid out) the work is posted to run after layout.
     */
    public final FrameLayout progressFrame;
    public final View progressTrack;
    public final View unpackBar;

    // 待确认删除的模型及其确认对话框
    public String pendingModel;
    /**
     * Confirm dialog for pendingModel; both the confirm and the cancel branch of onClick dismiss
     * it.
     */
    public ImmersiveDialog pendingDialog;
    // 解压阶段色块的动画
    public ObjectAnimator progressAnimator;

    // 当前下载模型的显示名
    public volatile String currentModelName = "";

    // 是否处于「正在解压」阶段：true 时显示解压动画，否则显示下载进度
    public final AtomicBoolean unpacking = new AtomicBoolean(false);

    public AsrModelDialog(LivePlayActivity activity, ColorPickCallback host) {
        super(activity, R.style.Ku9_Dialog_Fullscreen);
        this.activity = activity;
        this.host = host;
        setContentView(R.layout._content_asr_models);
        setCanceledOnTouchOutside(true);
        TextView titleView = findViewById(R.id.title);
        statusText = findViewById(R.id.status);
        progressFrame = findViewById(R.id.progress_frame);
        progressTrack = findViewById(R.id.progress_track);
        unpackBar = findViewById(R.id.unpack_bar);
        if (titleView != null) {
            File root = AsrModelManager.modelRootDir(activity);
            titleView.setText("识别模型（语音→文字）");
            // 模型根目录路径写入内容描述并记录日志
            titleView.setContentDescription(root.getAbsolutePath());
            Log.w("Ku9Asr", "model root=" + root.getAbsolutePath());
        }
        if (statusText != null) {
            // 初始清空并隐藏，下载时由 refreshProgress 填写
            statusText.setText("");
            statusText.setVisibility(View.INVISIBLE);
        }
        // Same reset as the idle branch of refreshProgress: the unpack bar goes hidden at
        // translation 0 and the track shows 0%, so no stale state appears before the first
        // refresh.
        stopAnimation(true);
        animateProgress(0);
        recyclerView = findViewById(R.id.mainGridView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext().getResources().getDisplayMetrics()));
        LiveViewUtils.setupRecyclerFocus(recyclerView, false);
        adapter = new ChannelItemBinder(this);
        adapter.setRefreshing(false);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        updateListHeight();
        setOnDismissListener(new DismissDispatcher(this, 1));
        Set<String> activeIds = AsrModelManager.activeIds;
        if (activity != null) {
            // 后台线程预热模型就绪状态
            Context ctx = activity.getApplicationContext();
            // A plain Thread rather than downloadExecutor, so the warm-up never takes one of the
            // pool's three slots from a download.
            new Thread(new androidx.appcompat.app.p_2(ctx, 4), "asr-ready-warm").start();
        }
    }

    /**
     * 列表高度固定为 5 项及其间距，其余内容上下滚动.
     */
    public final void updateListHeight() {
        if (recyclerView == null) return;
        // Worked example at density 2.0: itemHeight 74, gap 12, maxHeight 5*74 + 4*12 = 418 px; at
        // density 1.5, 55.5 rounds to 56 and the gap is 9, giving 316 px.
        final int visibleCount = 5;
        float density = getContext().getResources().getDisplayMetrics().density;
        int itemHeight = Math.round(37 * density);
        int gap = Math.round(6 * density);
        final int maxHeight = visibleCount * itemHeight + Math.max(0, visibleCount - 1) * gap;
        if (recyclerView != null && maxHeight > 0) {
            recyclerView.setMaxHeight(0);
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            // Params are only reassigned when the height differs, since setLayoutParams requests a
            // new layout pass.
            if (lp != null && lp.height != maxHeight) {
                lp.height = maxHeight;
                recyclerView.setLayoutParams(lp);
            }
        }
        // Posted so the task runs after the list has been laid out at its new height.
        recyclerView.post(new UiTask(this, 2));
    }

    /** 刷新宿主设置面板中的「识别模型」行. */
    public final void refreshModelLabel() {
        // Called after a model is used or deleted, so the owning settings dialog's model row, ASR
        // toggle and focus reflect the change.
        ColorPickCallback host = this.host;
        if (host != null) {
            SubtitleSettingsDialog s = host.owner;
            if (s.modelRow != null) s.modelRow.setText("识别模型");
            s.refreshAsrToggle();
            s.refreshRowFocus();
        }
    }

    /**
     * 取消模型：等待队列中的直接移出队列；正在下载的交给 {@link AsrModelManager#cancel}，
     * 之后尝试开始下一个等待中的模型.
     */
    public final void cancelDownload(String id) {
        // The queue check comes first: a queued model has no running task, so removing it from
        // pendingIds is all that is needed, and onPendingChanged fires only if remove actually
        // removed it.
        if (AsrModelManager.isQueued(id)) {
            // 排队中：从等待队列移出
            if (id != null && AsrModelManager.pendingIds.remove(id)) {
                AsrModelManager.onPendingChanged();
            }
            refreshList();
            ToastUtils.display(2, "已取消等待：" + UrlMirrors.displayName(id));
            return;
        }
        // Returns silently unless the id is downloading or already marked cancelled; any other id
        // gets no toast and no follow-up.
        if (!AsrModelManager.isDownloading(id) && !AsrModelManager.isCancelled(id)) return;
        AsrModelManager.cancel(id);
        refreshList();
        ToastUtils.display(2, "已取消下载：" + UrlMirrors.displayName(id));
        mainHandler.post(new UiTask(this, 3));
    }

    /** 当前无下载时从等待队列取下一个开始，跳过已就绪的；有下载进行时不取. */
    public final void startNextPending() {
        // While any download is active nothing is taken. Each polled id that is already ready on
        // disk is dropped and the next one polled; for a queue [a, b] with a ready, a is discarded
        // and b is started. enqueueModel is then reached with no active download, so it goes
        // straight to markDownloading.
        if (AsrModelManager.hasDownloads()) return;
        String next;
        while (true) {
            next = AsrModelManager.pollPending();
            if (next == null) return;
            if (AsrModelManager.isReadyCached(App.instance, next)) continue;
            enqueueModel(next);
            return;
        }
    }

    /**
     * Rebuilds the status line and progress bar from manager state; called from show, refreshList
     * and the cancel path.
     */
    public final void refreshProgress() {
        boolean downloading = AsrModelManager.hasDownloads();
        if (!downloading) {
            unpacking.set(false);
            currentModelName = "";
            if (statusText != null) { statusText.setText(""); statusText.setVisibility(View.INVISIBLE); }
            stopAnimation(true);
            animateProgress(0);
            return;
        }
        // 以第一个活动下载作为当前显示项
        Set<String> activeIds = AsrModelManager.activeIds;
        // The first element in activeIds' iteration order is the one displayed.
        String next = activeIds.isEmpty() ? null : activeIds.iterator().next();
        // The name is only filled in when empty, so the name set by enqueueModel is kept while
        // that download runs.
        if ((currentModelName == null || currentModelName.isEmpty()) && next != null) {
            currentModelName = UrlMirrors.displayName(next);
        }
        // With an active id but no entry in progressById, progress stays -1 and is clamped to 0;
        // for example 57 shows "name 正在下载 57%" and 130 shows 100%.
        int progress = -1;
        if (next != null) {
            Integer p = AsrModelManager.progressById.get(next);
            if (p != null) progress = p;
        } else {
            progress = 0;
        }
        boolean busy = unpacking.get();
        int clamped = Math.max(0, Math.min(100, progress));
        String name = currentModelName != null ? currentModelName.trim() : "";
        if (statusText != null) {
            if (busy) {
                statusText.setText(name.isEmpty() ? "正在解压" : name + " 正在解压");
            } else {
                // 有模型名时名字在前，"正在下载 百分比"跟在后面
                String pct = StringFormatter.concat(clamped, "正在下载 ", "%");
                statusText.setText(name.isEmpty() ? pct : DecoderUtil.concat3(name, " ", pct));
            }
            statusText.setVisibility(View.VISIBLE);
        }
        // While unpacking the track is held at 0 and the moving block shown; otherwise
        // stopAnimation(true) hides the block and the track shows the clamped percentage.
        if (busy) {
            animateProgress(0);
            showUnpackAnimation();
        } else {
            stopAnimation(true);
            animateProgress(clamped);
        }
    }

    public final void showUnpackAnimation() {
        if (unpackBar == null || progressFrame == null) return;
        Animator animator = progressAnimator;
        // A running animator is left untouched so repeated refreshProgress calls do not restart
        // it; only its visibility is ensured.
        if (animator != null && animator.isRunning()) {
            unpackBar.setVisibility(View.VISIBLE);
            return;
        }
        unpackBar.setVisibility(View.VISIBLE);
        Runnable r = new UiTask(this, 8);
        // Run at once when the frame already has a width, otherwise posted until after layout.
        if (progressFrame.getWidth() > 0) r.run();
        else progressFrame.post(r);
    }

    /**
     * 停止解压动画并把色块位置复位；hideUnpackBar 为 true 时同时隐藏色块.
     */
    public final void stopAnimation(boolean hideUnpackBar) {
        Animator animator = progressAnimator;
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes the next showUnpackAnimation see no running animator and
            // start a new one.
            progressAnimator = null;
        }
        if (unpackBar != null) {
            unpackBar.setTranslationX(0);
            if (hideUnpackBar) unpackBar.setVisibility(View.GONE);
        }
    }

    public final void animateProgress(int progress) {
        if (progressTrack == null || progressFrame == null) return;
        // Out-of-range input is pinned, so -1 becomes 0 and 150 becomes 100; the track is made
        // visible even at 0.
        int clamped = Math.max(0, Math.min(100, progress));
        progressTrack.setVisibility(View.VISIBLE);
        // 进度框尚未布局时推迟到布局后再设置
        Runnable r = new ErrorCallback(clamped, 15, this);
        if (progressFrame.getWidth() > 0) r.run();
        else progressFrame.post(r);
    }

    @Override
    public final void show() {
        if (dialogToken == null) {
            Set<String> set = AsrModelManager.activeIds;
        } else {
            AsrModelManager.listeners.addIfAbsent(dialogToken);
        }
        if (adapter != null) {
            adapter.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
        // Progress is refreshed before super.show so a download already running when the dialog
        // opens shows at once.
        refreshProgress();
        super.show();
        if (recyclerView != null) {
            recyclerView.post(new UiTask(this, 0));
            recyclerView.post(new UiTask(this, 6));
        }
        UiTask task = new UiTask(this, 7);
        // This task shares the three-thread pool with downloads, so it waits if three tasks are
        // already running.
        downloadExecutor.execute(task);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // 确认删除：先关闭确认框，再删除模型
            String selected = pendingModel;
            pendingModel = null;
            Dialog confirm = pendingDialog;
            if (confirm != null) confirm.dismiss();
            String modelId = selected;
            if (modelId == null) return;
            String currentModel = AppSettings.getInstance().getSubtitleModel();
            boolean wasCurrent;
            AppSettings.getInstance().getClass();
            // Computed before deleteModel; the model counts as current only if a model setting is
            // stored and equals the deleted id.
            wasCurrent = Hawk.contains("字幕识别模型") && modelId.equals(currentModel);
            try {
                AsrModelManager.deleteModel(App.instance, modelId);
            } catch (IllegalStateException e) {
                ToastUtils.display(2, e.getMessage());
                return;
            }
            if (wasCurrent) {
                // 删除的是当前模型：隐藏字幕，改用另一个已就绪的模型，没有则清除设置
                SubtitleUtil.hideSubtitle();
                String best;
                ModelInfo[] models = ModelCatalog.getModels();
                int count = models.length;
                String[] all = new String[count];
                for (int i = 0; i < models.length; i++) {
                    all[i] = models[i].id;
                }
                int index = 0;
                int len = count;
                // Scans the catalog in order and picks the first model that is not the deleted one
                // and is ready; for catalog [a, b, c], deleting b with a not ready and c ready
                // selects c.
                while (true) {
                    if (index >= len) {
                        best = null;
                        break;
                    }
                    String sibling = all[index];
                    if (sibling.equals(modelId) || !AsrModelManager.isReadyCached(App.instance, sibling)) {
                        index++;
                    } else {
                        best = sibling;
                        break;
                    }
                }
                if (best != null) {
                    AppSettings.getInstance().setSubtitleModel(best);
                } else {
                    // No other ready model exists, so the stored model setting is cleared instead
                    // of pointing at a deleted model.
                    AppSettings.getInstance().clearSubtitleModel();
                }
            }
            refreshList();
            refreshModelLabel();
            ToastUtils.display(0, "已删除：" + UrlMirrors.displayName(modelId));
        } else if (id == R.id.btn_cancel) {
            // 取消删除：清空待删除项并关闭确认框
            pendingModel = null;
            Dialog confirm = pendingDialog;
            if (confirm != null) confirm.dismiss();
        }
    }

    public final void refreshList() {
        // Every state change in this dialog ends here, so the list and the progress bar are always
        // refreshed together.
        if (adapter != null) {
            adapter.setRefreshing(true);
            adapter.notifyDataSetChanged();
        }
        refreshProgress();
    }

    public final void scrollToSelected() {
        CustomRecyclerView v = recyclerView;
        if (v == null || adapter == null) return;
        ArrayList<String> items = adapter.items;
        if (items.size() <= 0) return;
        // Stays at 0 when no model is stored or the stored id is not in the list; otherwise the
        // first matching index is used.
        int target = 0;
        AppSettings.getInstance().getClass();
        if (Hawk.contains("字幕识别模型")) {
            String cur = AppSettings.getInstance().getSubtitleModel();
            if (cur != null) {
                for (int k = 0; k < items.size(); k++) {
                    if (items.get(k).equals(cur)) { target = k; break; }
                }
            }
        }
        LiveViewUtils.scrollToPosition(v, target);
    }

    public final void enqueueModel(final String id) {
        // Three outcomes: with any download active the id is queued, unless it is already
        // downloading or queued; with none active it is marked downloading and started; if marking
        // fails it is queued instead.
        if (AsrModelManager.hasDownloads()) {
            // 已有下载进行：同模型已在下载或排队则提示，否则加入等待队列
            if (!AsrModelManager.isDownloading(id) && !AsrModelManager.isQueued(id)) {
                if (AsrModelManager.enqueue(id)) {
                    refreshList();
                    ToastUtils.display(2, "已加入等待：" + UrlMirrors.displayName(id));
                } else {
                    ToastUtils.display(2, "无法加入队列");
                }
            } else {
                ToastUtils.display(2, "已在下载/排队中");
            }
            return;
        }
        if (!AsrModelManager.markDownloading(id)) {
            // 未能标记为下载中：尝试加入等待队列
            if (AsrModelManager.enqueue(id)) {
                refreshList();
                ToastUtils.display(2, "已加入等待：" + UrlMirrors.displayName(id));
            } else {
                ToastUtils.display(2, "该模型正在下载");
            }
            return;
        }
        // The flag and name are reset before refreshList so the status line shows the new model's
        // name at 0% rather than the previous model's state.
        unpacking.set(false);
        currentModelName = UrlMirrors.displayName(id);
        refreshList();
        AsrModelTask task = new AsrModelTask(this, id, 0);
        downloadExecutor.execute(task);
    }

    /** 切换为当前字幕识别模型，并刷新列表与宿主面板. */
    public final void useModel(String modelId) {
        AppSettings.getInstance().setSubtitleModel(modelId);
        refreshList();
        refreshModelLabel();
        ToastUtils.display(0, "已使用：" + UrlMirrors.displayName(modelId));
    }
}
