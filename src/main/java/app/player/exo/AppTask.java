/*
 * Runs one background job picked by mode, reading the single string arg differently for each. Mode
 * 0 reads source text for a URL and publishes the URL and text together under PlayerSettings.lock.
 * Mode 1 deletes one category of stored data named by arg. Mode 2 restores preferences from a
 * backup folder. Modes 3 to 7 show arg as a toast, and mode 8 and every unmatched value show a
 * toast with the normalized URL. Callers must pair each mode with the kind of arg that branch
 * expects.
 */
package app.player.exo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.github.tvbox.osc.base.App;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.asr.UrlMirrors;
import app.bridge.ApiBridge;
import app.fileio.FileUtils;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import app.nodejs.EpgCache;
import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;

public final class AppTask implements Runnable {
    /**
     * Meaning depends on mode: a source URL (0), a category name (1), a backup folder name (2),
     * toast text (3 to 7) or a URL to normalize (8 and the default branch).
     */
    public final String arg;
    /**
     * Selects the branch in run(); any value with no matching case, including negatives, runs the
     * default branch.
     */
    public final int mode;

    public AppTask(String arg, int mode) {
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                String str = arg;
                // The read runs before the lock is taken, so the lock is held only for the two
                // assignments.
                String content = PlayerSettings.readSourceText(str);
                // Both fields change under one lock, so a reader holding the same lock sees a URL
                // and text that belong together.
                synchronized (PlayerSettings.lock) {
                    PlayerSettings.sourceUrl = str;
                    // A null read is stored as an empty string, so this task never stores null
                    // text.
                    PlayerSettings.inlineConfText = (content != null) ? content : "";
                }
                return;
            }
            case 1: {
                String type = arg;
                Context ctx = App.instance;
                // A type that matches no case deletes nothing.
                switch (type) {
                    case "epg":
                        EpgCache.getInstance(ctx).clear();
                        break;
                    case "logo":
                        ApiBridge.deleteRecursive(AppConstants.logoDir);
                        break;
                    case "local":
                        ApiBridge.deleteRecursive(AppConstants.localDir);
                        break;
                    case "appCache":
                        // getExternalCacheDir can return null when external storage is
                        // unavailable, which is why each directory is checked for null before
                        // deletion.
                        ArrayList<File> cacheDirs = new ArrayList<>();
                        cacheDirs.add(ctx.getExternalCacheDir());
                        cacheDirs.add(ctx.getCacheDir());
                        for (File dir : cacheDirs) {
                            if (dir != null && dir.exists()) {
                                FileUtils.deleteRecursively(dir);
                            }
                        }
                        AppSettings.instance();
                        // Besides the cache folders, this clears every entry in the Hawk store.
                        Hawk.deleteAll();
                        break;
                    case "webview":
                        HashUtils.clearWebCache(ctx);
                        break;
                    case "download":
                        ApiBridge.deleteRecursive(AppConstants.downloadDir);
                        // When extraDir is null only the download directory is removed.
                        String extraDir = AppConstants.extraDir;
                        if (extraDir != null) {
                            ApiBridge.deleteRecursive(extraDir);
                        }
                        break;
                }
                return;
            }
            case 2: {
                String root = arg;
                try {
                    // Restores preferences from <backupDir>/<root>/hawk, a JSON object. "cipher_key"
                    // goes to the crypto.KEY_256 store and every other key goes to Hawk2. Keys
                    // already stored but absent from the file are kept, because nothing is cleared
                    // first.
                    File dir = new File(AppConstants.backupDir + "/" + root);
                    File hawkFile = new File(dir, "hawk");
                    byte[] data = FileUtils.readBytes(hawkFile);
                    // When readBytes returns null nothing is written and no toast is shown.
                    if (data != null) {
                        JSONObject json = new JSONObject(new String(data, "UTF-8"));
                        SharedPreferences prefs = App.instance.getSharedPreferences("Hawk2", 0);
                        SharedPreferences key = App.instance.getSharedPreferences("crypto.KEY_256", 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        SharedPreferences.Editor editor2 = key.edit();

                        Iterator<String> iterator = json.keys();
                        while (iterator.hasNext()) {
                            String jsonKey = iterator.next();
                            // Android's org.json getString converts non-string values such as
                            // numbers and booleans to text, so each entry is saved as a string.
                            String jsonVal = json.getString(jsonKey);
                            if ("cipher_key".equals(jsonKey)) {
                                editor2.putString(jsonKey, jsonVal);
                            } else {
                                editor.putString(jsonKey, jsonVal);
                            }
                        }
                        // commit() writes synchronously; the two stores are committed one after
                        // the other and neither is rolled back if the other fails.
                        editor.commit();
                        editor2.commit();
                    }
                } catch (Throwable t) {
                    ToastUtils.display(0, "恢复失败");
                }
                return;
            }
            case 3: {
                String text = arg;
                // Null or empty text is replaced by "ok", so modes 3 to 6 never show a blank
                // toast.
                if (TextUtils.isEmpty(text)) {
                    text = "ok";
                }
                ToastUtils.display(0, text);
                return;
            }
            case 4: {
                String text = arg;
                if (TextUtils.isEmpty(text)) {
                    text = "ok";
                }
                ToastUtils.display(0, text);
                return;
            }
            case 5: {
                String text = arg;
                if (TextUtils.isEmpty(text)) {
                    text = "ok";
                }
                ToastUtils.display(0, text);
                return;
            }
            case 6: {
                String text = arg;
                if (TextUtils.isEmpty(text)) {
                    text = "ok";
                }
                ToastUtils.display(0, text);
                return;
            }
            case 7:
                // Unlike modes 3 to 6, the text is passed on unchanged, even when null or empty.
                ToastUtils.display(0, arg);
                return;
            case 8: {
                String normalized = UrlMirrors.normalize(arg);
                ToastUtils.display(2, "已加入下载队列：" + normalized);
                return;
            }
            default: {
                String normalized = UrlMirrors.normalize(arg);
                ToastUtils.display(2, "开始下载识别模型：" + normalized);
                return;
            }
        }
    }
}
