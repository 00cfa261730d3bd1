/*
 * Runnable bound to an AsrModelDialog and a model id, whose action code picks one of three jobs.
 * Code 0 does the blocking work: it loads the native runtime when needed, then downloads the
 * model, and reaches the dialog only by posting tasks to AsrModelDialog.mainHandler. Cancellation
 * and failure both forget the model and reset the dialog's name and unpacking state before posting
 * a UI task. Code 1 sets an early progress value for an active download and refreshes the dialog;
 * any other code pushes progress to 100 and refreshes.
 */
package app.live2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.github.tvbox.osc.base.App;

import app.asr.AsrModelManager;
import app.asr.CancelledException;
import app.asr.SherpaNativeLoader;
import app.asr.UrlMirrors;
import app.live.ActionRunnable;
import app.live.ChannelItemBinder;

public final class AsrModelTask implements Runnable {
    public final AsrModelDialog owner;
    public final int action;
    public final String modelId;

    public AsrModelTask(AsrModelDialog owner, String modelId, int action) {
        this.action = action;
        this.owner = owner;
        this.modelId = modelId;
    }

    @Override
    public final void run() {
        AsrModelDialog recv = owner;
        int op = action;
        switch (op) {
            case 0: {
                AsrModelDialog oo = recv;
                String targetId = modelId;
                try {
                    // Cancellation is checked before the runtime step and again before the model
                    // step, so a cancel during runtime loading stops before the model download
                    // begins.
                    boolean cancelled = AsrModelManager.isCancelled(targetId);
                    if (cancelled) {
                        throw new CancelledException();
                    }
                    boolean runtimeLoaded = SherpaNativeLoader.loaded.get();
                    boolean needRuntimeDownload = !runtimeLoaded;
                    // Runtime loading shows its own fixed name in the dialog and posts a progress
                    // refresh first; needRuntimeDownload only feeds the log line below.
                    if (!runtimeLoaded) {
                        oo.currentModelName = "\u8fd0\u884c\u5e93";
                        oo.unpacking.set(false);
                        UiTask tick0 = new UiTask(oo, 4);
                        Handler mainHandler = AsrModelDialog.mainHandler;
                        mainHandler.post(tick0);
                        Log.w("Ku9Asr", "runtime ensureLoaded begin abi=" + SherpaNativeLoader.getAbi());
                        // Each step gets its own one-element flag array, shared with its callback,
                        // which sets it once unpacking is reported.
                        boolean[] flag = new boolean[] { false };
                        Context appCtx2 = App.instance;
                        ModelDownloadCallback cb = new ModelDownloadCallback(oo, flag, targetId);
                        SherpaNativeLoader.ensureLoaded(appCtx2, cb);
                        Log.w("Ku9Asr", "runtime ensureLoaded done");
                    }
                    boolean cancelledAgain = AsrModelManager.isCancelled(targetId);
                    if (cancelledAgain) {
                        throw new CancelledException();
                    }
                    String modelDisplayName = UrlMirrors.getDisplayName(targetId);
                    oo.currentModelName = modelDisplayName;
                    oo.unpacking.set(false);
                    // An action-1 task is posted so the dialog shows an initial progress value
                    // before the blocking download starts.
                    AsrModelTask tick1 = new AsrModelTask(oo, targetId, 1);
                    Handler mainHandler2 = AsrModelDialog.mainHandler;
                    mainHandler2.post(tick1);
                    Log.w("Ku9Asr", "model ensureDownloaded begin id=" + targetId + " needRuntime=" + needRuntimeDownload);
                    boolean[] flag2 = new boolean[] { false };
                    Context appCtx3 = App.instance;
                    ModelDownloadCallback cb2 = new ModelDownloadCallback(oo, flag2, targetId);
                    AsrModelManager.ensureDownloaded(appCtx3, targetId, cb2);
                    Handler mainHandler3 = AsrModelDialog.mainHandler;
                    // After ensureDownloaded returns, a completion task carrying the dialog, the
                    // id and flag2 is posted.
                    androidx.emoji2.text.j_2 tick2 = new androidx.emoji2.text.j_2(oo, targetId, flag2, 15);
                    mainHandler3.post(tick2);
                } catch (CancelledException exPath1) {
                    // On cancel the model is forgotten, the state reset and an action-5 UiTask
                    // posted, which refreshes the list and starts the next pending item.
                    AsrModelManager.forgetModel(targetId);
                    oo.unpacking.set(false);
                    oo.currentModelName = "";
                    AsrModelDialog.mainHandler.post(new UiTask(oo, 5));
                } catch (Throwable exPath2) {
                    // Other failures still count as cancelled when the manager reports a cancel or
                    // the message contains a fixed marker text; the state is reset the same way
                    // and the error goes to an error task together with that flag.
                    boolean wasCancelled = AsrModelManager.isCancelled(targetId);
                    if (!wasCancelled) {
                        String msg = exPath2.getMessage();
                        wasCancelled = msg != null && msg.contains("\u5df2\u53d6\u6d88");
                    }
                    AsrModelManager.forgetModel(targetId);
                    oo.unpacking.set(false);
                    oo.currentModelName = "";
                    ActionRunnable errTick = new ActionRunnable(6, oo, exPath2, wasCancelled);
                    AsrModelDialog.mainHandler.post(errTick);
                }
                break;
            }
            case 1: {
                AsrModelDialog oo = recv;
                boolean downloading = AsrModelManager.isDownloading(modelId);
                if (downloading) {
                    String targetId = modelId;
                    if (targetId != null) {
                        // Only an id that is still active and not cancelled gets the value, after
                        // which listeners are notified; the dialog refreshes regardless.
                        boolean active = AsrModelManager.activeIds.contains(targetId);
                        if (active) {
                            boolean isCancelled = AsrModelManager.cancelledIds.contains(targetId);
                            if (!isCancelled) {
                                // Clamping to 0..100 turns the literal 1 into 1.
                                int clamped = Math.max(0, Math.min(100, 1));
                                AsrModelManager.progressById.put(targetId, clamped);
                                AsrModelManager.notifyListeners();
                            }
                        }
                    }
                }
                oo.refreshProgress();
                break;
            }
            default: {
                // updateProgress(100) + refreshProgress
                AsrModelDialog oo = recv;
                ChannelItemBinder binder = oo.adapter;
                boolean adapterExists = binder != null;
                if (adapterExists) {
                    String targetId = modelId;
                    // Progress is forced to 100 only while the adapter exists and the id is still
                    // downloading.
                    boolean downloading = AsrModelManager.isDownloading(targetId);
                    if (downloading) {
                        AsrModelManager.updateProgress(100, targetId);
                    }
                }
                oo.refreshProgress();
                break;
            }
        }
    }
}
