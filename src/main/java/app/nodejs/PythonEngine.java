/*
 * Runs a Python script in a child process and returns its output, and through method a starts a
 * given task on a short-lived thread. runScript resolves its argument to a local file, downloading
 * http and https scripts into a cache, converts the argument JSON, checks that Python3 is enabled
 * and installed, writes the runner, then starts python3 either through the isUbuntuMode command
 * path or natively, passing runner, script and JSON. appContext must be set, by init or a
 * constructor, before runScript.
 */
package app.nodejs;

import android.content.Context;
import android.text.TextUtils;

import app.fileio.HttpUtils;
import app.tasks2.NamedThreadFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Python3 引擎；同时作为 EmojiCompat 的元数据加载器。
 */
public final class PythonEngine implements androidx.emoji2.text.h_2 {

    private static final String CACHE_DIR_NAME = "python3_cache";
    private static final String RUNNER_DIR_NAME = "runner";
    private static final String RUNNER_ASSET = "python3_runner/runner.py";

    public static PythonEngine instance;

    public Context appContext;

    /**
     * Mode 2 keeps the application context; any other mode stores the given context as is.
     */
    public PythonEngine(Context context, int mode) {
        switch (mode) {
            case 2:
                this.appContext = context.getApplicationContext();
                return;
            default:
                this.appContext = context;
                return;
        }
    }

    public PythonEngine() {
    }

    public static void init(Context context) {
        // Double-checked: the unlocked test skips locking once set, the locked test stops two
        // threads from each creating an engine; later calls keep the first context.
        if (instance == null) {
            synchronized (PythonEngine.class) {
                if (instance == null) {
                    Context ctx = context.getApplicationContext();
                    PythonEngine engine = new PythonEngine();
                    engine.appContext = ctx;
                    instance = engine;
                }
            }
        }
    }

    @Override
    public void a(org.slf4j.helpers.j_2 callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 1);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new androidx.emoji2.text.j_2(this, callback, executor, 0));
    }

    public String runScript(String scriptPathOrUrl, String argJson) throws IOException {
        Context ctx = this.appContext;
        if (ctx == null) {
            throw new IllegalStateException("Python3Engine 未初始化");
        }
        // A null argument becomes an empty path, which is not a file and ends in the
        // script-missing error.
        String spec = scriptPathOrUrl == null ? "" : scriptPathOrUrl.trim();
        File scriptFile;
        if (spec.startsWith("http://") || spec.startsWith("https://")) {
            // A file already found for this URL is used as is, whatever the cache setting.
            File cached = HashUtils.findCachedFile(spec);
            if (cached != null && cached.isFile()) {
                scriptFile = cached;
            } else {
                // 远程脚本下载到本地缓存目录
                File cacheDir = new File(AppConstants.dataDir, CACHE_DIR_NAME);
                if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                    throw new IOException("无法创建 Python3 缓存目录");
                }
                String name = HashUtils.getFileName(spec);
                if (TextUtils.isEmpty(name)) {
                    name = "remote";
                }
                // Characters other than letters, digits, dot, underscore and hyphen become
                // underscores, and the URL hash keeps different URLs apart: my script.py gives
                // my_script.py_<hex>.py.
                name = name.replaceAll("[^a-zA-Z0-9._-]", "_");
                scriptFile = new File(cacheDir, name + "_" + Integer.toHexString(spec.hashCode()) + ".py");
                // Downloads again when caching is off, the file is missing, or it is empty;
                // otherwise the cached copy is reused.
                if (!AppSettings.getInstance().isScriptCacheEnabled() || !scriptFile.isFile()
                        || scriptFile.length() <= 0L) {
                    String body = HttpUtils.requestText(spec, null);
                    if (TextUtils.isEmpty(body)) {
                        throw new IOException("脚本不存在或下载失败");
                    }
                    try (FileOutputStream fos = new FileOutputStream(scriptFile)) {
                        fos.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } else {
            if (spec.startsWith("file:///")) {
                spec = spec.substring(7);
            } else if (spec.startsWith("file://")) {
                spec = spec.substring(6);
            }
            scriptFile = new File(spec);
        }
        String json = ListenerAdapter.buildUrlParams(argJson).toString();

        // If reading the setting throws, enabled stays true. These checks come after resolving the
        // script, so a remote script is fetched even when Python3 is off.
        boolean enabled = true;
        try {
            AppSettings.getInstance();
            enabled = AppSettings.isPython3Enabled();
        } catch (Throwable ignored) {
        }
        if (!enabled) {
            throw new IOException("Python3 环境已关闭，请在「Python3设置」打开「环境开」");
        }
        if (!Python3Runtime.isPython3Installed(ctx)) {
            throw new IOException("Python3 未安装，请到「更多管理 → 运行工具 → Python3设置」安装");
        }
        if (!scriptFile.isFile()) {
            throw new IOException("脚本不存在");
        }

        File runnerDir = new File(Python3Runtime.getRuntimeDir(ctx), RUNNER_DIR_NAME);
        if (!runnerDir.isDirectory() && !runnerDir.mkdirs()) {
            throw new IOException("无法写入 Python3 启动器目录");
        }
        File runnerFile = new File(runnerDir, "runner.py");
        // copyAsset is called on every run, before the launch path is chosen, and both paths pass
        // runnerFile as the first script argument.
        Python3Runtime.copyAsset(ctx, RUNNER_ASSET, runnerFile);
        // An empty parameter string becomes an empty JSON object, so the runner always gets a JSON
        // argument.
        if (TextUtils.isEmpty(json)) {
            json = "{}";
        }
        String out;
        if (Python3Runtime.isUbuntuMode(ctx)) {
            // Arguments are shell-quoted because this path runs one command string; the script's
            // folder and the limit 60 are passed as on the native path.
            String command = "python3 "
                    + Python3Runtime.shellQuote(runnerFile.getAbsolutePath())
                    + " "
                    + Python3Runtime.shellQuote(scriptFile.getAbsolutePath())
                    + " "
                    + Python3Runtime.shellQuote(json);
            out = Python3Runtime.runInUbuntu(ctx, command, 60, scriptFile.getParentFile());
        } else {
            File python3 = Python3Runtime.getPython3Executable(ctx);
            Python3Runtime.makeExecutable(python3);
            ArrayList<String> argv = new ArrayList<>();
            argv.add(python3.getAbsolutePath());
            argv.add(runnerFile.getAbsolutePath());
            argv.add(scriptFile.getAbsolutePath());
            argv.add(json);
            // Falls back to the runtime directory when the script has no usable parent folder.
            File workDir = scriptFile.getParentFile();
            if (workDir == null || !workDir.isDirectory()) {
                workDir = Python3Runtime.getRuntimeDir(ctx);
            }
            // Only the first element of the returned array reaches the caller.
            out = Python3Runtime.runProcess(ctx, workDir, python3, argv, 60, "native")[0];
        }
        return out;
    }
}
