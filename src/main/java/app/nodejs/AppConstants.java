/*
 * Keeps the app's folder paths and live-source lists in static fields that init() fills from
 * App.instance when the class loads. If no context exists yet, the paths stay null until a later
 * init(). ensureDirectories and getCacheDirPath trigger that call when their paths are null, and
 * reload always does. Code that reads the fields directly before then gets null. The three list
 * fields are one shared ArrayList, loaded from and saved to the Hawk key "live_json_list".
 */
package app.nodejs;

import android.content.Context;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AddressItem;
import com.orhanobut.hawk.Hawk;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's folders (files, cache, external root and the runtime folders under them) and the
 * saved lists of live sources and pushed items.
 */
public class AppConstants {
    public static final String DEFAULT_VALUE = "";
    public static final String defaultText = "";
    public static final String sortKey = "name";
    public static final ConcurrentHashMap<Object, Object> sharedMap = new ConcurrentHashMap<>();
    /**
     * Static initializers run in textual order, so this object exists before the static block
     * below calls init(). init() writes INSTANCE.externalDir and would throw NullPointerException
     * if this field came after the block.
     */
    private static final AppConstants INSTANCE = new AppConstants();

    public static String appName;
    public static String baseUrl = "http://127.0.0.1";
    public static String baseDir;
    public static String dataDir;
    public static String cacheDir;
    public static String CACHE_DIR;
    public static String rootDir;
    public static String rootPath;
    public static String backupDir;
    public static String backupPath;
    public static String downloadDir;
    public static String downloadListPath;
    public static String localListPath;
    public static String localDir;
    public static String extraDir;
    public static String iconPath;
    public static String logoDir;
    public static String nodeDir;
    public static String phpDir;
    public static String pythonDir;
    public static String defaultX5CorePath;
    /**
     * liveSources and pushItems point at this same list object. Loading, clearing or saving
     * through any of the three names affects all of them.
     */
    public static ArrayList<AddressItem> addressList = new ArrayList<>();
    public static ArrayList<AddressItem> liveSources = addressList;
    public static ArrayList<AddressItem> pushItems = addressList;

    public String externalDir;

    static {
        // Runs once, at first use of the class. If App.instance is null then, the paths stay null
        // until a later init().
        init();
    }

    public static AppConstants getInstance() {
        return INSTANCE;
    }

    /** Fills the folder paths from the application context. */
    public static void init() {
        Context context = App.instance;
        // Returning here leaves the paths null rather than half set.
        if (context == null) {
            return;
        }
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        baseDir = context.getFilesDir().getAbsolutePath();
        dataDir = baseDir;
        cacheDir = context.getCacheDir().getAbsolutePath();
        CACHE_DIR = cacheDir;
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. The internal files
        // folder then takes its place, so backup, download, local, extra and the X5 core path live
        // under internal storage.
        rootDir = external != null ? external.getAbsolutePath() : baseDir;
        rootPath = rootDir;
        INSTANCE.externalDir = rootDir;
        backupDir = rootDir + "/backup";
        backupPath = backupDir;
        downloadDir = rootDir + "/download";
        localDir = rootDir + "/local";
        extraDir = rootDir + "/extra";
        // The list files, icons and logos go under the cache folder, which Android may clear. The
        // node, php and python folders go under the files folder.
        downloadListPath = cacheDir + "/download_list";
        localListPath = cacheDir + "/local_list";
        iconPath = cacheDir + "/icon";
        logoDir = cacheDir + "/logo";
        nodeDir = baseDir + "/node";
        phpDir = baseDir + "/php";
        pythonDir = baseDir + "/python";
        defaultX5CorePath = rootDir + "/x5/core.apk";
    }

    /**
     * Creates the backup, download, local, extra, icon, logo and runtime folders, calling init()
     * first if paths were never set. The two list paths are not created. Null paths are skipped
     * and mkdirs results are ignored.
     */
    public static void ensureDirectories() {
        if (baseDir == null) {
            init();
        }
        for (String dir : new String[]{backupDir, downloadDir, localDir, extraDir, iconPath, logoDir, nodeDir, phpDir, pythonDir}) {
            if (dir != null) {
                new File(dir).mkdirs();
            }
        }
    }

    /**
     * Re-reads the paths, then fills the shared list twice from the same key; the second load
     * repeats the first.
     */
    public void reload() {
        init();
        loadLiveSources();
        loadPushItems();
    }

    public static void loadLiveSources() {
        // Hawk returns the given empty list when the key is missing. The contents are copied into
        // the existing list so that references held elsewhere stay valid.
        ArrayList<AddressItem> saved = Hawk.get("live_json_list", new ArrayList<AddressItem>());
        addressList.clear();
        addressList.addAll(saved);
    }

    public static void saveLiveSources() {
        Hawk.put("live_json_list", addressList);
    }

    public static void save() {
        saveLiveSources();
    }

    public static void loadPushItems() {
        // Reads the same Hawk key into the same list object as loadLiveSources.
        ArrayList<AddressItem> saved = Hawk.get("live_json_list", new ArrayList<AddressItem>());
        pushItems.clear();
        pushItems.addAll(saved);
    }

    public static void savePushItems() {
        Hawk.put("live_json_list", pushItems);
    }

    /** The folder holding the last fetched copy of each source, by format ("live" when none). */
    public static String getCacheDirPath(AddressItem item) {
        if (cacheDir == null) {
            init();
        }
        // A null item, or a null or empty format, gives "live". For example, format "m3u/x"
        // becomes folder source/m3u_x under the cache folder. mkdirs runs on every call and its
        // result is ignored.
        String format = item == null || item.getFormat() == null || item.getFormat().isEmpty() ? "live" : item.getFormat();
        File dir = new File(cacheDir == null ? System.getProperty("java.io.tmpdir") : cacheDir, "source/" + format.replaceAll("[^a-zA-Z0-9._-]", "_"));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
