/*
 * Makes the sherpa-onnx JNI library loadable by choosing among three sources: a copy unpacked
 * under the app's files directory, a copy in the APK's native library directory, or a fresh
 * download. ensureLoaded drives the flow, and detectRuntimeSource picks the source. If there is
 * none, downloadRuntime fetches a .tar.bz2 through downloadArchive, and extractRuntime copies only
 * the current ABI's libsherpa-onnx-jni.so and libonnxruntime.so into
 * sherpa-native/VERSION/lib/<abi>/. Loading puts libonnxruntime.so in before the JNI library, then
 * sets LibraryLoader's private isLoaded flag by reflection. The static loaded and downloading
 * flags stop repeat loads and overlapping downloads.
 */
package app.asr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.github.tvbox.osc.base.App;
import com.k2fsa.sherpa.onnx.LibraryLoader;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import bzip2.Bzip2InputStream;
import app.audio.decoder.DecoderUtil;
import app.dispatch.TextJoiner;
import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import streams.CountingInputStream;
import tar.TarEntry;
import tar.TarReader;

/**
 * 语音识别运行库加载器。
 *
 * <p>{@link #isExternalRuntimeReady(Context)} 检查 {@code sherpa-native/{VERSION}/lib/<abi>/}
 * 下的 JNI 产物（含 libonnxruntime.so）是否已就绪。</p>
 *
 * <p>{@link #ensureLoaded(Context, ProgressListener)}：
 * 优先加载本地解压的外部运行库，其次 APK 内置库；两者都没有时下载归档并解压；
 * 返回后 JNI 可用。</p>
 *
 * <p><b>源策略</b>：镜像直链优先 → GitHub（含镜像）兜底。
 * 归档就绪后抽取 {@code lib/<abi>/libsherpa-onnx-jni.so} 与 {@code libonnxruntime.so}。</p>
 */
public abstract class SherpaNativeLoader {

  private static final String TAG = "Ku9Asr";

  /** runtime 版本 */
  private static final String VERSION = "1.13.4";

  /**
   * Set true only after a successful load in ensureLoaded, and reset by a failed load or
   * invalidateAfterCrash; it makes later ensureLoaded calls return at once.
   */
  public static final AtomicBoolean loaded = new AtomicBoolean(false);

  /**
   * Guard claimed with compareAndSet in downloadRuntime and released in its finally block, so at
   * most one download runs at a time.
   */
  public static final AtomicBoolean downloading = new AtomicBoolean(false);

  // ==================== 公共 API ====================

  /**
   * 加载 JNI 并将 {@code LibraryLoader} 标记为已加载。幂等。
   *
   * <p>单次调用即完成：检测运行库是否就绪 →
   * 必要时下载归档 → 解压至本地 → 加载。
   * 加载失败时清除外部缓存并抛出 {@link Exception}；进度 0–100 经 listener 回调。</p>
   *
   * @param context  Activity 或 Application Context
   * @param listener 进度回调（可空）
   */
  @SneakyThrows
  public static synchronized void ensureLoaded(Context context, ProgressListener listener) {
    // Together with the synchronized method, this makes repeat calls no-ops once a load has
    // succeeded, even from several threads.
    if (loaded.get()) {
      return;
    }
    clearLegacyGithubPreferTrap();
    Context app = context.getApplicationContext();
    // 阻止 sherpa LibraryLoader 自动 loadLibrary
    try {
      // Turning auto-load off before anything else means the sherpa classes do not try their own
      // loadLibrary while this method picks the source.
      LibraryLoader.setAutoLoadEnabled(false);
    }  catch (Throwable ignored) {}
    // 既无外部库也无内置库时先下载
    int source = detectRuntimeSource(app);
    if (source == RUNTIME_SOURCE_NONE) {
      if (listener != null) {
        listener.onProgress(5);
      }
      downloadRuntime(app, listener);
      // The source is checked again from disk after the download instead of assuming success, so a
      // run that left either library missing still ends in the exception below.
      source = isExternalRuntimeReady(app) ? RUNTIME_SOURCE_EXTERNAL : RUNTIME_SOURCE_NONE;
    } else {
      Log.w(TAG, "runtime already on disk source=" + sourceName(source)
          + " jni="
          + (source == RUNTIME_SOURCE_EXTERNAL ? getExternalJniFile(app).getAbsolutePath() : "builtin"));
    }
    // Reached when nothing was on disk and the download or extraction did not produce both
    // libraries.
    if (source == RUNTIME_SOURCE_NONE) {
      throw new IllegalStateException("libsherpa-onnx-jni.so 缺失：" + getAbi());
    }
    if (listener != null) {
      listener.onProgress(95);
    }
    // Progress runs 5 at the start, 5 to 65 while downloading, 70 before extraction, 92 after it,
    // 95 here and 100 once loaded.
    try {
      if (source == RUNTIME_SOURCE_EXTERNAL) {
        loadExternalLibrary(getExternalJniFile(app));
        Log.i(TAG, "loaded EXTERNAL " + getExternalJniFile(app).getAbsolutePath());
      } else {
        loadBuiltinLibrary(app);
        Log.i(TAG, "loaded BUILTIN");
      }
    } catch (Throwable e) {
      Log.e(TAG, "native load failed, clear EXTERNAL cache", e);
      // Only this version's unpacked directory is deleted, so the next call finds no external
      // runtime and downloads again instead of reloading a library that failed.
      clearNativeDir(app);
      loaded.set(false);
      // Error-type failures such as UnsatisfiedLinkError are wrapped so callers always get an
      // Exception; @SneakyThrows lets the checked type escape without a throws clause.
      throw e instanceof Exception ? (Exception) e : new Exception("sherpa native load failed: " + e.getMessage(), e);
    }
    loaded.set(true);
    if (listener != null) {
      listener.onProgress(100);
    }
  }

  // ==================== 内部实现 ====================

  /** 运行库来源：外部解压 / 内置 nativeLibraryDir / 无 */
  private static final int RUNTIME_SOURCE_NONE = 3;

  /**
   * The three source codes are distinct ints; NONE is 3, not 0, so its meaning does not depend on
   * a default value.
   */
  private static final int RUNTIME_SOURCE_EXTERNAL = 1;
  private static final int RUNTIME_SOURCE_BUILTIN = 2;

  /** 清除旧的「优先 GitHub」偏好标记 */
  private static void clearLegacyGithubPreferTrap() {
    try {
      // The flag is written back only when it is currently true, so a normal start makes no extra
      // write.
      if (Hawk.get(SPU_RUNTIME_PREFER_GITHUB, false)) {
        Hawk.put(SPU_RUNTIME_PREFER_GITHUB, false);
        Log.w(TAG, "cleared prefer-GitHub trap");
      }
    }  catch (Throwable ignored) {}
  }

  public static boolean isExternalRuntimeReady(Context context) {
    File jni = getExternalJniFile(context);
    // Both libraries must exist as regular files larger than 1024 bytes; a missing or stub file of
    // either makes the runtime count as not ready.
    if (!jni.isFile() || jni.length() <= 1024L) {
      return false;
    }
    File dir = jni.getParentFile();
    if (dir == null) {
      return false;
    }
    File ort = new File(dir, "libonnxruntime.so");
    return ort.isFile() && ort.length() > 1024L;
  }

  /** 整库删除 sherpa-native 目录（含所有版本）并清除偏好标记。 */
  public static void invalidateAfterCrash(App application) {
    // Unlike clearNativeDir, this removes the whole sherpa-native root, so directories left by
    // other VERSION values go too.
    loaded.set(false);
    try {
      Hawk.put(SPU_RUNTIME_PREFER_GITHUB, false);
    }  catch (Throwable ignored) {}
    try {
      File root = new File(application.getApplicationContext().getFilesDir(), "sherpa-native");
      if (root.exists()) {
        deleteRecursively(root);
        Log.w(TAG, "cleared all native under " + root.getAbsolutePath());
      }
    }  catch (Throwable e) {
      DecoderUtil.logWarning(e, new StringBuilder("clear all native failed: "), TAG);
    }
    Log.w(TAG, "invalidateAfterNativeCrash: cleared runtime, next download gitee-first");
  }

  public static void clearNativeDir(Context context) {
    try {
      // Only the current VERSION subdirectory is removed; failures are logged and never thrown to
      // the caller.
      File dir = new File(context.getFilesDir(), "sherpa-native/" + VERSION);
      if (!dir.exists()) {
        return;
      }
      deleteRecursively(dir);
      Log.w(TAG, "cleared native dir " + dir.getAbsolutePath());
    }  catch (Throwable e) {
      DecoderUtil.logWarning(e, new StringBuilder("clear native failed: "), TAG);
    }
  }

  // ==================== 文件工具 ====================

  public static void deleteRecursively(File f) {
    if (f == null || !f.exists()) {
      return;
    }
    // Children are removed first so each directory is empty by the time its own delete runs; a
    // null listFiles result is skipped, and delete failures are ignored.
    if (f.isDirectory()) {
      File[] kids = f.listFiles();
      if (kids != null) {
        for (File k : kids) {
          deleteRecursively(k);
        }
      }
    }
    f.delete();
  }

  // ==================== 下载与解压 ====================

  /** 下载 runtime 归档并解压到本地目录，完成后删除归档。 */
  @SneakyThrows
  public static void downloadRuntime(Context app, ProgressListener listener) {
    // A second concurrent caller fails here at once instead of writing to the same archive file.
    if (!downloading.compareAndSet(false, true)) {
      throw new IllegalStateException("运行库正在下载");
    }
    try {
      File baseDir = new File(app.getFilesDir(), "sherpa-native/" + VERSION);
      if (!baseDir.exists() && !baseDir.mkdirs()) {
        throw new IOException("无法创建目录 " + baseDir);
      }
      // The archive goes inside the version directory, for example
      // sherpa-native/VERSION/runtime-arm64-v8a.tar.bz2, and is removed only after extraction
      // succeeds.
      File archive = new File(baseDir, "runtime-" + getAbi() + ".tar.bz2");
      if (listener != null) {
        listener.onProgress(5);
      }
      String via = downloadArchive(archive, listener);
      Log.w(TAG, "runtime archive ready size=" + archive.length() + " via=" + via + " → extract");
      if (listener != null) {
        listener.onProgress(70);
      }
      extractRuntime(archive, baseDir, listener);
      // 仅 GitHub 直连/镜像成功才写入标记文件；其它来源成功则清除旧标记
      File prefer = new File(new File(app.getFilesDir(), "sherpa-native/" + VERSION), ".from_github");
      // The URL returned by downloadArchive is matched against these host fragments; a match
      // writes .from_github holding "v" plus VERSION, and any other source deletes an old marker.
      if (via.contains("github.com") || via.contains("ghproxy") || via.contains("ghfast") || via.contains("gitmirror")) {
        try (FileOutputStream o = new FileOutputStream(prefer)) {
          o.write(("v" + VERSION + "\n").getBytes(StandardCharsets.UTF_8));
        }
      } else if (prefer.isFile()) {
        prefer.delete();
      }
      Log.w(TAG, "runtime extract done jni=" + getExternalJniFile(app).getAbsolutePath()
          + " exists=" + isExternalRuntimeReady(app));
      // This is only reached when extraction did not throw; if it throws, the archive stays on
      // disk.
      archive.delete();
    } finally {
      downloading.set(false);
    }
  }

  /** 镜像直链的发布目录 */
  private static final String GITEE_RELEASE =
      "https://runtime-mirror.example/releases/download/sherpa-runtime-v" + VERSION + "/";
  /** Hawk 键：旧的「优先 GitHub」偏好 */
  private static final String SPU_RUNTIME_PREFER_GITHUB = "字幕端侧语音_runtime_github";
  /**
   * Release asset name shared by the mirror candidate list and the GitHub URL.
   */
  private static final String ASSET_TAR = "sherpa-onnx-v" + VERSION + "-android.tar.bz2";

  /** GitHub 官方 Android 运行库归档；解压时只取当前 abi。 */
  private static final String GITHUB_ANDROID =
      "https://github.com/k2-fsa/sherpa-onnx/releases/download/v" + VERSION + "/" + ASSET_TAR;

  /**
   * The LinkedHashSet keeps the insertion order, which fixes the try order: the mirror links
   * first, then whatever UrlMirrors.mirrorUrls returns for the GitHub URL. It also drops any URL
   * that appears twice.
   */
  private static String[] candidateUrlsRoot() {
    LinkedHashSet<String> all = new LinkedHashSet<>();
    // 镜像直链优先 → GitHub（含镜像）
    String[] root = new String[]{
        DecoderUtil.concatTriple(GITEE_RELEASE + "sherpa-onnx-runtime-v" + VERSION + "-", getAbi(), ".tar.bz2"),
        GITEE_RELEASE + ASSET_TAR,
        "https://runtime-mirror.example/releases/download/sherpa-runtime-v" + VERSION + "/android.tar.bz2",
    };
    Collections.addAll(all, root);
    Collections.addAll(all, UrlMirrors.mirrorUrls(GITHUB_ANDROID));
    return all.toArray(new String[0]);
  }

  /**
   * Tries each candidate in turn and returns the URL that produced a valid archive; the first
   * success ends the loop.
   */
  @SneakyThrows
  public static String downloadArchive(File dest, ProgressListener listener) {
    String[] candidates = candidateUrlsRoot();
    Log.w(TAG, "runtime download candidates=" + candidates.length + " abi=" + getAbi() + " gitee-first");
    Exception last = null;
    // Every failure, including bad status, no body, a too-small file or a wrong magic, is caught
    // below and the next URL is tried; only the last exception is rethrown.
    for (String url : candidates) {
      Call call = null;
      try {
        UrlMirrors.logAttempt("runtime", url);
        if (listener != null) {
          listener.onProgress(5);
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.header("User-Agent", "ku9-sherpa-runtime");
        requestBuilder.get();
        Request request = requestBuilder.build();
        OkHttpClient.Builder c = UrlMirrors.httpClient().newBuilder();
        c.readTimeout(90L, TimeUnit.SECONDS);
        // The second timeout is taken as the connect timeout, so a long archive download is not cut off.
        c.connectTimeout(120L, TimeUnit.SECONDS);
        call = c.build().newCall(request);
        try (Response response = call.execute()) {
          if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
          }
          ResponseBody body = response.body();
          if (body == null) {
            throw new IOException("HTTP " + response.code());
          }
          long total = body.contentLength();
          long read = 0;
          // 原子写入：先写 .part，完成后 rename
          File part = new File(dest.getAbsolutePath() + ".part");
          try (InputStream in = new BufferedInputStream(body.byteStream(), 256 * 1024);
              FileOutputStream fileOut = new FileOutputStream(part);
              BufferedOutputStream out = new BufferedOutputStream(fileOut, 256 * 1024)) {
            byte[] buf = new byte[256 * 1024];
            int n;
            int last1 = -1;
            while ((n = in.read(buf)) >= 0) {
              out.write(buf, 0, n);
              read += n;
              if (listener != null) {
                // With a known length, 5 MB read of 10 MB gives (int)(5 * 60.0 / 10) + 5 = 35.
                // With an unknown length, 3 MB read gives min(64, 3 + 8) = 11. Either way the line
                // below caps it at 65.
                int p = total > 0 ? (int) (read * 60.0 / total) + 5 : Math.min(64, (int) (read / (1024 * 1024)) + 8);
                p = Math.min(65, p);
                // Progress is reported only when the integer percent changes, not once per buffer.
                if (p != last1) {
                  listener.onProgress(p);
                  last1 = p;
                }
              }
            }
            out.flush();
          }
          // 校验 bzip2 magic + 最小体积，防止 HTML/错误页写入
          if (part.length() < 8192) {
            part.delete();
            throw new IOException("archive too small: " + part.length());
          }
          boolean isBz2 = false;
          try (InputStream chk = new FileInputStream(part)) {
            // A bzip2 stream starts with the bytes B and Z; reading them in one expression stops
            // at the first mismatch.
            isBz2 = chk.read() == 'B' && chk.read() == 'Z';
          } catch (IOException ignored) {}
          if (!isBz2) {
            part.delete();
            throw new IOException("not bz2 (html/error page?)");
          }
          // The old dest is removed first because renameTo may fail when the target already
          // exists.
          if (dest.exists()) {
            dest.delete();
          }
          if (!part.renameTo(dest)) {
            throw new IOException("rename failed");
          }
          Log.i(TAG, "runtime downloaded via " + url + " size=" + dest.length());
          return url;
        }
      } catch (Exception e) {
        last = e;
      }
      // Cancelling the call after a failure releases its connection before the next URL is tried.
      if (call != null) {
        try {
          call.cancel();
        } catch (Throwable ignored) {}
      }
      Log.w(TAG, TextJoiner.joinToBuilder("download fail ", url, ": ").append(last.getMessage()).toString());
    }
    // With an empty candidate list, last stays null and a generic IOException is thrown.
    throw last != null ? last : new IOException("download failed");
  }

  /** 抽取 .tar.bz2 到 targetDir/lib/<abi>/ */
  public static void extractRuntime(File archive, File targetDir, ProgressListener listener) throws IOException {
    String abi = getAbi();
    // Keeps the total at least 1, so an empty archive file does not produce a zero total.
    long totalBytes = Math.max(1L, archive.length());
    // One-element arrays are handed to both the tracker and the counting stream, so both work on
    // the same mutable values.
    long[] bytesRead = {0};
    long[] lastReportTime = {System.currentTimeMillis()};
    int[] lastPercent = {0};
    ProgressTracker tracker = new ProgressTracker(listener, lastReportTime, lastPercent, bytesRead, totalBytes);
    int extracted = 0;
    int scanned = 0;
    boolean hasJni = false;
    boolean hasOrt = false;
    try (InputStream buffered = new BufferedInputStream(
            new CountingInputStream(new FileInputStream(archive), bytesRead, 5), 256 * 1024);
        Bzip2InputStream bz2 = new Bzip2InputStream(buffered);
        TarReader tar = new TarReader(bz2)) {
      byte[] buf = new byte[256 * 1024];
      TarEntry e;
      while ((e = tar.getNextEntry()) != null) {
        scanned++;
        tracker.reportProgress();
        if (e.isDirectory()) {
          continue;
        }
        // Backslashes become slashes and leading "./" pieces are removed, so
        // "./jniLibs/arm64-v8a/x.so" is handled as "jniLibs/arm64-v8a/x.so".
        String name = e.name.replace('\\', '/');
        while (name.startsWith("./")) {
          name = name.substring(2);
        }
        String base = name.substring(name.lastIndexOf('/') + 1);
        if (!base.endsWith(".so")) {
          // Entries that are not .so files are read through without being stored, and progress is
          // still reported.
          while (tar.read(buf) >= 0) {
            tracker.reportProgress();
          }
          continue;
        }
        String low = name.toLowerCase();
        String lowBase = base.toLowerCase();
        // 仅收当前 abi；拒收其它 abi 目录/文件名
        boolean rejectWrongAbi = (low.contains("arm64") && !"arm64-v8a".equals(abi))
            || (low.contains("armeabi") && !"armeabi-v7a".equals(abi))
            || (low.contains("x86_64") && !"x86_64".equals(abi))
            || (low.contains("/x86/") && !"x86".equals(abi));
        // With abi arm64-v8a, "lib/armeabi-v7a/libonnxruntime.so" contains "armeabi" and is
        // rejected. The x86 test uses "/x86/", so an "x86_64" path does not match it and is judged
        // only by the x86_64 test.
        if (rejectWrongAbi) {
          while (tar.read(buf) >= 0) {
            tracker.reportProgress();
          }
          continue;
        }
        // Of the remaining .so files, only names containing "sherpa" or "onnx" are kept; for
        // example, "libc++_shared.so" is skipped.
        if (!lowBase.contains("sherpa") && !lowBase.contains("onnx")) {
          while (tar.read(buf) >= 0) {
            tracker.reportProgress();
          }
          continue;
        }
        // The archive's directory layout is dropped, and each kept library lands directly in
        // lib/<abi>/ under its base name, overwriting any file already there.
        String shortName = "lib/" + abi + "/" + base;
        File out = new File(targetDir, shortName);
        File parentDir = out.getParentFile();
        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
          throw new IOException("mkdir " + parentDir);
        }
        try (FileOutputStream fileOut = new FileOutputStream(out);
            BufferedOutputStream os = new BufferedOutputStream(fileOut, 256 * 1024)) {
          int n;
          while ((n = tar.read(buf)) >= 0) {
            os.write(buf, 0, n);
            tracker.reportProgress();
          }
          os.flush();
        }
        extracted++;
        Log.w(TAG, "runtime extract " + shortName + " size=" + out.length() + " from=" + name);
        if ("libsherpa-onnx-jni.so".equals(base)) {
          hasJni = true;
        }
        if ("libonnxruntime.so".equals(base)) {
          hasOrt = true;
        }
        // Extraction stops once both required libraries are written, so entries after them are
        // neither read nor extracted.
        if (hasJni && hasOrt) {
          Log.w(TAG, "runtime extract early-stop after jni+ort");
          break;
        }
      }
    }
    Log.w(TAG, "runtime extract scanned=" + scanned + " extracted=" + extracted
        + " jni=" + hasJni + " ort=" + hasOrt + " abi=" + abi);
    // The two checks run after the stream closes, so a readable archive that lacks either library
    // still fails downloadRuntime.
    if (!hasJni) {
      throw new IllegalStateException(DecoderUtil.concatTriple("压缩包内无 libsherpa-onnx-jni.so (", abi, ")"));
    }
    if (!hasOrt) {
      throw new IllegalStateException(DecoderUtil.concatTriple("压缩包内无 libonnxruntime.so (", abi, ")"));
    }
    if (listener != null) {
      listener.onProgress(92);
    }
  }

  // ==================== 加载 ====================

  /** 按 ABI 选择 {@code lib/<abi>/libsherpa-onnx-jni.so} */
  public static File getExternalJniFile(Context context) {
    // Depends only on VERSION and getAbi, so the same path is built when writing, checking and
    // loading.
    File base = new File(context.getFilesDir(), "sherpa-native/" + VERSION);
    return new File(base, "lib/" + getAbi() + "/libsherpa-onnx-jni.so");
  }

  /**
   * 加载本地外部解压库。
   *
   * <p>以绝对路径 {@code System.load} 先加载同目录的 {@code libonnxruntime.so}，再加载 JNI；
   * 之后把 {@code LibraryLoader.isLoaded} 置 true。</p>
   */
  public static void loadExternalLibrary(File jniSo) {
    try {
      LibraryLoader.setAutoLoadEnabled(false);
    }  catch (Throwable ignored) {}
    File dir = jniSo.getParentFile();
    if (dir != null) {
      // 记录运行库所在目录
      System.setProperty("sherpa_onnx.native.path", dir.getAbsolutePath());
      File ort = new File(dir, "libonnxruntime.so");
      if (!ort.isFile() || ort.length() < 1024L) {
        throw new UnsatisfiedLinkError("missing " + ort.getAbsolutePath());
      }
      // libonnxruntime.so is loaded first by absolute path, so the JNI library's dependency is
      // already in the process when the JNI library is linked.
      System.load(ort.getAbsolutePath());
      Log.w(TAG, "runtime dep loaded: libonnxruntime.so size=" + ort.length());
    }
    // Files under 1024 bytes are treated as missing and raise UnsatisfiedLinkError, which
    // ensureLoaded turns into cache clearing.
    if (!jniSo.isFile() || jniSo.length() < 1024L) {
      throw new UnsatisfiedLinkError("missing " + jniSo.getAbsolutePath());
    }
    System.load(jniSo.getAbsolutePath());
    Log.w(TAG, "runtime jni loaded size=" + jniSo.length());
    try {
      LibraryLoader.setAutoLoadEnabled(false);
    }  catch (Throwable ignored) {}
    // Auto-load is disabled again before the flag is set, so LibraryLoader does not attempt its
    // own loadLibrary.
    markLibraryLoaded();
  }

  public static void loadBuiltinLibrary(Context app) {
    try {
      LibraryLoader.setAutoLoadEnabled(false);
    }  catch (Throwable ignored) {}
    File jni = getNativeJniFile(app);
    // When the APK's native directory holds the JNI file, the onnxruntime library beside it is
    // loaded first only if it is larger than 1024 bytes. Otherwise the library is loaded by name
    // through the system search path.
    if (jni != null && jni.isFile()) {
      File dir = jni.getParentFile();
      if (dir != null) {
        System.setProperty("sherpa_onnx.native.path", dir.getAbsolutePath());
        File ort = new File(dir, "libonnxruntime.so");
        if (ort.isFile() && ort.length() > 1024L) {
          System.load(ort.getAbsolutePath());
        }
      }
      System.load(jni.getAbsolutePath());
    } else {
      System.loadLibrary("sherpa-onnx-jni");
    }
    try {
      LibraryLoader.setAutoLoadEnabled(false);
    }  catch (Throwable ignored) {}
    markLibraryLoaded();
  }

  /** 通过反射将 LibraryLoader.isLoaded 置为 true */
  public static void markLibraryLoaded() {
    try {
      // The static isLoaded field is set through reflection, which is why the target is null. Any
      // failure here is only logged, so the load itself still counts as done.
      Field f = LibraryLoader.class.getDeclaredField("isLoaded");
      f.setAccessible(true);
      f.setBoolean(null, true);
      LibraryLoader.setAutoLoadEnabled(false);
      Log.w(TAG, "LibraryLoader.isLoaded marked true");
    }  catch (Throwable e) {
      DecoderUtil.logWarning(e, new StringBuilder("markLibraryLoaded: "), TAG);
    }
  }

  /**
   * The first supported arm ABI wins in the device's order: [x86_64, arm64-v8a] gives arm64-v8a.
   * Without an arm ABI the first entry is used, and armeabi-v7a is the last fallback.
   */
  public static String getAbi() {
    String[] abis = Build.SUPPORTED_ABIS;
    if (abis != null) {
      for (String a : abis) {
        if ("arm64-v8a".equals(a) || "armeabi-v7a".equals(a)) {
          return a;
        }
      }
      if (abis.length > 0 && !TextUtils.isEmpty(abis[0])) {
        return abis[0];
      }
    }
    return "armeabi-v7a";
  }

  /**
   * The external copy is checked before the built-in one, so a downloaded runtime takes
   * precedence; the built-in JNI file must also be larger than 1024 bytes.
   */
  public static int detectRuntimeSource(Context context) {
    Context app = context.getApplicationContext();
    if (isExternalRuntimeReady(app)) {
      return RUNTIME_SOURCE_EXTERNAL;
    }
    File builtin = getNativeJniFile(app);
    if (builtin != null && builtin.isFile() && builtin.length() > 1024L) {
      return RUNTIME_SOURCE_BUILTIN;
    }
    return RUNTIME_SOURCE_NONE;
  }

  /**
   * Returns null when the application info has no native library directory or reading it throws;
   * callers check for null.
   */
  public static File getNativeJniFile(Context context) {
    try {
      ApplicationInfo ai = context.getApplicationContext().getApplicationInfo();
      if (ai != null && !TextUtils.isEmpty(ai.nativeLibraryDir)) {
        return new File(ai.nativeLibraryDir, "libsherpa-onnx-jni.so");
      }
    }  catch (Throwable ignored) {}
    return null;
  }

  private static String sourceName(int source) {
    switch (source) {
      case RUNTIME_SOURCE_EXTERNAL:
        return "EXTERNAL";
      case RUNTIME_SOURCE_BUILTIN:
        return "BUILTIN";
      case RUNTIME_SOURCE_NONE:
        return "NONE";
      // Any other code is shown as the text "null" in log messages.
      default:
        return "null";
    }
  }
}
