/*
 * Runs on-device speech recognition as a singleton. setRunning starts only when a stored model is
 * known to ModelCatalog; it then resets counters, registers with PcmDispatcher and boots a session
 * through a BootTask on processExecutor. onPcmFrame turns each frame into a PcmFeedTask on the
 * single-thread sessionExecutor, with at most 12 pending. Each startSession and each stop bumps
 * generation, and openSession installs its new session only if running is still true and its
 * generation still matches. Recognised text reaches the main thread through publishText.
 */
package app.asr;

import app.media.PriorityThreadFactory;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.github.tvbox.osc.base.App;
import com.orhanobut.hawk.Hawk;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.dispatch.TaskRunner;
import app.bridge.MainTaskRunner;
import app.audio.decoder.DecoderUtil;
import app.nodejs.AppSettings;
import app.core.render.DispatchTask;
import app.media3.MultiTypeHolder;
import app.media.MediaHolder;
import app.media4.SubtitleUtil;
import app.logging.TaskLogger;

/**
 * 单例：接收 PCM 帧，驱动本地语音识别会话，并把识别文本发布到主线程。
 */
public final class AsrExecutor implements AsrListener {

    public static final AsrExecutor INSTANCE = new AsrExecutor();

    /**
     * Minimum gap, in ms, before onPartialResult republishes text equal to lastText.
     */
    private static final long PUBLISH_MIN_MS = 200L;
    /** 处理与会话各用一个单线程执行器。 */
    public static final ExecutorService processExecutor =
            Executors.newSingleThreadExecutor(new PriorityThreadFactory(2));
    /**
     * Runs feeds and session DispatchTasks on one thread in submission order, so a task queued
     * after feeds runs after them.
     */
    public static final ExecutorService sessionExecutor =
            Executors.newSingleThreadExecutor(new PriorityThreadFactory(3));
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 提取简短的失败原因（超过 48 字符时截断）。 */
    public static String describeError(Throwable t) {
        // A null message is handled too, because TextUtils.isEmpty treats null as empty.
        String msg = t.getMessage();
        // Only one level of cause is consulted when the exception has no message of its own.
        if (TextUtils.isEmpty(msg) && t.getCause() != null) {
            msg = t.getCause().getMessage();
        }
        if (TextUtils.isEmpty(msg)) {
            // Falls back to the simple class name, such as IllegalStateException, so the result is
            // never empty.
            msg = t.getClass().getSimpleName();
        }
        // A 60-character message becomes its first 48 characters plus the ellipsis, 49 characters
        // in all.
        if (msg.length() > 48) {
            msg = msg.substring(0, 48) + "…";
        }
        return msg;
    }

    /**
     * Set by compareAndSet in setRunning, so a second start is ignored; tasks check it before
     * touching the session.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Incremented by startSession and by stop; openSession compares its own value against this to
     * drop stale boots.
     */
    public final AtomicInteger generation = new AtomicInteger();
    /**
     * PcmFeedTask jobs queued but not finished: raised in onPcmFrame and lowered in the task's
     * finally block.
     */
    public final AtomicInteger pendingTasks = new AtomicInteger();
    public final CopyOnWriteArrayList<AsrListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null while no session is open; readers copy it to a local first because other threads
     * replace it.
     */
    public volatile SessionCloser session;
    public volatile String lastText;
    public volatile String partialText;
    public String finalText;
    public int errorCount;
    public int retryCount;
    public int pendingCount;
    public long resultCount;
    public long lastResultTime;
    /**
     * Time of the last 3-second diagnostic tick; zero makes the first frame of a run log at once.
     */
    public long lastTickTime;
    public long lastBootTime;
    public long pcmFrames;
    public long sampleCount;
    /**
     * Frames skipped because 12 feeds were already pending.
     */
    public long droppedFrames;
    /**
     * Time of the last automatic re-boot, used to space re-boots at least 15 s apart.
     */
    public long lastRebootTime;
    public int latestSeq;
    public int clearedSeq;
    public int shownSeq;
    public long lastShownAt;

    public final void setRunning(boolean on) {
        if (on) {
            // Without a stored model the feature is switched off both in memory and in Hawk, and a
            // main-thread task is posted.
            if (!Hawk.contains("字幕识别模型")) {
                Log.w("Ku9Asr", "asr start blocked: no model selected");
                AppSettings.getInstance().asrEnabled = false;
                Hawk.put("字幕端侧语音", false);
                mainHandler.post(new MainTaskRunner(19));
                return;
            }
            String id = AppSettings.getInstance().getAsrModelId();
            if (ModelCatalog.findModel(id) == null) {
                Log.w("Ku9Asr", "asr start blocked: unknown model id=" + id);
                AppSettings.getInstance().asrEnabled = false;
                Hawk.put("字幕端侧语音", false);
                mainHandler.post(new MainTaskRunner(20));
                return;
            }
            // compareAndSet turns a second start into a logged no-op instead of a second
            // registration and boot.
            if (!running.compareAndSet(false, true)) {
                Log.w("Ku9Asr", "asr start ignored (already on) model=" + id);
                return;
            }
            // Counters restart at zero for each run.
            pcmFrames = 0L;
            sampleCount = 0L;
            resultCount = 0L;
            droppedFrames = 0L;
            pendingTasks.set(0);
            lastTickTime = 0L;
            lastRebootTime = 0L;
            PcmDispatcher dispatcher = PcmDispatcher.INSTANCE;
            dispatcher.addListener(this);
            int playerType = com.bumptech.glide.c_2.b;
            Log.w("Ku9Asr", "asr start model=" + id
                    + " ready=" + AsrModelManager.isReadyCached(App.instance, id)
                    + " listeners=" + (!dispatcher.listeners.isEmpty())
                    + " playerType=" + playerType
                    + " sidecar=" + AsrSidecar.isRtspPlayerType());
            TaskLogger.log("asr start model=" + id + " playerType=" + playerType);
            AsrSidecar sidecar = AsrSidecar.instance;
            // The sidecar is enabled for the RTSP player type or for any positive sidecar mode
            // setting.
            sidecar.enabled = AsrSidecar.isRtspPlayerType() || AppSettings.getInstance().getSidecarMode() > 0;
            AsrSidecar.mainHandler.post(new PlayerTask(sidecar, 0));
            // Passes true, unlike the automatic re-boot in onPcmFrame, which passes false.
            startSession(true);
            return;
        }
        Log.w("Ku9Asr", "asr stop results=" + resultCount + " pcmFrames=" + pcmFrames);
        TaskLogger.log("asr stop results=" + resultCount + " pcmFrames=" + pcmFrames);
        // Clearing running and bumping generation makes any boot still in flight discard its
        // session in openSession.
        running.set(false);
        generation.incrementAndGet();
        PcmDispatcher.INSTANCE.listeners.remove(this);
        partialText = null;
        finalText = null;
        mainHandler.removeCallbacks(idleTimeoutTask);
        publishText(null);
        MainTaskRunner innerTask = new MainTaskRunner(18);
        // The session is detached before the DispatchTask is queued, so feeds that run later see
        // null and return; with no session, innerTask is posted straight to the main thread.
        SessionCloser s = session;
        session = null;
        if (s == null) {
            mainHandler.post(innerTask);
            return;
        }
        DispatchTask task = new DispatchTask(s, innerTask, 6);
        sessionExecutor.execute(task);
    }

    public final void startSession(boolean withRetry) {
        // Each call takes a new generation, so only the latest boot can install its session.
        int gen = generation.incrementAndGet();
        App app = App.instance;
        String id = AppSettings.getInstance().getAsrModelId();
        BootTask task = new BootTask(this, gen, app, id, withRetry);
        processExecutor.execute(task);
    }

    public final void closeSession() {
        SessionCloser old = session;
        session = null;
        if (old == null) {
            return;
        }
        String name = Thread.currentThread().getName();
        // A caller on the thread named realtime-asr-pcm closes inline with errors ignored; any
        // other caller queues a DispatchTask and waits on a latch.
        if ("realtime-asr-pcm".equals(name)) {
            try {
                old.close();
            } catch (Throwable ignored) {
            }
            Log.w("Ku9Asr", "asr session closed");
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        DispatchTask closeTask = new DispatchTask(old, done, 5);
        sessionExecutor.execute(closeTask);
        try {
            // Waits at most 8 s; on timeout it only logs and returns.
            if (!done.await(8L, TimeUnit.SECONDS)) {
                Log.w("Ku9Asr", "asr session close wait timeout");
            }
        } catch (InterruptedException ignored) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public final void reset() {
        partialText = null;
        finalText = null;
        mainHandler.removeCallbacks(idleTimeoutTask);
        // Text is cleared even when stopped; session work happens only while running.
        if (!running.get()) {
            return;
        }
        // If the stored model key has gone, the session is closed instead of queueing a GcTask on
        // processExecutor.
        if (!Hawk.contains("字幕识别模型")) {
            closeSession();
            return;
        }
        GcTask task = new GcTask(this);
        processExecutor.execute(task);
    }

    public final TaskRunner idleTimeoutTask = new TaskRunner(this, 26);

    /**
     * Counts every frame while running, logs diagnostics at most every 3 s, and forwards the frame
     * when a session exists.
     */
    @Override
    public final void onPcmFrame(float[] samples, long startTimeMs, long endTimeMs, int gen) {
        if (!running.get()) {
            return;
        }
        pcmFrames++;
        sampleCount += samples.length;
        long now = System.currentTimeMillis();
        if (now - lastTickTime >= 3000L) {
            lastTickTime = now;
            Log.w("Ku9Asr", "pcm tick frames=" + pcmFrames + " samples~=" + sampleCount
                    + " pending=" + pendingTasks.get() + " drop=" + droppedFrames
                    + " session=" + (session != null)
                    + " loading=" + (Boolean) Hawk.get("字幕端侧语音_loading", false)
                    + " yieldCue=" + SubtitleUtil.isCueRecent()
                    + " results=" + resultCount);
            // Checked only on a tick: after 400 or more frames with no session and nothing
            // loading, a new boot starts. With a re-boot at 0 s, a tick at 20 s triggers another
            // and a tick at 10 s does not.
            if (session == null && running.get() && pcmFrames >= 400 && !((Boolean) Hawk.get("字幕端侧语音_loading", false))) {
                if (now - lastRebootTime >= 15000L) {
                    lastRebootTime = now;
                    Log.w("Ku9Asr", "pcm without session → re-boot");
                    startSession(false);
                }
            }
        }
        // Frames that arrive before a session opens are counted but not queued.
        if (session == null) {
            return;
        }
        int pend = pendingTasks.get();
        // With 12 feeds already pending, the frame is dropped and counted, so the queue cannot
        // keep growing.
        if (pend >= 12) {
            droppedFrames++;
            return;
        }
        pendingTasks.incrementAndGet();
        PcmFeedTask task = new PcmFeedTask(this, gen, samples, startTimeMs, endTimeMs);
        sessionExecutor.execute(task);
    }

    /** 关闭旧会话并暂停接收 PCM，等待并触发 GC 后再创建新会话。 */
    public final void openSession(int gen, String id) {
        closeSession();
        // Gives up if recognition stopped or a newer boot started after this one was queued.
        if (!running.get() || gen != generation.get()) {
            return;
        }
        ModelInfo hint = ModelCatalog.findModel(id);
        // Offline models of at least 120,000,000 bytes get longer pauses: 900 ms before and 200 ms
        // after System.gc(), against 200 ms and 50 ms otherwise.
        boolean big = hint != null && hint.offline && hint.totalSize >= 120_000_000L;
        PcmDispatcher dispatcher = PcmDispatcher.INSTANCE;
        // No frames arrive during the pause; each exit path below re-adds the listener while still
        // running.
        dispatcher.listeners.remove(this);
        try {
            Thread.sleep(big ? 900L : 200L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        System.gc();
        try {
            Thread.sleep(big ? 200L : 50L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        if (!running.get() || gen != generation.get()) {
            if (running.get()) {
                dispatcher.addListener(this);
            }
            return;
        }
        MultiTypeHolder holder = new MultiTypeHolder(id);
        ModelInfo model = (ModelInfo) holder.target;
        // A model not reported ready ends the boot with IllegalStateException after the listener
        // is restored.
        if (!AsrModelManager.isReadyCached(App.instance, model.id)) {
            if (running.get()) {
                dispatcher.addListener(this);
            }
            throw new IllegalStateException(DecoderUtil.concatPair("模型未就绪：", id));
        }
        Log.w("Ku9Asr", "asr session creating id=" + id);
        SessionCloser next;
        try {
            next = holder.prepareModel(new MediaHolder(this, gen));
        } catch (Throwable error) {
            if (running.get()) {
                dispatcher.addListener(this);
            }
            throw error;
        }
        // Stopped or superseded while the model loaded, so the new session is closed instead of
        // installed.
        if (!running.get() || gen != generation.get()) {
            try {
                next.close();
            } catch (Throwable ignored) {
            }
            if (running.get()) {
                dispatcher.addListener(this);
            }
            return;
        }
        // The session is set before re-registering, so the first new frame already finds it.
        session = next;
        dispatcher.addListener(this);
        Log.w("Ku9Asr", "asr session opened id=" + id);
        TaskLogger.log("asr session opened id=" + id);
    }

    public final void publishText(String text) {
        // lastText is set on the calling thread, so onPartialResult compares against it before the
        // posted GcTask runs.
        lastText = text;
        mainHandler.post(new GcTask(this, text));
    }

    /** 相同文本在 200ms 内不重复发布。 */
    public final void onPartialResult(String text) {
        long now = System.currentTimeMillis();
        // The same text 100 ms after the last publish is skipped and 250 ms after it goes through;
        // different text always goes through. lastResultTime moves only when text is published.
        if (text != null && text.equals(lastText) && now - lastResultTime < PUBLISH_MIN_MS) {
            return;
        }
        lastResultTime = now;
        publishText(text);
    }
}
