/*
 * Resolves local /ku9/php/ urls to files under the PHP document root, reports install and HTTP
 * server state through HashUtils, and runs PHP command lines through NodeRuntime. Every method is
 * static and the class keeps no state.
 */
package app.nodejs;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.github.tvbox.osc.base.App;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** The PHP runtime as the PHP script runner sees it: binary, document root, CLI runs and the built-in HTTP server. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The file under the PHP document root that a local /ku9/php/ url names, or null. */
    public static File findLocalFile(String url) {
        Context context = App.instance;
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        // A url without a path, or without the marker, gives null.
        int at = path == null ? -1 : path.indexOf("/ku9/php/");
        if (at < 0) {
            return null;
        }
        File root = HashUtils.getPhpRoot(context);
        // Takes everything after the marker as a path under the root; for example,
        // ".../ku9/php/a/b.php" maps to root/a/b.php.
        File file = new File(root, path.substring(at + "/ku9/php/".length()));
        try {
            // Compares canonical paths so that ".." segments cannot resolve outside the root. The
            // root itself also fails, because the separator is required.
            if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // Directories and missing files give null.
        return file.isFile() ? file : null;
    }

    public static String extractFileName(String url) {
        return HashUtils.getFileName(url);
    }

    public static boolean isServerRunning() {
        return HashUtils.isPhpHttpRunning();
    }

    public static String getServerBaseUrl() {
        return HashUtils.getPhpHttpBaseUrl();
    }

    public static boolean isPhpInstalled(Context context) {
        return HashUtils.isPhpInstalled(context);
    }

    /** The php executable. */
    public static File getPhpBinaryDir(Context context) {
        return HashUtils.getPhpBin(context);
    }

    public static File getPhpWorkDir(Context context) {
        File root = HashUtils.getPhpRoot(context);
        // Creates the root if absent; the result of mkdirs is ignored.
        root.mkdirs();
        return root;
    }

    public static String runPhpProcess(Context context, File workDir, List<String> command, int timeoutSeconds) throws IOException {
        // The first command element is the program, so it is made executable before the run.
        NodeRuntime.ensureExecutable(new File(command.get(0)));
        String[] result = NodeRuntime.capture(command, workDir, null, timeoutSeconds);
        // Throws only when the first captured string is empty and the second is not; any
        // second-string text that comes with output is discarded.
        if (TextUtils.isEmpty(result[0]) && !TextUtils.isEmpty(result[1])) {
            throw new IOException(result[1].trim());
        }
        return result[0];
    }
}
