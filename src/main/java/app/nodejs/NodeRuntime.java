/*
 * Manages a Node.js binary kept under the app's files folder. install fetches an archive, wipes
 * and refills the runtime folder, and the binary is then located by a shallow folder search (or on
 * PATH) each time it is needed rather than being stored. capture is the one blocking runner: it
 * starts a child, drains both output pipes on helper threads and returns stdout, stderr and exit
 * code, and version reads and tar extraction go through it. Resident scripts are long-lived
 * children kept in runningProcesses under processLock, and installing stops them all first because
 * it deletes the folder holding the binary they run.
 */
package app.nodejs;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.fileio.FileUtils;

/**
 * The Node.js runtime: installs a Node package (zip or tar archive, local path, asset or URL)
 * into the app's files, finds the {@code node} binary (an installed one, else one on PATH), runs
 * scripts through the runner script as child processes and keeps the resident script services.
 */
public final class NodeRuntime {
    /**
     * lock serializes only the chmod step in runNodeCapture; installLock serializes whole
     * installs, and processLock guards every read or change of runningProcesses.
     */
    public static final Object lock = new Object();
    public static final Object installLock = new Object();
    public static final Object processLock = new Object();
    /**
     * Keyed by the canonical path from normalizePath, so two spellings of one script share an
     * entry; entries for processes that have exited stay until stopService, stopServices or a
     * restart of that script replaces them.
     */
    public static final HashMap<String, Process> runningProcesses = new HashMap<>();
    public static final String RUNNER_ASSET = "node_runner/runner.js";

    private NodeRuntime() {
    }

    public static File getRuntimeDir(Context context) {
        return new File(context.getFilesDir(), "nodejs");
    }

    public static File getWorkDir(Context context) {
        File dir = new File(getRuntimeDir(context), "work");
        // Created on every call because capture only uses a working folder that already exists,
        // and HOME points here.
        dir.mkdirs();
        return dir;
    }

    /** The installed {@code bin/node}, else the first {@code node} on PATH, else the expected install path. */
    public static File getNodeBinary(Context context) {
        // Depth 3 lets an archive keep its own top folder, e.g. nodejs/pkg/bin/node is found one
        // level down; folders named work or lib are never searched.
        File installed = findBinary(getRuntimeDir(context), "node", 3);
        if (installed != null) {
            return installed;
        }
        File onPath = findOnPath("node");
        // The fallback path may not exist, so callers needing a runnable binary check isInstalled
        // rather than trusting this result.
        return onPath != null ? onPath : new File(getRuntimeDir(context), "bin/node");
    }

    public static File getNodeBin(Context context) {
        return getNodeBinary(context);
    }

    public static File getExecutable(Context context) {
        return getNodeBinary(context);
    }

    public static boolean isInstalled(Context context) {
        File bin = getNodeBinary(context);
        return bin.isFile() && bin.canExecute();
    }

    public static boolean isReady(Context context) {
        return isInstalled(context);
    }

    public static File getRunnerScript(Context context) throws IOException {
        // The asset is copied over this file on every call, so the runner is present again even
        // after install wiped the runtime folder.
        File runner = new File(getRuntimeDir(context), "runner/runner.js");
        copyAsset(context, RUNNER_ASSET, runner);
        return runner;
    }

    public static void ensureExecutable(File file) {
        if (file != null && file.isFile() && !file.canExecute()) {
            // ownerOnly false grants execute permission to all users, not just the app's own user.
            file.setExecutable(true, false);
        }
    }

    public static Map<String, String> getEnvironment(Context context) {
        // These entries are laid over the inherited environment by capture and startService, not
        // used in place of it.
        Map<String, String> env = new HashMap<>();
        File home = getWorkDir(context);
        env.put("HOME", home.getAbsolutePath());
        env.put("TMPDIR", context.getCacheDir().getAbsolutePath());
        File modules = new File(getRuntimeDir(context), "lib/node_modules");
        // NODE_PATH is set only when the package ships lib/node_modules, so modules installed
        // there resolve from require().
        if (modules.isDirectory()) {
            env.put("NODE_PATH", modules.getAbsolutePath());
        }
        return env;
    }

    public static String[] runNodeCapture(Context context, File workDir, File nodeBinary, List<String> args, int timeoutSeconds) throws IOException {
        synchronized (lock) {
            // Only the chmod is serialized; args must already hold the whole command line, since
            // nodeBinary is not prepended to it.
            ensureExecutable(nodeBinary);
        }
        return capture(args, workDir, getEnvironment(context), timeoutSeconds);
    }

    /** Runs a command, returns {stdout, stderr, exit code}; the process is killed after the timeout. */
    public static String[] capture(List<String> command, File workDir, Map<String, String> env, int timeoutSeconds) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command);
        if (workDir != null && workDir.isDirectory()) {
            builder.directory(workDir);
        }
        if (env != null) {
            builder.environment().putAll(env);
        }
        Process process = builder.start();
        StringBuilder out = new StringBuilder();
        StringBuilder err = new StringBuilder();
        // Each pipe is drained on its own thread so a child writing a lot of output cannot stall
        // on a full pipe while this thread waits.
        Thread outThread = new Thread(new OutputCollector(process.getInputStream(), out, 1), "proc-out");
        Thread errThread = new Thread(new OutputCollector(process.getErrorStream(), err, 1), "proc-err");
        outThread.start();
        errThread.start();
        try {
            // Closing stdin first gives a child that reads input an immediate end of stream
            // instead of a wait that only the timeout would end.
            process.getOutputStream().close();
            if (!process.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                // No partial output is returned after a timeout; the caller only gets the
                // exception.
                throw new IOException("执行超时（" + timeoutSeconds + "s）");
            }
            // The joins are bounded at two seconds each, so output still being read after that may
            // be missing from the result.
            outThread.join(2000);
            errThread.join(2000);
        } catch (InterruptedException e) {
            // Interruption kills the child and restores the interrupt flag before reporting it as
            // an IOException, so callers further up still see the interrupt.
            process.destroyForcibly();
            Thread.currentThread().interrupt();
            throw new IOException("执行被中断");
        }
        // Index 2 carries the exit code as text, e.g. "0", and callers compare it as a string.
        return new String[]{out.toString(), err.toString(), String.valueOf(process.exitValue())};
    }

    public static String readVersion(Context context, File executable, Map<String, String> env) throws IOException {
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add(executable.getAbsolutePath());
        cmd.add("--version");
        String[] result = capture(cmd, getWorkDir(context), env, 20);
        // The version comes from stdout only; stderr serves just as the error text when stdout is
        // blank.
        String version = result[0].trim();
        if (TextUtils.isEmpty(version)) {
            throw new IOException(TextUtils.isEmpty(result[1]) ? "无法读取 Nodejs 版本" : result[1].trim());
        }
        return version;
    }

    public static String testVersion(Context context, File runtimeDir, File nodeBin) throws IOException {
        return readVersion(context, nodeBin, getEnvironment(context));
    }

    public static String getStatus(Context context) {
        if (!isInstalled(context)) {
            return "未安装";
        }
        int running = getRunningCount();
        // The running count is appended only when at least one resident process is alive.
        return "已安装 " + getNodeBinary(context).getAbsolutePath() + (running > 0 ? "，服务运行中 " + running : "");
    }

    public static String statusText(Context context) {
        return getStatus(context);
    }

    /** Installs from a local path, a file:// URL, an asset name or an http(s) URL; returns the node binary path. */
    public static String install(Context context, String source) throws IOException {
        synchronized (installLock) {
            // The archive is fetched before anything is stopped or deleted, so a failed download
            // leaves the current install and services untouched.
            File archive = fetchArchive(context, source);
            File dir = getRuntimeDir(context);
            // Services are stopped before the wipe because they run the binary kept in this
            // folder; the wipe also removes the work folder and the runner copy.
            stopServices();
            deleteDir(dir);
            dir.mkdirs();
            extractArchive(archive, dir);
            // If extraction or this search fails, the old runtime is already gone and the folder
            // holds whatever was unpacked.
            File bin = findBinary(dir, "node", 3);
            if (bin == null) {
                throw new IOException("安装包内没有 bin/node");
            }
            ensureExecutable(bin);
            return bin.getAbsolutePath();
        }
    }

    public static String installRuntime(Context context, String assetPath) throws IOException {
        install(context, assetPath);
        return readVersion(context, getNodeBinary(context), getEnvironment(context));
    }

    static File fetchArchive(Context context, String source) throws IOException {
        String src = source == null ? "" : source.trim();
        if (src.startsWith("file://")) {
            src = src.substring(7);
        }
        File local = new File(src);
        if (local.isFile()) {
            // An existing local file is used in place, not copied into the cache.
            return local;
        }
        String name = src.substring(src.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        File target = new File(context.getCacheDir(), "pkg_" + (TextUtils.isEmpty(name) ? "package.zip" : name));
        if (src.startsWith("http://") || src.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(src).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            // Any non-2xx status aborts before the target file is opened.
            if (code / 100 != 2) {
                conn.disconnect();
                throw new IOException("下载失败 HTTP " + code);
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            } finally {
                conn.disconnect();
            }
            return target;
        }
        // Anything that is neither a local file nor an http(s) URL is opened as an app asset; any
        // I/O failure here, a write error included, is reported as a missing package.
        try (InputStream in = context.getAssets().open(src); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        } catch (IOException e) {
            throw new IOException("安装包不存在：" + source);
        }
        return target;
    }

    /** Unpacks a zip with java.util.zip, anything else (tar, tar.gz, tar.xz) with the system tar. */
    static void extractArchive(File archive, File dir) throws IOException {
        String lower = archive.getName().toLowerCase();
        if (lower.endsWith(".zip")) {
            // The trailing separator makes the prefix test reject sibling folders whose names
            // merely begin with the same text.
            String root = dir.getCanonicalPath() + File.separator;
            try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(archive))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    // Entries whose resolved path falls outside dir, such as ../x, are skipped
                    // without an error.
                    if (!out.getCanonicalPath().startsWith(root)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // copy stops at the end of the current entry, since ZipInputStream reports
                        // end of stream there.
                        copy(zip, os);
                    }
                    // Only files directly inside a folder named bin get the execute bit; files
                    // elsewhere stay without it.
                    if (out.getParentFile().getName().equals("bin")) {
                        out.setExecutable(true, false);
                    }
                }
            }
            return;
        }
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add("tar");
        cmd.add("-xf");
        cmd.add(archive.getAbsolutePath());
        cmd.add("-C");
        cmd.add(dir.getAbsolutePath());
        // System tar runs with the inherited environment and up to ten minutes; its exit code is
        // not consulted.
        String[] result = capture(cmd, dir, null, 600);
        // Extraction counts as failed only when tar wrote to stderr, no node binary turned up and
        // the folder is still empty, so warnings alongside unpacked files are passed over.
        if (!TextUtils.isEmpty(result[1]) && findBinary(dir, "node", 3) == null && dir.list().length == 0) {
            throw new IOException("解压失败：" + result[1].trim());
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[65536];
        int n;
        // Neither stream is closed here, which lets extractArchive keep reading the zip stream
        // across entries.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    public static void copyAsset(Context context, String asset, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    /** Looks for {@code bin/<name>} in dir and its subfolders, down to depth levels. */
    static File findBinary(File dir, String name, int depth) {
        // dir/bin/name is checked before descending, so the shallowest match in a branch wins;
        // among siblings the order is whatever listFiles returns.
        File candidate = new File(dir, "bin/" + name);
        if (candidate.isFile()) {
            return candidate;
        }
        // At depth 0 only dir itself is checked; an unreadable folder also gives null from
        // listFiles and ends the search there.
        File[] children = depth > 0 ? dir.listFiles() : null;
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory() && !child.getName().equals("work") && !child.getName().equals("lib")) {
                File found = findBinary(child, name, depth - 1);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static File findOnPath(String name) {
        String path = System.getenv("PATH");
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The first executable file wins, in PATH order.
        for (String part : path.split(File.pathSeparator)) {
            File file = new File(part, name);
            if (file.isFile() && file.canExecute()) {
                return file;
            }
        }
        return null;
    }

    public static void deleteDir(File dir) {
        FileUtils.deleteRecursively(dir);
    }

    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String p = path.trim();
        if (p.startsWith("file://")) {
            p = p.substring(7);
        }
        try {
            // The canonical form resolves symlinks, . and .., so it serves as the process map key;
            // if it fails the absolute path is used instead.
            return new File(p).getCanonicalPath();
        } catch (IOException e) {
            return new File(p).getAbsolutePath();
        }
    }

    /** Starts one resident script with {@code node script}, in the script's folder; an alive one is kept. */
    public static void startService(Context context, String path) throws IOException {
        String key = normalizePath(path);
        if (TextUtils.isEmpty(key) || !new File(key).isFile()) {
            throw new IOException("脚本不存在：" + path);
        }
        synchronized (processLock) {
            // An entry whose process has exited is replaced by a fresh start below; a live one is
            // left as it is.
            if (isAlive(runningProcesses.get(key))) {
                return;
            }
            File node = getNodeBinary(context);
            ensureExecutable(node);
            ArrayList<String> cmd = new ArrayList<>();
            cmd.add(node.getAbsolutePath());
            cmd.add(key);
            // The script runs in its own folder so relative paths inside it resolve there; stderr
            // is merged so one discarder thread drains all output.
            ProcessBuilder builder = new ProcessBuilder(cmd).directory(new File(key).getParentFile()).redirectErrorStream(true);
            builder.environment().putAll(getEnvironment(context));
            Process process = builder.start();
            // Output is read and dropped so the child never blocks on a full pipe.
            new Thread(new StreamDiscarder(process.getInputStream(), 0), "node-service").start();
            runningProcesses.put(key, process);
        }
    }

    public static void startServices(Context context) throws IOException {
        if (!isInstalled(context)) {
            throw new IOException("Nodejs 未安装");
        }
        ArrayList<String> scripts = AppSettings.getNodeServiceScripts();
        if (scripts.isEmpty()) {
            throw new IOException("常驻脚本列表为空");
        }
        // The first script that fails to start ends the loop with its exception; scripts started
        // before it keep running.
        for (String path : scripts) {
            startService(context, path);
        }
    }

    public static void startAllServices(Context context) throws IOException {
        startServices(context);
    }

    public static void stopService(String path) {
        String key = normalizePath(path);
        synchronized (processLock) {
            Process process = runningProcesses.remove(key);
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static void stopServices() {
        synchronized (processLock) {
            // Each process is signalled without waiting for it to exit, then the map is emptied,
            // so getRunningCount reads 0 straight after.
            for (Process process : runningProcesses.values()) {
                process.destroy();
            }
            runningProcesses.clear();
        }
    }

    public static void stopAllServices() {
        stopServices();
    }

    public static boolean isAlive(Process process) {
        return process != null && process.isAlive();
    }

    public static int getRunningCount() {
        int count = 0;
        synchronized (processLock) {
            for (Process process : runningProcesses.values()) {
                // Counts only live processes, so exited entries still in the map are left out.
                if (isAlive(process)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int runningCount() {
        return getRunningCount();
    }
}
