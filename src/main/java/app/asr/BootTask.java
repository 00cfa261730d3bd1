/*
 * Performs the start-up of a speech session for one AsrExecutor generation. It loads the native
 * runtime, makes sure the model is present, waits for downloads, and then opens the session.
 * Between stages it rechecks running and the generation, and quietly abandons the boot once either
 * has changed. Progress reaches publishText through ProgressReporter. The Hawk loading key is set
 * true at the start and set false on every exit after that point. A failure in the current
 * generation stops the executor, while a failure from a stale generation is only logged.
 */
package app.asr;

import android.util.Log;

import app.bridge.MainTaskRunner;
import app.dispatch.TextJoiner;
import app.live2.ErrorMessageTask;

import com.github.tvbox.osc.base.App;
import com.orhanobut.hawk.Hawk;

public final class BootTask implements Runnable {
    /**
     * When this is true, a MainTaskRunner(16) is posted to the main handler after a successful
     * boot.
     */
    public final boolean notify;
    public final String modelId;
    public final AsrExecutor owner;
    public final App app;
    /**
     * This is the executor generation captured when the task was created, and it is compared with
     * asrExecutor.generation at every stage.
     */
    public final int generation;

    public BootTask(AsrExecutor asrExecutor, int generation, App app, String modelId, boolean notify) {
        this.owner = asrExecutor;
        this.generation = generation;
        this.app = app;
        this.modelId = modelId;
        this.notify = notify;
    }

    @Override
    public final void run() {
        AsrExecutor asrExecutor = this.owner;
        int gen = this.generation;
        App app = this.app;
        String id = this.modelId;
        boolean shouldNotify = this.notify;
        try {
            // This check runs before anything is written, so a stale boot never touches the
            // loading flag.
            if (!asrExecutor.running.get() || gen != asrExecutor.generation.get()) {
                Log.w("Ku9Asr", "boot skip stale gen=" + gen + " cur=" + asrExecutor.generation.get());
                return;
            }
            Hawk.put("字幕端侧语音_loading", true);
            StringBuilder sb2 = new StringBuilder()
				.append("boot step1 runtime loaded=")
				.append(SherpaNativeLoader.loaded.get());
            int detectedRuntimeSource = SherpaNativeLoader.detectRuntimeSource(app);
            boolean runtimeReady = detectedRuntimeSource != 3;
            sb2.append(" ready=")
				.append(runtimeReady);
            Log.w("Ku9Asr", sb2.toString());
            // detectedRuntimeSource is recomputed and reduced to 1 or 0. The 0% text is published
            // only when detectRuntimeSource returned 3.
            if (!SherpaNativeLoader.loaded.get()) {
                detectedRuntimeSource = SherpaNativeLoader.detectRuntimeSource(app);
                if (detectedRuntimeSource != 3) {
                    detectedRuntimeSource = 1;
                } else {
                    detectedRuntimeSource = 0;
                }
                if (detectedRuntimeSource == 0) {
                    asrExecutor.publishText("\u5E93 0%");
                }
                SherpaNativeLoader.ensureLoaded(app, new ProgressReporter(asrExecutor));
            }
            if (!asrExecutor.running.get() || gen != asrExecutor.generation.get()) {
                Hawk.put("字幕端侧语音_loading", false);
                Log.w("Ku9Asr", "boot abort after runtime gen=" + gen);
                return;
            }
            boolean modelReady = AsrModelManager.isReadyCached(app, id);
            Log.w("Ku9Asr", "boot step2 model ready=" + modelReady + " id=" + id);
            // When the model is missing, the 0% model text is published and MainTaskRunner(15) is
            // posted. The download then runs with progress, followed by a 400 ms pause and a GC
            // request.
            if (!modelReady) {
                asrExecutor.publishText("\u6A21\u578B 0%");
                AsrExecutor.mainHandler.post(new MainTaskRunner(15));
                AsrModelManager.ensureDownloaded(app, id, new ProgressReporter(asrExecutor));
                try {
                    Thread.sleep(400L);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                System.gc();
            }
            if (!asrExecutor.running.get() || gen != asrExecutor.generation.get()) {
                Hawk.put("字幕端侧语音_loading", false);
                Log.w("Ku9Asr", "boot abort after model gen=" + gen);
                return;
            }
            // Readiness is checked again after the download. An incomplete model throws here, and
            // the catch below reports it for the current generation.
            if (!AsrModelManager.isReadyCached(app, id)) {
                IllegalStateException illegalStateException = new IllegalStateException("\u6A21\u578B\u6587\u4EF6\u4E0D\u5B8C\u6574\uFF0C\u8BF7\u91CD\u65B0\u4E0B\u8F7D\uFF1A" + id);
                throw illegalStateException;
            }
            // Wait up to three minutes for running downloads before opening the session
            if (AsrModelManager.hasDownloads()) {
                asrExecutor.publishText("\u7B49\u5F85\u4E0B\u8F7D\u2026");
                Log.w("Ku9Asr", "boot wait downloads before openSession id=" + id);
                long now = System.currentTimeMillis();
                long deadline = 180000L + now;
                while (AsrModelManager.hasDownloads()) {
                    now = System.currentTimeMillis();
                    // The wait ends at the deadline or on an interrupt without failing, and the
                    // session is opened even if downloads are still running. On interrupt the
                    // thread's interrupt flag is restored before the loop breaks.
                    if (now >= deadline) break;
                    if (!asrExecutor.running.get() || gen != asrExecutor.generation.get()) {
                        Hawk.put("字幕端侧语音_loading", false);
                        Log.w("Ku9Asr", "boot abort while waiting downloads gen=" + gen);
                        return;
                    }
                    try {
                        Thread.sleep(250L);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                System.gc();
            }
            asrExecutor.publishText("\u5C31\u7EEA\u2026");
            Log.w("Ku9Asr", "boot step3 openSession gen=" + gen + " id=" + id);
            asrExecutor.openSession(gen, id);
            // openSession can take a while, so staleness is checked once more before the boot is
            // reported as done.
            if (!asrExecutor.running.get() || gen != asrExecutor.generation.get()) {
                Hawk.put("字幕端侧语音_loading", false);
                Log.w("Ku9Asr", "boot abort after openSession gen=" + gen);
                return;
            }
            Hawk.put("字幕端侧语音_loading", false);
            StringBuilder sb = new StringBuilder()
					.append("asr boot ok model=")
					.append(id)
					.append(" ready=");
            boolean bl3 = AsrModelManager.isReadyCached(app, id);
            sb.append(bl3).append(" session=");
            bl3 = asrExecutor.session != null;
            sb.append(bl3).append(" runtime=")
					.append(SherpaNativeLoader.loaded.get());
            Log.w("Ku9Asr", sb.toString());
            // Passing null clears the progress text once the session is up.
            asrExecutor.publishText(null);
            if (shouldNotify) {
                AsrExecutor.mainHandler.post(new MainTaskRunner(16));
            }
        }
        catch (Throwable th) {
            // A newer generation means this failure belongs to an abandoned boot. Only the loading
            // flag is reset, so the current boot's state is left alone.
            if (gen != asrExecutor.generation.get()) {
                Log.w("Ku9Asr", TextJoiner.startBuilder(gen, "boot stale failure ignored gen=", " cur=")
                        .append(asrExecutor.generation.get()).append(" err=").append(AsrExecutor.describeError(th)).toString());
                Hawk.put("字幕端侧语音_loading", false);
            } else {
                Log.e("Ku9Asr", "boot failed model=" + id, th);
                Hawk.put("字幕端侧语音_loading", false);
                // Teardown runs in this order: running is cleared, the session is closed, the
                // executor leaves the PcmDispatcher listeners, the text is cleared, and only then
                // is the error posted to the main handler.
                asrExecutor.running.set(false);
                asrExecutor.closeSession();
                PcmDispatcher.INSTANCE.listeners.remove(asrExecutor);
                asrExecutor.publishText(null);
                AsrExecutor.mainHandler.post(new ErrorMessageTask(8, th));
            }
        }
    }
}
