package app.nodejs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.RendererCapabilities;

import com.google.common.base.Supplier;

import app.fileio.HttpUtils;

/**
 * 脚本执行入口：本地文件直接运行，http(s) 脚本先下载到缓存目录再运行，
 * 由 Node.js 子进程执行并返回其输出。
 */
public final class NodeEngine implements Supplier<Object> {
    /**
     * Shared engine, left null until init runs.
     */
    public static NodeEngine instance;

    public Context context;

    public NodeEngine(Context context) {
        this.context = context;
    }

    public NodeEngine() {
    }

    /**
     * Creates the shared engine at most once and stores the application context. Later calls keep
     * the first engine and ignore their argument.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (NodeEngine.class) {
                if (instance == null) {
                    NodeEngine engine = new NodeEngine();
                    engine.context = context.getApplicationContext();
                    instance = engine;
                }
            }
        }
    }

    /**
     * @param scriptUrl 本地路径、file:// 路径或 http(s) URL
     * @param inputJson 传给脚本的参数
     * @param includeError 为 true 时把 stderr 拼接在输出之前
     */
    public String runScript(String scriptUrl, String inputJson, boolean includeError) throws IOException {
        if (this.context == null) {
            throw new IllegalStateException("NodeEngine 未初始化");
        }

        // A null URL becomes empty and takes the local-path branch, so it ends in the
        // script-not-found error.
        String url = scriptUrl == null ? "" : scriptUrl.trim();
        File scriptFile;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // 优先使用已有的缓存文件
            File cached = HashUtils.findCachedFile(url);
            // Download branch, taken only when the cache lookup returns nothing that is a regular
            // file.
            if (cached == null || !cached.isFile()) {
                // 下载到独立的 node_cache 目录
                File cachedDir = new File(AppConstants.baseDir, "node_cache");
                if (!cachedDir.isDirectory() && !cachedDir.mkdirs()) {
                    throw new IOException("无法创建 Nodejs 缓存目录");
                }
                String hash = HashUtils.getFileName(url);
                if (TextUtils.isEmpty(hash)) {
                    hash = "remote";
                }
                // Characters outside letters, digits, dot, underscore and hyphen become
                // underscores, so "a/b?c" becomes "a_b_c". The hex of url.hashCode() is appended
                // to keep distinct URLs that share a name apart.
                String safeHash = hash.replaceAll("[^a-zA-Z0-9._-]", "_");
                scriptFile = new File(cachedDir, safeHash + "_" + Integer.toHexString(url.hashCode()) + ".js");
                // Downloads again when the script cache setting is off, or when the file is
                // missing or empty; otherwise the existing file is reused.
                if (!AppSettings.getInstance().isScriptCacheEnabled() || !scriptFile.isFile() || scriptFile.length() <= 0) {
                    // 未启用缓存或缓存文件无效时重新下载
                    String body = HttpUtils.requestText(url, null);
                    // An empty body counts as a failure, so no empty script is ever written.
                    if (TextUtils.isEmpty(body)) {
                        throw new IOException("脚本不存在或下载失败");
                    }
                    try (FileOutputStream fos = new FileOutputStream(scriptFile)) {
                        fos.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
            } else {
                scriptFile = cached;
            }
        } else {
            if (url.startsWith("file:///")) {
                url = url.substring(7);
            } else if (url.startsWith("file://")) {
                url = url.substring(6);
            }
            scriptFile = new File(url);
        }

        JSONObject source = ListenerAdapter.buildUrlParams(inputJson);
        String params = source.toString();
        Object runtimeLock = NodeRuntime.lock;
        boolean nodeEnabled = true;
        // If reading the setting throws, nodeEnabled stays true and the run goes on.
        try {
            // 确保设置单例已初始化
            AppSettings.getInstance();
            nodeEnabled = AppSettings.isNodejsEnabled();
        } catch (Throwable ignored) {
        }
        if (!nodeEnabled) {
            throw new IOException("Nodejs 环境已关闭，请在「Nodejs设置」打开「环境开」");
        }
        if (!NodeRuntime.isInstalled(context)) {
            throw new IOException("Nodejs 未安装，请到「更多管理 → 运行工具 → Nodejs设置」安装");
        }
        if (!scriptFile.isFile()) {
            throw new IOException("脚本不存在");
        }
        File nodeBinary = NodeRuntime.getNodeBinary(context);
        File runnerScript = NodeRuntime.getRunnerScript(context);
        // Makes sure the binary can be executed before the process is started.
        NodeRuntime.ensureExecutable(nodeBinary);
        if (TextUtils.isEmpty(params)) {
            params = "{}";
        }
        // 参数里的 __method 指定调用方式，缺省为 auto
        String method = "auto";
        // Unparsable params or a blank __method leave method as "auto".
        try {
            String declared = new JSONObject(params).optString("__method", "");
            if (!TextUtils.isEmpty(declared)) {
                method = declared.trim();
            }
        } catch (Throwable ignored) {
        }
        // Argument order is node binary, runner script, script path, method, params JSON.
        ArrayList<String> args = new ArrayList<>();
        args.add(nodeBinary.getAbsolutePath());
        args.add(runnerScript.getAbsolutePath());
        args.add(scriptFile.getAbsolutePath());
        args.add(method);
        args.add(params);
        File defaultWorkDir = NodeRuntime.getWorkDir(context);
        File parentDir = scriptFile.getParentFile();
        // 脚本目录自带 node_modules 时在该目录下运行
        File workDir = parentDir != null && parentDir.isDirectory() && new File(parentDir, "node_modules").isDirectory()
                ? parentDir : defaultWorkDir;
        // The returned array holds stdout at index 0 and stderr at index 1, and 45 is passed as
        // the last argument.
        String[] result = NodeRuntime.runNodeCapture(context, workDir, nodeBinary, args, 45);
        String stdout = result[0];
        String stderr = result[1];
        // With includeError, stderr "warn" and stdout "ok" give "warn\nok". An empty stdout
        // returns stderr alone.
        if (includeError && !TextUtils.isEmpty(stderr)) {
            if (!TextUtils.isEmpty(stdout)) {
                stdout = stderr + "\n" + stdout;
            } else {
                stdout = stderr;
            }
        }
        return stdout;
    }

    /**
     * A null or non-image MIME type gets create(0,0,0,0). HEIC/HEIF get 4 from API 26 and AVIF
     * from API 34, otherwise 1. BMP, JPEG, PNG and WebP always get 4, and other image types get 1.
     */
    public int getFormatSupport(androidx.media3.common.Format format) {
        String mime = format.sampleMimeType;
        if (mime == null || !MimeTypes.isImage(mime)) {
            return RendererCapabilities.create(0, 0, 0, 0);
        }
        int sdkInt = Util.SDK_INT;
        switch (mime) {
            case "image/heic":
            case "image/heif":
                return Build.VERSION.SDK_INT >= 26 ? RendererCapabilities.create(4, 0, 0, 0) : RendererCapabilities.create(1, 0, 0, 0);
            case "image/bmp":
            case "image/jpeg":
            case "image/png":
            case "image/webp":
                return RendererCapabilities.create(4, 0, 0, 0);
            case "image/avif":
                return Build.VERSION.SDK_INT >= 34 ? RendererCapabilities.create(4, 0, 0, 0) : RendererCapabilities.create(1, 0, 0, 0);
            default:
                return RendererCapabilities.create(1, 0, 0, 0);
        }
    }

    @Override
    public Object get() {
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }
}
