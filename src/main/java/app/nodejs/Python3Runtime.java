/*
 * Chooses between two Python setups that can coexist in the runtime folder: a native interpreter
 * found by a shallow search, and an Ubuntu rootfs whose commands run through proot with a cleared
 * environment. isUbuntu decides, and the runner, status and package helpers branch on it. Blocking
 * commands go through NodeRuntime.capture, while resident scripts and the HTTP server are
 * long-lived children started by startPython and tracked under processLock in servicePprocesses
 * and httpProcess. install unpacks into a staging folder and moves the content into place only
 * after recognising it, so an archive holding neither kind is rejected before anything installed
 * is touched.
 */
package app.nodejs;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Python 3 runtime: a native install (an archive holding {@code bin/python3}) or an Ubuntu
 * rootfs run through proot, else a {@code python3} on PATH. Runs scripts as child processes,
 * keeps the resident script services and the loopback HTTP server, and installs packages.
 */
public final class Python3Runtime {
    public static final Object installLock = new Object();
    public static final Object processLock = new Object();
    /**
     * Keyed by the canonical script path; exited processes stay in the map until they are stopped
     * or restarted.
     */
    public static final HashMap<String, Process> servicePprocesses = new HashMap<>();
    public static volatile Process httpProcess;
    /**
     * Holds the port of the last successful startHttp; the default matches the one read from Hawk.
     */
    public static volatile int httpPort = 9970;

    private Python3Runtime() {
    }

    public static File getRuntimeDir(Context context) {
        File dir = new File(context.getFilesDir(), "python3");
        // Unlike NodeRuntime's runtime folder, this one is created on every call, so even
        // uninstall recreates it just before deleting it.
        dir.mkdirs();
        return dir;
    }

    public static File getRootfsDir(Context context) {
        return new File(getRuntimeDir(context), "ubuntu");
    }

    public static File getProot(Context context) {
        File bundled = new File(getRuntimeDir(context), "bin/proot");
        if (bundled.isFile()) {
            return bundled;
        }
        File onPath = NodeRuntime.findOnPath("proot");
        // May return a bundled path that does not exist; isRootfsReady checks that it is a file.
        return onPath != null ? onPath : bundled;
    }

    public static boolean isRootfsReady(Context context) {
        // bin/sh plus a proot file mark the rootfs as usable; whether python3 is inside is checked
        // separately by isPython3Installed.
        return new File(getRootfsDir(context), "bin/sh").exists() && getProot(context).isFile();
    }

    public static boolean isUbuntuRootfsReady(Context context) {
        return isRootfsReady(context);
    }

    public static boolean isUbuntu(Context context) {
        // Depth 0 looks only at bin/python3 directly in the runtime folder, so a native
        // interpreter there takes precedence over the rootfs, while one in a subfolder does not.
        return isRootfsReady(context) && NodeRuntime.findBinary(getRuntimeDir(context), "python3", 0) == null;
    }

    public static boolean isUbuntuMode(Context context) {
        return isUbuntu(context);
    }

    /** The installed {@code bin/python3}, else the first {@code python3} on PATH, else the expected install path. */
    public static File getPython3Executable(Context context) {
        File installed = NodeRuntime.findBinary(getRuntimeDir(context), "python3", 2);
        // Depth 2 can reach the rootfs's own interpreter, e.g. python3/ubuntu/bin/python3, so
        // matches under the rootfs path are ignored here.
        if (installed != null && !installed.getPath().startsWith(getRootfsDir(context).getPath())) {
            return installed;
        }
        File onPath = NodeRuntime.findOnPath("python3");
        return onPath != null ? onPath : new File(getRuntimeDir(context), "bin/python3");
    }

    public static File getPythonBin(Context context) {
        return getPython3Executable(context);
    }

    public static boolean isPython3Installed(Context context) {
        if (isUbuntu(context)) {
            // In Ubuntu mode the interpreter counts as present when the rootfs has
            // usr/bin/python3, without running it.
            return new File(getRootfsDir(context), "usr/bin/python3").exists();
        }
        File bin = getPython3Executable(context);
        return bin.isFile() && bin.canExecute();
    }

    public static boolean isReady(Context context) {
        return isPython3Installed(context);
    }

    public static void makeExecutable(File file) {
        NodeRuntime.ensureExecutable(file);
    }

    public static void copyAsset(Context context, String asset, File target) throws IOException {
        NodeRuntime.copyAsset(context, asset, target);
    }

    public static String shellQuote(String value) {
        // Each single quote becomes '\'' so the value stays one shell word, e.g. it's becomes
        // 'it'\''s'; null gives ''.
        return "'" + (value == null ? "" : value.replace("'", "'\\''")) + "'";
    }

    public static Map<String, String> environment(Context context) {
        Map<String, String> env = new HashMap<>();
        // These reach native runs; in Ubuntu mode the env -i inside ubuntuCommand drops them
        // before the shell and python start.
        env.put("HOME", getRuntimeDir(context).getAbsolutePath());
        env.put("TMPDIR", context.getCacheDir().getAbsolutePath());
        env.put("PYTHONIOENCODING", "utf-8");
        // PYTHONPATH points at the folder where installExternalPackage puts native pip installs,
        // so those packages import without further setup.
        env.put("PYTHONPATH", new File(getRuntimeDir(context), "site-packages").getAbsolutePath());
        return env;
    }

    public static List<String> ubuntuCommand(Context context, String command, File workDir) {
        File rootfs = getRootfsDir(context);
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add(getProot(context).getAbsolutePath());
        // proot's -0 makes the guest see user id 0, -r makes the rootfs its root, and each -b
        // binds a host path in at the same place.
        cmd.add("-0");
        cmd.add("-r");
        cmd.add(rootfs.getAbsolutePath());
        cmd.add("-b");
        cmd.add("/dev");
        cmd.add("-b");
        cmd.add("/proc");
        cmd.add("-b");
        cmd.add("/sys");
        if (workDir != null && workDir.isDirectory()) {
            // The work folder is bound in at its host path and made current, so a host folder such
            // as the HTTP root is readable inside the rootfs.
            cmd.add("-b");
            cmd.add(workDir.getAbsolutePath());
            cmd.add("-w");
            cmd.add(workDir.getAbsolutePath());
        }
        cmd.add("/usr/bin/env");
        // env -i clears the inherited environment so only the fixed HOME, PATH and LANG reach the
        // shell.
        cmd.add("-i");
        cmd.add("HOME=/root");
        cmd.add("PATH=/usr/local/sbin:/usr/local/bin:/usr/sbin:/usr/bin:/sbin:/bin");
        cmd.add("LANG=C.UTF-8");
        cmd.add("/bin/sh");
        cmd.add("-c");
        cmd.add(command);
        return cmd;
    }

    public static String runInUbuntu(Context context, String command, int timeoutSeconds, File workDir) throws IOException {
        // capture gets no extra environment, since the inner env -i would discard it anyway.
        String[] result = NodeRuntime.capture(ubuntuCommand(context, command, workDir), workDir, null, timeoutSeconds);
        return joinOutput(result);
    }

    /** Runs argv natively and returns {stdout, stderr}; tag names the mode in error messages. */
    public static String[] runProcess(Context context, File workDir, File executable, List<String> argv, int timeoutSeconds, String tag) throws IOException {
        makeExecutable(executable);
        String[] result = NodeRuntime.capture(argv, workDir, environment(context), timeoutSeconds);
        // stderr becomes an error only when stdout is empty, so a script that prints results and
        // warnings still succeeds.
        if (TextUtils.isEmpty(result[0]) && !TextUtils.isEmpty(result[1])) {
            throw new IOException("Python3(" + tag + ") " + result[1].trim());
        }
        return result;
    }

    private static String joinOutput(String[] result) throws IOException {
        if (TextUtils.isEmpty(result[0]) && !TextUtils.isEmpty(result[1])) {
            throw new IOException(result[1].trim());
        }
        return result[0];
    }

    public static String getPythonVersion(Context context) throws IOException {
        if (isUbuntu(context)) {
            // 2>&1 sends the version to stdout whichever stream the interpreter writes it on.
            return runInUbuntu(context, "python3 --version 2>&1", 30, null).trim();
        }
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add(getPython3Executable(context).getAbsolutePath());
        cmd.add("--version");
        String[] result = NodeRuntime.capture(cmd, getRuntimeDir(context), environment(context), 30);
        // Both streams are joined for the same reason in the native case.
        String version = (result[0] + result[1]).trim();
        if (TextUtils.isEmpty(version)) {
            throw new IOException("无法读取 Python3 版本");
        }
        return version;
    }

    public static String testVersion(Context context) throws IOException {
        return getPythonVersion(context);
    }

    public static String getStatus(Context context) {
        if (!isPython3Installed(context)) {
            // Tells an unpacked rootfs that still lacks python3 apart from nothing installed at
            // all.
            return isRootfsReady(context) ? "Ubuntu rootfs 已就绪，未装 Python3" : "未安装";
        }
        int running = getRunningCount();
        String mode = isUbuntu(context) ? "Ubuntu" : getPython3Executable(context).getAbsolutePath();
        return "已安装 " + mode + (running > 0 ? "，服务运行中 " + running : "")
                + (isAlive(httpProcess) ? "，HTTP " + httpPort : "");
    }

    public static String describeStatus(Context context) {
        return getStatus(context);
    }

    /**
     * Installs a package: an archive with {@code bin/python3} is a native runtime; an archive with
     * {@code bin/sh} is an Ubuntu rootfs (result prefixed "ubuntu-rootfs:").
     */
    public static String install(Context context, String source) throws IOException {
        synchronized (installLock) {
            File archive = NodeRuntime.fetchArchive(context, source);
            File staging = new File(context.getCacheDir(), "python3_pkg");
            NodeRuntime.deleteDir(staging);
            staging.mkdirs();
            NodeRuntime.extractArchive(archive, staging);
            // A staging folder with usr/bin/env is always treated as a rootfs, even if it also
            // holds python3; otherwise a python3 within two levels marks a native package.
            File bin = new File(staging, "usr/bin/env").exists() ? null : NodeRuntime.findBinary(staging, "python3", 2);
            File target;
            if (bin != null) {
                target = getRuntimeDir(context);
                // Only the native case stops services and the HTTP server and removes bin and lib,
                // keeping site-packages and other folders; the rootfs case wipes the whole rootfs
                // without stopping anything.
                stopServices();
                stopHttp();
                NodeRuntime.deleteDir(new File(target, "bin"));
                NodeRuntime.deleteDir(new File(target, "lib"));
            } else if (new File(staging, "bin/sh").exists() || new File(staging, "usr/bin/env").exists()) {
                target = getRootfsDir(context);
                NodeRuntime.deleteDir(target);
            } else {
                throw new IOException("安装包内没有 python3 或 rootfs");
            }
            target.mkdirs();
            File[] children = staging.listFiles();
            if (children != null) {
                // Top-level staging entries are renamed into target one by one, replacing
                // same-named ones; a failed rename aborts with the entries already moved left in
                // place.
                for (File child : children) {
                    File dest = new File(target, child.getName());
                    NodeRuntime.deleteDir(dest);
                    if (!child.renameTo(dest)) {
                        throw new IOException("无法移动 " + child.getName());
                    }
                }
            }
            if (bin == null) {
                return "ubuntu-rootfs:" + target.getAbsolutePath();
            }
            // The path is looked up again after the move, since the binary may sit in a subfolder
            // of the package.
            File installed = getPython3Executable(context);
            makeExecutable(installed);
            return installed.getAbsolutePath();
        }
    }

    public static String installPythonViaApt(Context context) throws IOException {
        // Needs only the rootfs, not Ubuntu mode, so it also runs when a native interpreter
        // exists.
        if (!isRootfsReady(context)) {
            throw new IOException("仅 Ubuntu 模式可用：请先解压 ubuntu-base + proot");
        }
        synchronized (installLock) {
            // The apt output is dropped; success is judged afterwards by isPython3Installed, which
            // checks the native binary instead when Ubuntu mode is off.
            runInUbuntu(context, "apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y python3 python3-pip 2>&1", 1800, null);
        }
        return isPython3Installed(context) ? "Python3 安装完成：" + getPythonVersion(context) : "apt 执行完毕，但未找到 python3";
    }

    public static String installPython3Apt(Context context) throws IOException {
        return installPythonViaApt(context);
    }

    public static String installExternalPackage(Context context, String packageName) throws IOException {
        String name = packageName == null ? "" : packageName.trim();
        if (TextUtils.isEmpty(name)) {
            throw new IOException("请填写包名");
        }
        if (isUbuntu(context)) {
            // The name is shell-quoted because it is pasted into a sh -c line;
            // --break-system-packages lets pip install into the rootfs's system interpreter.
            return runInUbuntu(context, "python3 -m pip install --break-system-packages " + shellQuote(name) + " 2>&1", 900, null);
        }
        File site = new File(getRuntimeDir(context), "site-packages");
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add(getPython3Executable(context).getAbsolutePath());
        cmd.add("-m");
        cmd.add("pip");
        cmd.add("install");
        // --target installs into site-packages, which environment() puts on PYTHONPATH; the name
        // is a single argv entry, so no quoting is needed.
        cmd.add("--target");
        cmd.add(site.getAbsolutePath());
        cmd.add(name);
        String[] result = NodeRuntime.capture(cmd, getRuntimeDir(context), environment(context), 900);
        String output = (result[0] + "\n" + result[1]).trim();
        // Unlike runProcess, success is judged by exit code 0, and the message carries the output
        // of both streams either way.
        if (!"0".equals(result[2])) {
            throw new IOException(output);
        }
        return output;
    }

    public static void uninstall(Context context) {
        synchronized (installLock) {
            stopServices();
            stopHttp();
            // Deletes the whole folder, rootfs and site-packages included.
            NodeRuntime.deleteDir(getRuntimeDir(context));
        }
    }

    public static String normalizePath(String path) {
        return NodeRuntime.normalizePath(path);
    }

    public static boolean isAlive(Process process) {
        return process != null && process.isAlive();
    }

    public static void validatePort(int port) {
        // Ports below 1024 are privileged on Linux, so the range is 1024 to 65535 inclusive.
        if (port < 1024 || port > 65535) {
            throw new IllegalArgumentException("端口需在 1024-65535 之间");
        }
    }

    private static Process startPython(Context context, List<String> args, File workDir) throws IOException {
        List<String> cmd;
        if (isUbuntu(context)) {
            // exec replaces the shell with python3, and each argument is quoted so spaces and
            // quotes survive the sh -c line.
            StringBuilder sb = new StringBuilder("exec python3");
            for (String arg : args) {
                sb.append(' ').append(shellQuote(arg));
            }
            cmd = ubuntuCommand(context, sb.toString(), workDir);
        } else {
            cmd = new ArrayList<>();
            File python = getPython3Executable(context);
            makeExecutable(python);
            cmd.add(python.getAbsolutePath());
            cmd.addAll(args);
        }
        ProcessBuilder builder = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (workDir != null && workDir.isDirectory()) {
            builder.directory(workDir);
        }
        builder.environment().putAll(environment(context));
        Process process = builder.start();
        // Output is read and dropped so the child cannot block on a full pipe.
        new Thread(new StreamDiscarder(process.getInputStream(), 0), "python3-service").start();
        return process;
    }

    /** Serves the Python scripts folder on 127.0.0.1 with Python's built-in HTTP server. */
    public static void startHttp(Context context) throws IOException {
        synchronized (processLock) {
            // A live server is kept as is, so a changed port setting takes effect only after
            // stopHttp.
            if (isAlive(httpProcess)) {
                return;
            }
            int port = Hawk.get("PYTHON3_HTTP_PORT", Integer.valueOf(9970)).intValue();
            // A bad stored port throws IllegalArgumentException, which is unchecked and not an
            // IOException.
            validatePort(port);
            // Serves AppConstants.pythonDir when set, else the runtime folder itself.
            File root = new File(TextUtils.isEmpty(AppConstants.pythonDir) ? getRuntimeDir(context).getAbsolutePath() : AppConstants.pythonDir);
            root.mkdirs();
            ArrayList<String> args = new ArrayList<>();
            args.add("-m");
            args.add("http.server");
            args.add(String.valueOf(port));
            args.add("--bind");
            args.add("127.0.0.1");
            httpProcess = startPython(context, args, root);
            // httpPort changes only after the process has started, so a failed start keeps the old
            // value.
            httpPort = port;
        }
    }

    public static void stopHttp() {
        synchronized (processLock) {
            Process process = httpProcess;
            // The field is cleared before destroy so isAlive(httpProcess) reads false at once,
            // even while the process is still exiting.
            httpProcess = null;
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static void startService(Context context, String path) throws IOException {
        String key = normalizePath(path);
        if (TextUtils.isEmpty(key) || !new File(key).isFile()) {
            throw new IOException("脚本不存在：" + path);
        }
        synchronized (processLock) {
            // A dead entry is replaced by a fresh start; the script runs with its own folder as
            // working folder.
            if (isAlive(servicePprocesses.get(key))) {
                return;
            }
            ArrayList<String> args = new ArrayList<>();
            args.add(key);
            servicePprocesses.put(key, startPython(context, args, new File(key).getParentFile()));
        }
    }

    public static void startServices(Context context) throws IOException {
        if (!isPython3Installed(context)) {
            throw new IOException("Python3 未安装");
        }
        ArrayList<String> scripts = AppSettings.getPython3ServiceScripts();
        if (scripts.isEmpty()) {
            throw new IOException("常驻脚本列表为空");
        }
        // The first script that fails ends the loop; scripts started before it keep running.
        for (String path : scripts) {
            startService(context, path);
        }
    }

    public static void startAllServices(Context context) throws IOException {
        startServices(context);
    }

    public static void stopService(String path) {
        synchronized (processLock) {
            Process process = servicePprocesses.remove(normalizePath(path));
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static void stopServices() {
        synchronized (processLock) {
            // Each process is signalled without waiting for it to exit, then the map is cleared.
            for (Process process : servicePprocesses.values()) {
                process.destroy();
            }
            servicePprocesses.clear();
        }
    }

    public static void stopAllServices() {
        stopServices();
    }

    public static int getRunningCount() {
        int count = 0;
        synchronized (processLock) {
            for (Process process : servicePprocesses.values()) {
                if (isAlive(process)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int countServices() {
        return getRunningCount();
    }
}
