/*
 * Packs many small jobs into one Runnable: the constructor stores a target object and an integer
 * type code, and run() switches on that code, casts the target to the type that case expects and
 * acts on it. Some cases are one-shot UI steps, such as dismissing popups, showing an overflow
 * menu or requesting a relayout. Others are long-lived loops: a reference cleaner, a task-queue
 * drainer, a socket dispatch loop and a pool worker thread. Several cases re-post this same
 * instance to a Handler so they repeat. Type and target are fixed at construction, so a wrong
 * pairing shows up only as a ClassCastException when run() executes.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.leanback.widget.SearchBarAccess;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.picker.DatePicker;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import app.asr.AsrExecutor;
import app.asr.AsrSidecar;
import app.media2.DelegateHolder;
import checks.NullCheckUtils;
import common.Holder;
import errors.EndOfInputException;
import graphics.AnimatingDrawable;
import logging.LogMarker;
import logging.Logger2;
import app.fileio.HttpUtils;
import overlay.SubtitleOverlay;
import pool.WorkerLoop;
import recycling.ViewRecycler;
import server.SocketProcessor;
import server.WriteTask;
import app.nodejs.AppSettings;
import tasklog.TaskLogger;
import tasks.QueuedTask;
import tasks.TaskInfo;
import tasks.TaskQueue;
import timers.HandlerHolder;
import app.live2.ApkInstallDialog;
import app.live2.PlaybackHelper;
import app.live2.LiveChannelPanel;
import app.live2.LiveControlPanel;
import app.live2.ChannelPopup;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(); codes 0 through 26 have their own case and any other value
     * falls to the default branch.
     */
    public final int type;
    /**
     * Object the selected branch casts and acts on; its runtime type must match what that branch
     * expects.
     */
    public final Object target;


    /**
     * No check is made that target suits the chosen type.
     */
    public TaskRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Chosen whenever the static type of the argument is Holder: the type argument is ignored and
     * the code is always 2, so such a Holder can reach another branch only if it is passed as
     * Object to the other constructor.
     */
    public TaskRunner(Holder target, int type) {
        this.type = 2;
        this.target = target;
    }

    /**
     * Pulls tasks from the TaskQueue target one at a time until nextTask returns null. When FINE
     * logging is on, it times each run with System.nanoTime and logs start, finish or failure with
     * the formatted duration; otherwise elapsedNanos stays -1 and is never read.
     */
    private final void drainQueue() {
        while (true) {
            TaskQueue queue = (TaskQueue) this.target;
            QueuedTask task;
            // Only the fetch holds the queue's monitor, so runTask runs unlocked and other threads
            // can enqueue meanwhile.
            synchronized (queue) {
                task = queue.nextTask();
            }
            if (task == null)
                return;

            TaskInfo info = task.info;
            // Every queued task must carry a TaskInfo, since its owner is dereferenced when
            // logging.
            NullCheckUtils.checkNotNull(info);
            TaskQueue runner = (TaskQueue) target;
            // Checked once per task so the start log and the finish or failure log stay paired.
            boolean loggable = TaskQueue.logger.isLoggable(Level.FINE);
            long elapsedNanos;
            if (loggable) {
                DelegateHolder delegate = info.owner.delegate;
                elapsedNanos = System.nanoTime();
                TaskLogger.log(task, info, "starting");
            } else {
                elapsedNanos = -1L;
            }
            try {
                TaskQueue.runTask(runner, task);
            } catch (Throwable failure) {
                try {
                    // Hand the loop to another pool thread before the failure propagates
                    ((ThreadPoolExecutor) runner.delegate.executor).execute(this);
                    // The Throwable is rethrown unchanged once this runner is resubmitted, so this
                    // thread leaves the loop while the remaining tasks continue on the new one.
                    throw failure;
                } finally {
                    if (loggable) {
                        DelegateHolder delegate = info.owner.delegate;
                        String msg = TaskLogger.formatDuration(System.nanoTime() - elapsedNanos);
                        TaskLogger.log(task, info, "failed a run in ".concat(msg));
                    }
                }
            }
            // Reached only when runTask returned normally.
            if (loggable) {
                DelegateHolder delegate = info.owner.delegate;
                TaskLogger.log(task, info, "finished run in ".concat(TaskLogger.formatDuration(System.nanoTime() - elapsedNanos)));
            }
        }
    }

    /**
     * Streams the file at the dialog's downloadPath into ApkUpdate.apk under baseDir, reporting to
     * installHandler with message codes: 1 for each progress update, 2 when done and 3 on a
     * directory or any other failure. All network and file I/O block the calling thread.
     */
    private final void downloadUpdate() {
        HttpURLConnection httpconn = null;
        InputStream inputstream = null;
        FileOutputStream fileoutputstream = null;

        ApkInstallDialog fragment = (ApkInstallDialog) target;

        try {
            File installDir = new File(ApkInstallDialog.baseDir);
            // Creation is tried only when the directory is missing; if it fails, code 3 is sent
            // before any connection is opened.
            if (!installDir.exists() && !installDir.mkdirs()) {
                fragment.installHandler.sendEmptyMessage(3);  // 创建目录错误
                return;
            }

            URL url = new URL(fragment.downloadPath);
            httpconn = (HttpURLConnection) url.openConnection();
            // Exceeding the 15 s connect or 30 s read timeout throws into the catch below, which
            // sends code 3.
            httpconn.setConnectTimeout(15000);
            httpconn.setReadTimeout(30000);
            httpconn.connect();

            // getContentLength returns -1 when the server sends no length; then no progress
            // messages are posted but the download still runs to the end.
            int contentLength = httpconn.getContentLength();  // 文件总大小，用于计算进度
            inputstream = httpconn.getInputStream();

            // Set in a static field before any bytes arrive, so it names the target file even if
            // the download later fails.
            ApkInstallDialog.apkPath = ApkInstallDialog.baseDir + "ApkUpdate.apk";
            File apkFile = new File(ApkInstallDialog.apkPath);
            if (apkFile.exists()) {
                apkFile.delete();  // 删除旧文件
            }

            fileoutputstream = new FileOutputStream(apkFile);

            byte[] buffer = new byte[8192];  // 8KB缓冲区
            int bytesRead;
            int totalRead = 0;

            while ((bytesRead = inputstream.read(buffer)) != -1) {
                Handler handler = fragment.installHandler;

                fileoutputstream.write(buffer, 0, bytesRead);
                totalRead += bytesRead;
                if (contentLength > 0) {
                    // Computed in float, so totalRead * 100 can never overflow an int; e.g.
                    // 4,096,000 of 8,192,000 bytes gives 0.5 * 100 = 50.
                    int progress = (int) ((float) totalRead / (float) contentLength * 100.0f);
                    fragment.progress = progress;
                    // One message per buffer read; the percentage travels through
                    // fragment.progress, not through the message itself.
                    handler.sendEmptyMessage(1);
                }
            }

            fileoutputstream.flush();
            // Sent after the flush but before the stream is closed in the finally block.
            fragment.installHandler.sendEmptyMessage(2);  // 2代表下载完成

        } catch (Exception e1) {
            e1.printStackTrace();
            fragment.installHandler.sendEmptyMessage(3);
        } finally {
            // Close failures are swallowed one by one, so the input stream is still closed and the
            // connection still disconnected.
            try {
                if (fileoutputstream != null) {
                    fileoutputstream.close();
                }
            } catch (Exception exx) {
            }
            try {
                if (inputstream != null) {
                    inputstream.close();
                }
            } catch (Exception exx) {
            }
            if (httpconn != null) {
                httpconn.disconnect();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Priority 10 is THREAD_PRIORITY_BACKGROUND; the wrapped Runnable then runs on
                // this same thread.
                Process.setThreadPriority(10);
                ((Runnable) target).run();

                return;
            case 1: {
                Object referenceCleaner = target;

                // 无限循环，持续监听引用队列
                while (true) {
                    // Only InterruptedException ends this loop; anything else thrown by cleanNext
                    // propagates out of run().
                    try {
                        // 阻塞等待，直到有引用被清理
                        com.bumptech.glide.load.engine.ActiveResourcesAccess.cleanNext(referenceCleaner);
                    } catch (InterruptedException e) {
                        // 如果线程被外部中断，重置中断标志并退出
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 2: {
                // Only reads the held value; this branch performs no other action.
                Object value = ((Holder) target).value;
                return;
            }
            case 3: {
                DatePicker datePicker = (DatePicker) target;

                // Refreshes the picker's spinner columns through an accessor.
                androidx.leanback.widget.picker.DatePickerAccess.updateSpinners(datePicker);

                return;
            }
            case 4: {
                // Handles the socket connection, then checks input shutdown and calls undispatch;
                // the outer loop repeats while undispatch returns false.
                SocketProcessor processor = (SocketProcessor) target;
                boolean dispatched = true;
                try {
                    while (dispatched) {
                        try {
                            // Keep handling while the connection replaces itself
                            while (true) {
                                WriteTask next = (WriteTask) processor.connection.handle();
                                // handle() returning the current connection means no replacement;
                                // a different WriteTask becomes the connection and is handled in
                                // turn.
                                if (next == processor.connection) {
                                    break;
                                }
                                LogMarker notifier = SocketProcessor.LOG;
                                Object[] objArr = {next, processor.connection};
                                Logger2 c = (Logger2) notifier;
                                c.debug("{} replaced {}", objArr);
                                processor.connection = next;
                                // Calling getClass() here only forces a null check on manager.
                                processor.manager.getClass();
                            }
                        } catch (ClosedChannelException e2) {
                            ((Logger2) SocketProcessor.LOG).ignore(e2);
                        } catch (EndOfInputException unused) {
                            // EOF, other I/O errors and any other Throwable each close the
                            // processor; a ClosedChannelException is only logged as ignored. It
                            // must be caught before IOException, its supertype. IOExceptions from
                            // close are ignored.
                            LogMarker notifier4 = SocketProcessor.LOG;
                            Logger2 c4 = (Logger2) notifier4;
                            c4.debugFailure("EOF", unused);

                            try {
                                processor.close();
                            } catch (IOException e3) {
                                ((Logger2) SocketProcessor.LOG).ignore(e3);
                            }
                        } catch (IOException e5) {
                            LogMarker notifier6 = SocketProcessor.LOG;
                            String obj5 = e5.toString();
                            Object[] objArr2 = new Object[0];
                            Logger2 c6 = (Logger2) notifier6;
                            c6.info(obj5, objArr2);

                            try {
                                processor.close();
                            } catch (IOException e6) {
                                ((Logger2) SocketProcessor.LOG).ignore(e6);
                            }
                        } catch (Throwable th2) {
                            LogMarker notifier5 = SocketProcessor.LOG;
                            Logger2 c6 = (Logger2) notifier5;
                            c6.warn("handle failed", th2);

                            try {
                                processor.close();
                            } catch (IOException e8) {
                                ((Logger2) SocketProcessor.LOG).ignore(e8);
                            }
                        } finally {
                            // Input shutdown is delivered at most once, since the flag stays set,
                            // and only while the channel is still open; updateState runs whether
                            // or not onInputShutdown throws.
                            if (!processor.inputShutdownHandled && processor.isInputShutdown() && processor.channel.isOpen()) {
                                processor.inputShutdownHandled = true;
                                try {
                                    processor.connection.onInputShutdown();
                                } catch (Throwable th4) {
                                    Logger2 c5 = (Logger2) SocketProcessor.LOG;
                                    c5.warn("onInputShutdown failed", th4);

                                    try {
                                        processor.close();
                                    } catch (IOException e4) {
                                        ((Logger2) SocketProcessor.LOG).ignore(e4);
                                    }
                                } finally {
                                    processor.updateState();
                                }
                            }

                            // true from undispatch ends the loop; false means work was dispatched
                            // again while handling, so another pass runs.
                            dispatched = !processor.undispatch();
                        }
                    }
                } finally {
                    // Reached with dispatched still true only if an exception escaped the loop;
                    // undispatch is retried, logging each failed attempt, until it returns true.
                    if (dispatched) {
                        for (boolean undispatched = processor.undispatch(); !undispatched; undispatched = processor.undispatch()) {
                            LogMarker notifier = SocketProcessor.LOG;
                            Object[] objArr = new Object[0];
                            ((Logger2) notifier).info("SCEP.run() finally DISPATCHED", objArr);
                        }
                    }
                }
                return;
            }
            case 5:
                // onBackPressed can throw IllegalStateException once instance state has been
                // saved; only that exact message is swallowed and any other is rethrown.
                try {
                    ((androidx.appcompat.app.AppCompatActivity) target).onBackPressed();
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;
            case 6: {
                // Resolves the pending hover state of the target widget through an accessor.
                androidx.appcompat.widget.AppCompatWidgetAccess.resolveHover(target);
                return;
            }
            case 7: {
                SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) target;

                // Shows the soft keyboard for the search field if that is still pending.
                androidx.appcompat.widget.AppCompatWidgetAccess.showSoftInputIfNecessary(autoComplete);
                return;
            }
            case 8: {
                Toolbar toolbar = (Toolbar) target;

                toolbar.showOverflowMenu();
                return;
            }
            case 9: {
                androidx.core.widget.AutoScrollHelper scrollHelper = (androidx.core.widget.AutoScrollHelper) target;

                // Advances the auto-scroll by one animation step.
                androidx.core.widget.AutoScrollAccess.runAnimationStep(scrollHelper);
                return;
            }
            case 10: {
                androidx.recyclerview.widget.RecyclerView.LayoutManager gridLayoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager) target;
                gridLayoutManager.requestLayout();

                return;
            }
            case 11: {
                // Resolves the SearchBar enclosing the target, then starts speech recognition with
                // focus.
                SearchBar searchBar = SearchBarAccess.outer(target);
                SearchBarAccess.startRecognitionWithFocus(searchBar);

                return;
            }
            case 12: {
                // The keyboard-dismiss listener may be null; when present, getClass() only
                // null-checks the SearchBar it holds.
                SearchEditText.OnKeyboardDismissListener holder = SearchBarAccess.keyboardDismissListener((SearchEditText) target);
                if (holder != null) {
                    ((SearchBar) ((Holder) holder).value).getClass();
                }

                return;
            }
            case 13: {
                androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData) target;
                Object pendingValue;
                // The pending value is taken under the LiveData lock, and setValue is called after
                // the lock is released.
                synchronized (androidx.lifecycle.LiveDataAccess.lock(data)) {
                    pendingValue = androidx.lifecycle.LiveDataAccess.takePending(data);

                }
                androidx.lifecycle.LiveDataAccess.setValue(data, pendingValue);
                return;
            }
            case 14:
                drainQueue();
                return;
            case 15: {
                com.bumptech.glide.RequestManager item = (com.bumptech.glide.RequestManager) target;

                // Registers the RequestManager as a listener on its own lifecycle.
                com.bumptech.glide.RequestManagerAccess.lifecycle(item).addListener(item);
                return;
            }
            case 16: {
                // Body of one pool worker thread: it runs queued jobs, then counts itself idle
                // while waiting for more. With maxIdleTimeMs <= 0 it waits in take() with no
                // limit; otherwise it may leave the pool when more than minThreads are started.
                WorkerLoop pool = (WorkerLoop) target;
                boolean shrink = false;

                try {
                    Queue queue = (Queue) pool.jobs;
                    AtomicInteger atomicInteger = pool.idleThreads;

                    Runnable runnable = (Runnable) queue.poll();
                    while (pool.isRunning()) {
                        // Jobs run on this thread; an Exception thrown by one reaches the catch
                        // below and ends this worker.
                        while (runnable != null && pool.isRunning()) {
                            runnable.run();
                            runnable = (Runnable) ((Queue) pool.jobs).poll();
                        }

                        try {
                            atomicInteger.incrementAndGet();

                            // Idle until a job arrives, leaving the pool if it may shrink
                            while (pool.isRunning() && runnable == null) {
                                if (pool.maxIdleTimeMs <= 0) {
                                    runnable = (Runnable) ((BlockingQueue) pool.jobs).take();
                                } else {
                                    AtomicInteger startedThreads = pool.startedThreads;
                                    int size = startedThreads.get();
                                    if (size > pool.minThreads) {
                                        AtomicLong lastShrink = pool.lastShrink;
                                        long last = lastShrink.get();
                                        long now = System.currentTimeMillis();
                                        // last == 0 means no shrink has happened yet. E.g.
                                        // maxIdleTimeMs 60000, last 1,000,000, now 1,070,000:
                                        // 70,000 > 60,000, so this thread tries to leave.
                                        if (last == 0L || now - last > pool.maxIdleTimeMs) {
                                            // Both compare-and-sets must succeed; the first lets
                                            // only one thread claim this shrink window and
                                            // advances lastShrink even if the second then fails.
                                            shrink = lastShrink.compareAndSet(last, now) && startedThreads.compareAndSet(size, size - 1);
                                            if (shrink) {
                                                // The return still runs both finally blocks: the
                                                // idle count is decremented, and startedThreads is
                                                // not decremented again since the compare-and-set
                                                // already lowered it.
                                                return;
                                            }
                                        }
                                    }
                                    // A null result after the timeout sends the loop round to
                                    // reconsider shrinking.
                                    runnable = (Runnable) ((BlockingQueue) pool.jobs).poll(pool.maxIdleTimeMs, TimeUnit.MILLISECONDS);
                                }
                            }
                        } finally {
                            // Balances the increment on every path out: a job found, an interrupt,
                            // or a shrink return.
                            atomicInteger.decrementAndGet();
                        }
                    }
                } catch (InterruptedException e) {
                    Logger2 logger = (Logger2) WorkerLoop.LOG;
                    logger.ignore(e);
                } catch (Exception e4) {
                    Logger2 logger2 = (Logger2) WorkerLoop.LOG;
                    logger2.logException(e4);
                } finally {
                    // A shrinking thread already lowered startedThreads; every other exit lowers
                    // it here.
                    if (!shrink) {
                        pool.startedThreads.decrementAndGet();
                    }
                    // The current thread leaves the pool's thread set on every exit.
                    pool.threads.remove(Thread.currentThread());
                }


                return;
            }
            case 17: {
                AnimatingDrawable drawable = (AnimatingDrawable) target;

                // Advances the animation, then invalidates so the new frame is drawn.
                drawable.animate(true);
                drawable.invalidateSelf();

                return;
            }
            case 18: {
                HandlerHolder holder = (HandlerHolder) target;
                // Only re-posts itself every 1000 ms on the holder's handler, repeating until it
                // is removed from that handler.
                holder.handler.postDelayed(this, 1000);

                return;
            }
            case 19: {
                PlaybackHelper helper = (PlaybackHelper) target;
                PopupWindow window = helper.popupWindow;
                // Dismisses only a popup that exists and is showing.
                if (window != null && window.isShowing()) {
                    helper.popupWindow.dismiss();
                }

                return;
            }
            case 20: {
                LiveControlPanel panel = (LiveControlPanel) target;
                // The flag is cleared before any dismissal; the activity is told unless it is
                // closing, and controls are hidden only when no panel is open and the menu panel
                // is not showing.
                panel.panelShowing = false;
                if (panel.popupWindow != null && panel.popupWindow.isShowing()) {
                    panel.popupWindow.dismiss();
                }

                LivePlayActivity livePlayActivity = panel.activity;
                if (livePlayActivity != null && !livePlayActivity.isClosing()) {
                    panel.activity.onControlPanelHidden();
                    if (!panel.activity.isPanelOpen()) {
                        LiveChannelPanel liveChannelPanel = panel.menuPanel;
                        if (liveChannelPanel == null || !liveChannelPanel.isShowing()) {
                            panel.activity.setControlsVisible(false);
                        }
                    }
                }
                return;
            }
            case 21: {
                ChannelPopup popup = (ChannelPopup) target;
                PopupWindow window = popup.popupWindow;

                // Dismisses only a popup that exists and is showing.
                if (window != null && window.isShowing()) {
                    popup.popupWindow.dismiss();
                }

                return;
            }
            case 22:
                // Blocking download; see downloadUpdate.
                downloadUpdate();
                return;
            case 23: {
                ViewRecycler recycler = (ViewRecycler) target;
                // Hands the recycler its recycle pass.
                recycler.recycle();
                return;
            }
            case 24: {
                View view = (View) target;
                // Makes the target view clickable again.
                view.setClickable(true);
                return;
            }
            case 25: {
                AsrSidecar sidecar = (AsrSidecar) target;
                // Repeats every 700 ms while a player exists; a failed seek is only logged, and
                // player is checked again so the loop stops once it is null.
                if (sidecar.player != null) {
                    try {
                        AsrSidecar.seekAhead(sidecar);
                    } catch (Throwable th) {
                        Log.w("Ku9Asr", "asr ahead align failed", th);
                    }
                    if (sidecar.player != null) {
                        AsrSidecar.mainHandler.postDelayed(this, 700);
                    }
                }

                return;
            }
            case 26: {
                AsrExecutor executor = (AsrExecutor) target;
                if (executor.running.get() && executor.partialText != null) {
                    int subtitleDelayMs = AppSettings.getInstance().getSubtitleDelayMs();
                    // E.g. a setting of 0 gives 1600; 1000 gives 1400; 3000 gives 3400, clamped to
                    // 2200; 200 gives 600, raised to 900.
                    long runAtMs = subtitleDelayMs <= 0 ? 1600L : Math.max(900L, Math.min(2200L, subtitleDelayMs + 400L));

                    long elapsed = System.currentTimeMillis() - ((AsrExecutor) target).lastResultTime;
                    // Too soon after the last result, the check re-posts for the remainder:
                    // runAtMs 1600 and elapsed 500 re-run it in 1100 ms.
                    long delay = runAtMs - elapsed;
                    if (delay > 0) {
                        AsrExecutor.mainHandler.postDelayed(this, delay);
                    } else {
                        AsrExecutor executor2 = (AsrExecutor) target;
                        // Marks the latest result as shown and clears both texts before hiding the
                        // overlay.
                        executor2.shownSeq = executor2.latestSeq;
                        executor2.partialText = null;
                        ((AsrExecutor) target).finalText = null;

                        SubtitleOverlay.hide();
                    }
                }

                return;
            }

            default:
                // Any other code expects a String target and issues a text request with it on the
                // calling thread.
                String str = (String) target;
                HttpUtils.requestText(str, null);
        }
    }
}
