/*
 * Tracks and performs speech-model downloads through shared static state. download sends an id
 * either to the wait queue, when another model is downloading, or to ensureModelAsync, which marks
 * it active and starts a background thread. processQueue later starts the first queued id that is
 * not already on disk. ensureDownloaded walks the model's catalog files and fetches each missing
 * one through downloadFile, which reports percent through updateProgress. State changes end in
 * notifyListeners, which posts refreshes to the main thread, and cancel sets a flag that
 * downloadFile polls between reads.
 */
package app.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.core.render.DispatchTask;
import app.live2.DialogToken;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads speech models listed in the ModelCatalog into the app's model folder and keeps the
 * download state: running ids with their percent, cancelled ids, the wait queue, a cache of ids
 * known to be ready, and listeners told on the main thread whenever that state changes.
 */
public final class AsrModelManager {

    /**
     * Holds ids found ready on disk. Only positive checks are cached, so an id that is not ready
     * is checked on disk again each time. deleteModel, ensureDownloaded and purgeCorruptSelected
     * drop an id to force a fresh check.
     */
    public static final Set<String> READY_CACHE = ConcurrentHashMap.newKeySet();
    /**
     * Same set object as READY_CACHE, not a copy; the same holds for activeTasks and pendingQueue
     * below.
     */
    public static final Set<String> readyModels = READY_CACHE;
    /**
     * Ids with a download running. markDownloading uses the set's add result so one id cannot be
     * started twice, and within this class only forgetModel removes an id.
     */
    public static final Set<String> activeIds = ConcurrentHashMap.newKeySet();
    public static final Set<String> activeTasks = activeIds;
    /**
     * Ids whose download should stop. markDownloading clears the flag so that a restarted id is
     * not aborted by an old cancel.
     */
    public static final Set<String> cancelledIds = ConcurrentHashMap.newKeySet();
    /**
     * Last reported percent per id, clamped to 0..100; an active id with no entry yet counts as
     * starting.
     */
    public static final Map<String, Integer> progressById = new ConcurrentHashMap<>();
    public static final ConcurrentLinkedDeque<String> pendingIds = new ConcurrentLinkedDeque<>();
    public static final ConcurrentLinkedDeque<String> pendingQueue = pendingIds;
    /**
     * Copy-on-write, so notifyListeners can iterate while other threads add or remove listeners.
     */
    public static final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsrModelManager() {
    }

    /**
     * Creates the asr_models folder under the app's files directory on every call, so callers can
     * write into it without checking.
     */
    public static File modelRootDir(Context context) {
        File dir = new File(context.getFilesDir(), "asr_models");
        dir.mkdirs();
        return dir;
    }

    public static File modelDir(Context context, ModelInfo m) {
        return new File(modelRootDir(context), m.modelDir);
    }

    /**
     * Checks the disk through the catalog on each call; an unknown id or a null context counts as
     * not ready.
     */
    public static boolean isReady(Context context, String id) {
        ModelInfo m = ModelCatalog.findModel(id);
        if (m == null || context == null) {
            return false;
        }
        return ModelCatalog.hasReadyFiles(modelDir(context, m), m.tokens);
    }

    public static boolean isReadyCached(Context context, String id) {
        if (id == null) {
            return false;
        }
        if (READY_CACHE.contains(id)) {
            return true;
        }
        boolean ready = isReady(context, id);
        if (ready) {
            READY_CACHE.add(id);
        }
        return ready;
    }

    public static boolean isDownloading(String id) {
        return id != null && activeIds.contains(id);
    }

    /**
     * True between markDownloading and the first updateProgress for the id.
     */
    public static boolean isStarting(String id) {
        return isDownloading(id) && !progressById.containsKey(id);
    }

    public static boolean isQueued(String id) {
        return id != null && pendingIds.contains(id);
    }

    public static boolean isWaiting(String id) {
        return isQueued(id);
    }

    public static boolean isCancelled(String id) {
        return id != null && cancelledIds.contains(id);
    }

    public static boolean hasDownloads() {
        return !activeIds.isEmpty();
    }

    /**
     * The add result doubles as the duplicate check: a second call for an id already active
     * returns false and changes nothing.
     */
    public static boolean markDownloading(String id) {
        if (id == null || !activeIds.add(id)) {
            return false;
        }
        cancelledIds.remove(id);
        notifyListeners();
        return true;
    }

    /**
     * Rejects an id that is already waiting or already running, so the queue holds each id at most
     * once.
     */
    public static boolean enqueue(String id) {
        if (id == null || pendingIds.contains(id) || activeIds.contains(id)) {
            return false;
        }
        pendingIds.add(id);
        onPendingChanged();
        return true;
    }

    public static String pollPending() {
        String id = pendingIds.poll();
        if (id != null) {
            onPendingChanged();
        }
        return id;
    }

    public static void onPendingChanged() {
        notifyListeners();
    }

    /**
     * Starts the next queued model that is not ready yet, when nothing is downloading.
     */
    public static void processQueue() {
        notifyListeners();
        // Only one model downloads at a time; the queue is served again once nothing is active.
        if (hasDownloads()) {
            return;
        }
        // The application instance supplies the context because this method takes none.
        Context context = com.github.tvbox.osc.base.App.instance;
        String next;
        // Queued ids that are already ready are polled and dropped, and the first one not ready is
        // started before the loop stops. For example, a queue of A (ready), B, C starts B and
        // leaves C waiting.
        while ((next = pollPending()) != null) {
            if (!isReadyCached(context, next)) {
                ensureModelAsync(context, next);
                return;
            }
        }
    }

    public static void download(Context context, String id) {
        // A call for an id that is itself running falls through to ensureModelAsync, where
        // markDownloading rejects it as a duplicate.
        if (hasDownloads() && !isDownloading(id)) {
            enqueue(id);
            return;
        }
        ensureModelAsync(context, id);
    }

    public static void ensureModelAsync(Context context, String id) {
        if (!markDownloading(id)) {
            return;
        }
        // The download runs off the calling thread, and the thread is given the application
        // context rather than the caller's.
        new Thread(new DispatchTask(id, context.getApplicationContext(), 7), "asr-model-download").start();
    }

    public static void cancel(String id) {
        if (id == null) {
            return;
        }
        // Removing the id from the queue covers a waiting id. The flag covers a running one, which
        // downloadFile checks before each URL and after each read.
        pendingIds.remove(id);
        cancelledIds.add(id);
        notifyListeners();
    }

    public static void cancelDownload(String id) {
        cancel(id);
    }

    public static void forgetModel(String id) {
        if (id == null) {
            return;
        }
        activeIds.remove(id);
        cancelledIds.remove(id);
        progressById.remove(id);
        notifyListeners();
    }

    public static void updateProgress(int percent, String id) {
        // Progress from a cancelled or no-longer-active id is dropped, so a late report cannot put
        // a stopped download back on screen.
        if (id == null || !activeIds.contains(id) || cancelledIds.contains(id)) {
            return;
        }
        // Clamped to 0..100: 150 is stored as 100 and -5 as 0.
        progressById.put(id, Math.max(0, Math.min(100, percent)));
        notifyListeners();
    }

    public static void notifyListeners() {
        for (Object listener : listeners) {
            if (listener instanceof DialogToken) {
                // Posting keeps listener code on the main thread, whatever thread reported the
                // change; listeners of other types are skipped.
                mainHandler.post(((DialogToken) listener).dialog::refreshProgress);
            } else if (listener instanceof Runnable) {
                mainHandler.post((Runnable) listener);
            }
        }
    }

    /**
     * Downloads every catalog file of the model (and the VAD file it needs) that is not already
     * present with its catalog size. Blocks until done; throws CancelledException once the id is
     * cancelled.
     */
    public static void ensureDownloaded(Context context, String id, Object listener) throws IOException {
        ModelInfo m = ModelCatalog.findModel(id);
        if (m == null) {
            throw new IllegalStateException("未知模型：" + id);
        }
        File dir = modelDir(context, m);
        ModelFile[] files = ModelCatalog.getFilesWithVad(m);
        // With no files listed, the model must already be complete on disk, or the call fails.
        if (files.length == 0) {
            if (!isReady(context, id)) {
                throw new IllegalStateException("模型没有可下载的文件：" + id);
            }
            return;
        }
        // Sizes of 0 or less add nothing, so files of unknown size are not counted in the total.
        long total = 0L;
        for (ModelFile f : files) {
            total += Math.max(0L, f.size);
        }
        long[] done = new long[1];
        for (ModelFile f : files) {
            File target = new File(dir, f.path);
            // A present file is skipped when its size matches, or whatever its size when the
            // catalog gives none. Its bytes count as done, so the percent starts where earlier
            // runs left off.
            if (target.isFile() && (f.size <= 0L || target.length() == f.size)) {
                done[0] += Math.max(0L, f.size);
                continue;
            }
            downloadFile(id, f, target, total, done, listener);
        }
        // Dropping the cached entry makes isReadyCached check the new files on disk instead of
        // answering from the cache.
        READY_CACHE.remove(id);
        if (isReadyCached(context, id)) {
            Log.w("Ku9Asr", "model ready id=" + id);
        }
    }

    public static void downloadSileroVad(Context context, String id, Object listener) throws IOException {
        ModelFile vad = ModelCatalog.defaultVadModel();
        downloadVad(context, id, vad, listener);
    }

    public static void downloadTenVad(Context context, String id, Object listener) throws IOException {
        ModelCatalog.load(context);
        ModelFile vad = new ModelFile(ModelCatalog.tenVadFile, ModelCatalog.tenVadUrl, ModelCatalog.tenVadSize,
                ModelCatalog.tenVadSha256);
        downloadVad(context, id, vad, listener);
    }

    public static void downloadVad(Context context, String id, ModelFile vad, Object listener) throws IOException {
        // VAD files go to a shared _vad folder under the model root, not into the model's own
        // folder.
        File target = new File(new File(modelRootDir(context), "_vad"), vad.path);
        if (target.isFile() && (vad.size <= 0L || target.length() == vad.size)) {
            return;
        }
        // A fresh counter, with the file's own size as the total, makes the percent cover this one
        // file.
        downloadFile(id, vad, target, Math.max(0L, vad.size), new long[1], listener);
    }

    public static void downloadFile(String id, ModelFile file, File target, long total, long[] done, Object listener)
            throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Bytes go to a .part file beside the target, so the target name only ever receives a file
        // that passed the size and hash checks.
        File part = new File(target.getAbsolutePath() + ".part");
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        IOException last = null;
        for (String url : UrlMirrors.mirrorUrls(file.url)) {
            if (isCancelled(id)) {
                throw new CancelledException();
            }
            UrlMirrors.logAttempt("model", url);
            // Remembered so that a failed attempt can take back the bytes it counted before the
            // next URL is tried.
            long start = done[0];
            Call call = UrlMirrors.httpClient().newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // With no catalog size, the response length is used. An unknown length (-1) gives
                // a sum of 0, and the percent stays 0.
                long size = file.size > 0L ? file.size : body.contentLength();
                long sum = total > 0L ? total : Math.max(0L, size);
                // The digest is reset on each attempt so that bytes from a failed URL do not enter
                // the next hash.
                sha.reset();
                try (InputStream in = new BufferedInputStream(body.byteStream());
                     OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    int lastPercent = -1;
                    while ((n = in.read(buf)) >= 0) {
                        if (isCancelled(id)) {
                            call.cancel();
                            throw new CancelledException();
                        }
                        out.write(buf, 0, n);
                        sha.update(buf, 0, n);
                        done[0] += n;
                        // Capped at 99 so the bar does not show 100 before the checks and the
                        // rename. With 30 MB of 120 MB done, 30*100/120 gives 25.
                        int percent = sum > 0L ? (int) Math.min(99L, done[0] * 100L / sum) : 0;
                        // Listeners hear only when the whole percent changes, not once per 64 KB
                        // buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            updateProgress(percent, id);
                            if (listener instanceof LogListener) {
                                ((LogListener) listener).log(percent, file.path);
                            }
                        }
                    }
                }
                if (file.size > 0L && part.length() != file.size) {
                    throw new IOException("size mismatch " + file.path + ": " + part.length() + " != " + file.size);
                }
                if (!TextUtils.isEmpty(file.sha256) && !file.sha256.equalsIgnoreCase(HashUtils.bytesToHex(sha.digest()))) {
                    throw new IOException("sha256 mismatch " + file.path);
                }
                // The old target is removed first so that renameTo does not meet an existing file.
                if (target.exists()) {
                    target.delete();
                }
                if (!part.renameTo(target)) {
                    throw new IOException("rename failed: " + target);
                }
                return;
            } catch (CancelledException e) {
                part.delete();
                throw e;
            } catch (IOException e) {
                part.delete();
                // Rolls the shared counter back to its value at the start of this attempt, so
                // bytes counted before a failure are not counted twice by the next URL.
                done[0] = start;
                last = e;
                Log.w("Ku9Asr", "model download fail " + url + ": " + e.getMessage());
            }
        }
        // last stays null only when the URL list is empty.
        throw last != null ? last : new IOException("download failed: " + file.path);
    }

    public static void deleteModel(Context context, String id) {
        ModelInfo m = ModelCatalog.findModel(id);
        if (m == null) {
            throw new IllegalStateException("未知模型：" + id);
        }
        READY_CACHE.remove(id);
        File dir = modelDir(context, m);
        // Failing when the folder survives the delete tells the caller that the model is still on
        // disk.
        SherpaNativeLoader.deleteRecursively(dir);
        if (dir.exists()) {
            throw new IllegalStateException("删除失败：" + dir);
        }
        notifyListeners();
    }

    /**
     * Deletes the selected model's folder when one of its files is missing or has a size other
     * than the catalog's.
     */
    public static void purgeCorruptSelected(Context context) {
        String id = AppSettings.getInstance().getAsrModelId();
        ModelInfo m = TextUtils.isEmpty(id) ? null : ModelCatalog.findModel(id);
        if (m == null) {
            return;
        }
        // The cache entry is dropped even when nothing is purged, so the next readiness query
        // checks the disk.
        READY_CACHE.remove(id);
        File dir = modelDir(context, m);
        if (!dir.isDirectory()) {
            return;
        }
        // Only the model's own files are checked, not the VAD file in the shared folder. The first
        // bad file removes the whole folder.
        for (ModelFile f : m.files) {
            File file = new File(dir, f.path);
            if (!file.isFile() || (f.size > 0L && file.length() != f.size)) {
                Log.w("Ku9Asr", "purge corrupt model " + id + " file=" + f.path);
                SherpaNativeLoader.deleteRecursively(dir);
                return;
            }
        }
    }
}
