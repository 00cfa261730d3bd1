/*
 * Works out the app's storage locations and gathers live group files into a saved list.
 * getInstance builds the single instance once: it picks an external root from the storage volumes,
 * records the app data and root paths, registers the instance and sets the user agent. initPaths
 * fills the static directory strings from a base path, and initDirs creates those folders and
 * files, saves any import cache with mode 0, then passes the main storage with mode 1 and the
 * other volumes with mode 2 to a helper. Every literal string comes from a slice of the short
 * table, decoded with an offset, a length and a key.
 */
package com.github.tvbox.osc.ui.tv.live;

import appinfo.AppInfo;

import builder.Builders;

import bytes.ByteSource;

import check.StringChecker;

import cipher.ShortCipher;

import codec.ShortStringDecoder;

import defaults.Defaults;

import encoded.EncodedText;

import guard.Guard;

import iterutil.IterUtil;

import json.JsonUtil;

import livestore.LiveSaver;

import masked.MaskedText;

import obscure.ObscuredText;

import scramble.TextScrambler;

import shared.LiveGroupStore;

import storage.StorageRoot;

import stream.StreamCodec;

import textutil.TextUtil;

import unmask.StringUnmasker;

import android.media._u6dfu6e0u6e4u6dfu6df;
import android.os.storage.StorageManager;
import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;

import androidx.activity.result.contract._u6dfu6e4u6dfu6e3u6e1;
import androidx.activity.result.u6e6u6e1u6e2;
import androidx.arch.core.util._u6dfu6e0u6e7u6e8u6e1;
import androidx.constraintlayout.core.motion.parse._u6dfu6e4u6e6u6e5u6e6;
import androidx.constraintlayout.core.motion.parse.u6e5u6e8u6e0;
import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8;
import androidx.constraintlayout.core.motion.utils._u6e2u6dfu6e3u6e3;
import androidx.constraintlayout.core.parser._u6e0u6e4u6e5u6e5;
import androidx.constraintlayout.core.widgets.analyzer._u6dfu6e1u6e4u6e5u6e5;
import androidx.constraintlayout.motion.utils._u6dfu6dfu6e5u6e4u6e3;
import androidx.constraintlayout.motion.widget._u6e8u6e5u6e3;
import androidx.core.accessibilityservice._u6e0u6e4u6e6u6e6;
import androidx.core.hardware.fingerprint._u6dfu6e5u6e4u6e0u6e4;
import androidx.core.os._u6dfu6e4u6e8u6e7u6e4;
import androidx.core.telephony._u6dfu6e1u6e8u6dfu6e5;
import androidx.core.telephony.mbms._u6dfu6e8u6e1;
import androidx.core.telephony.mbms._u6e0u6e3u6dfu6e0;
import androidx.core.view.contentcapture._u6e1u6e4u6dfu6e7;
import androidx.core.view.inputmethod._u6dfu6e4u6e6u6e5u6e8;
import androidx.cursoradapter.widget._u6e2u6e3u6e4u6e1;
import androidx.customview.view._u6e2u6e5u6e5u6e5;
import androidx.drawerlayout._u6dfu6e0u6e1u6e7u6e2;
import androidx.drawerlayout.u6e5u6e2u6e3u6e2;
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e2u6e7u6e0;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.emoji2.viewsintegration.u6e6u6e7u6e1u6e0;
import androidx.leanback.graphics._u6dfu6e6u6dfu6e5u6e1;
import androidx.media._u6dfu6e3u6e2u6e6u6e5;
import androidx.media3.common.text._u6e0u6e8u6e1u6e1;
import androidx.media3.decoder.ffmpeg._u6dfu6e5u6e8u6e6u6e0;
import androidx.media3.exoplayer.offline._u6dfu6e1u6e0u6e4u6e3;
import androidx.media3.exoplayer.rtsp.reader._u6dfu6e4u6e2u6e4u6e2;
import androidx.media3.exoplayer.source.mediaparser._u6dfu6e1u6e4u6e1u6e7;
import androidx.media3.exoplayer.text._u6dfu6e8u6e7u6e0;
import androidx.media3.exoplayer.video.spherical._u6dfu6e4u6dfu6dfu6e1;
import androidx.media3.extractor.jpeg.u6e6u6e1u6e2u6e3;
import androidx.media3.extractor.text.ssa._u6dfu6e0u6e2u6e2u6e2;
import androidx.media3.extractor.text.tx3g._u6dfu6dfu6e2u6e4u6e0;
import androidx.media3.extractor.text.tx3g._u6e0u6e4u6e5u6e4;
import androidx.sqlite.util._u6dfu6e7u6e3u6e3u6e7;
import androidx.sqlite.util._u6dfu6e7u6e3u6e3u6e8;
import androidx.tracing._u6e7u6e5u6dfu6e8;
import androidx.vectordrawable.graphics.drawable._u6dfu6e5u6e0u6dfu6e1;
import androidx.versionedparcelable._u6dfu6e2u6e1u6e0u6e5;
import androidx.viewbinding._u6dfu6e1u6e2u6e8u6e8;

import com.bumptech.glide._u6dfu6e6u6dfu6e6u6e8;
import com.chad.library.adapter.base.provider._u6dfu6e5u6e2u6e6u6e0;
import com.chad.library.adapter.base.provider._u6e1u6e8u6e1u6e7;
import com.east.android.zlive._u6dfu6e3u6e1u6e4u6e1;
import com.forcetech.android._u6e2u6dfu6e1u6e2;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.LiveGroupPath;
import com.google.androidx.media3.exoplayer.ext.okhttp._u6e4u6e6u6e5u6e6;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.google.gson.JsonArray;
import com.google.zxing._u6dfu6e5u6e7u6e1u6e5;
import com.google.zxing.aztec._u6dfu6e5u6e0u6e8u6e5;
import com.google.zxing.oned._u6e1u6dfu6e6u6e3;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.google.zxing.pdf417.detector.u6e6u6e6u6e6u6e6;
import com.kingja.loadsir.u6e6u6e5u6e7u6e6;
import com.lzy.okgo.request.base.u6e6u6e7u6e6u6e7;
import com.sun.jna._u6dfu6e2u6e5u6e5u6df;
import com.tencent.smtt.export.external.proxy._u6e3u6e8u6dfu6e4;
import com.tencent.smtt.utils.ahelper._u6e0u6dfu6e3u6e3;
import com.tencent.smtt.utils.ahelper._u6e3u6e0u6e3u6e4;
import com.thegrizzlylabs.sardineandroid.model._u6dfu6e7u6e0u6e8;

import fi.iki.elonen._u6dfu6e3u6e0u6dfu6e0;
import fi.iki.elonen._u6e0u6dfu6dfu6e0;

import io.antmedia.rtmp_client._u6dfu6e5u6e0u6e2u6e6;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.regex.Matcher;

import okhttp3._u6e4u6e0u6dfu6e7;
import okhttp3.internal.http1._u6dfu6e4u6e0u6e5;
import okhttp3.internal.io._u6dfu6e0u6e3u6e5;
import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5;
import okhttp3.internal.ws._u6dfu6dfu6e0u6e8u6e4;

import org.conscrypt.ct.u6e5u6e0u6e2u6e4;
import org.greenrobot.eventbus._u6dfu6e6u6e0u6e3;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.stream._u6e4u6e3u6e3u6df;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;

public class AppPathName {
    public static String liveUrlPath;
    public static String externalRoot;
    public static String cacheDir;
    public static String logDir;
    public static String downloadDir;
    public static String configDir;
    public static String pluginDir;
    public static String tempDir;
    public static String appRootPath;
    public static JSONObject configCache;
    public static String[] storageRoots;
    public static String playerDir;
    public static String appDataPath;
    public static AppPathName singleton;
    public static String exportDir;
    /**
     * Call sites read it as consecutive slices starting at offset 0, each slice beginning where
     * the previous one ends. Inserting or removing entries shifts every later offset that is
     * passed to the decoders.
     */
    private static final short[] shortTable = {1402, 1405, 1382, 1403, 1384, 1390, 1388, 2257, 2259, 2242, 2272, 2265, 2266,
            2243, 2267, 2259, 2278, 2263, 2242, 2270, 2245, 2931, 2863, 2856, 2867, 2862, 2877, 2875, 2873, 2441, 2507,
            2504, 2514, 2704, 2711, 2690, 1287, 1301, 1298, 1286, 1305, 1301, 1287, 1327, 1306, 1283, 1299, 1311, 1300,
            1301, 1374, 1306, 1283, 848, 828, 784, 785, 793, 790, 792, 778, 781, 798, 779, 790, 784, 785, 849, 789, 780,
            784, 785, 2094, 2050, 2051, 2059, 2052, 2058, 2072, 2079, 2060, 2073, 2052, 2050, 2051, 2327, 2363, 2362,
            2354, 2365, 2355, 2337, 2342, 2357, 2336, 2365, 2363, 2362, 2426, 2366, 2343, 2363, 2362, 1941, 3080, 3147,
            3144, 3140, 3142, 3147, 3171, 3142, 3155, 3142, 950, 1013, 939, 1005, 2032, 1962, 1958, 1962, 2608, 2610,
            2570, 2629, 2637, 897, 3224, 24958, 20834, 21588, 30870, 710, 642, 640, 651, 663, 640, 710, 3068, 3049,
            3060, 3054, 3051, 2998, 3055, 3058, 3055, 3063, 3070, 2982, 1672, 3192, 3123, 3128, 3104, 3129, 3131, 3128,
            3126, 3123, 1515, 1448, 1451, 1447, 1445, 1448, 1408, 1445, 1456, 1445, 905, 972, 981, 2815, 2748, 2751,
            2743, 2751, 680, 738, 759, 736, 708, 742, 740, 751, 738, 1217, 1165, 1153, 1152, 1160, 1159, 1161, 1179,
            1180, 1167, 1178, 1159, 1153, 1152, 381, 304, 307, 305, 313, 295, 290, 2954, 3037, 2960, 2955, 3025, 3015,
            3030, 2955, 3012, 3029, 3022, 809, 881, 867, 868, 880, 879, 867, 881, 844, 885, 869, 873, 866, 867, 1673,
            1737, 1736, 1738, 1730, 1731, 1742, 1734, 2142, 2124, 2123, 2143, 2112, 2124, 2142, 2166, 2115, 2138, 2122,
            2118, 2125, 2124, 2055, 2115, 2138, 1100, 1024, 1035, 1026, 1037, 1037, 1030, 1039, 1063, 1036, 1044, 1037,
            1039, 1036, 1026, 1031, 1101, 1047, 1051, 1047};
    public static final ArrayList liveGroupPaths = new ArrayList<>();
    /**
     * Starts with a helper's default value and is replaced when getInstance builds the instance.
     */
    public static String userAgent = _u6e0u6e0u6e1u6e8._ۣۢۤۢ();
    public String appInfo;
    public setLoadDoneOnListener loadDoneListener;

    // Reads the storage volume paths through StorageManager by reflection.
    public static String[] getStorageVolumePaths() {
        try {
            // The name of the system service is decoded from table slice 0 to 6, and the result is
            // cast straight to StorageManager.
            StorageManager manager = (StorageManager) _u6e1u6e8u6e1u6e7._۟ۦ۟ۨ(_u6dfu6e4u6e8u6e7u6e4._ۤۦۦۢ(),
                    ShortStringDecoder.decode(getShortTable(), 0, 7, 1289));
            // Looks up a method on StorageManager whose name comes from slice 7 to 20, passing
            // null parameter types, and invokes it on the manager with no arguments. The result is
            // cast to a String array.
            return (String[]) _u6dfu6e4u6e0u6e5._ۨۦۣ۟(_u6dfu6e5u6e0u6e2u6e6._ۣ۟ۡۥۧ(StorageManager.class,
                    ShortCipher.decode(getShortTable(), 7, 14, 2230), null), manager, null);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Only the three reflection exceptions are caught, and each is reported as a null
            // result, so callers must allow for null.
            return null;
        }
    }

    public static AppPathName getInstance() {
        // Setup runs only while the helper reports no current instance. Later calls skip straight
        // to the return.
        if (_u6dfu6e4u6e6u6e5u6e6.ۦۨ۟ۢ() == null) {
            App app = _u6dfu6e4u6e8u6e7u6e4._ۤۦۦۢ();
            AppPathName name = new AppPathName();
            // The new instance is stored before the rest of the setup runs and is stored again
            // once setup ends.
            singleton = name;
            String[] volumes = u6e5u6e8u6e0._ۣۧ۟ۡ();
            String root;
            // Labeled block: breaking out of it keeps root at the first volume that matches any of
            // the three decoded patterns. Falling through, whether the volume list is null or
            // nothing matches, sets root to null. For volumes {a, b} where only b matches the
            // second pattern, externalRoot becomes b.
            found: {
                if (volumes != null) {
                    int length = volumes.length;
                    for (int index = 0; index < length; index++) {
                        root = volumes[index];
                        if (TextUtil.matches(root, u6e6u6e1u6e2._ۡ۠ۥ۠(getShortTable(), 21, 8, 2908))
                                || TextUtil.matches(root,
                                _u6e4u6e6u6e5u6e6._۟ۦۨۤۥ(getShortTable(), 29, 4, 2470))
                                || TextUtil.matches(root,
                                StringUnmasker.decode(getShortTable(), 33, 3, 2806))) {
                            break found;
                        }
                    }
                }
                root = null;
            }
            externalRoot = root;
            // Derived from the AppInfo wrapped around the running App, not from the chosen volume.
            appDataPath = _u6dfu6e1u6e8u6dfu6e5._۟ۤۡ۠ۨ(AppInfo.of(app));
            appRootPath = TextUtil.rootPathOf(_u6dfu6e4u6e8u6e7u6e4._ۤۦۦۢ());
            _u6e0u6dfu6e3u6e3._ۡ۟ۥۧ(name);
            _u6dfu6e1u6e4u6e5u6e5.ۥۣۣۢ();
            // Replaces the user agent with a value computed from the app and decoded slice 36 to
            // 52.
            userAgent = _u6dfu6e6u6dfu6e5u6e1._ۨۨ۠ۤ(app, _u6e4u6e3u6e3u6df._ۤۢۧۧ(getShortTable(), 36, 17, 1392));
            singleton = name;
        }
        // Returns the helper's instance rather than the local variable, so the same result comes
        // back whether or not setup ran on this call.
        return _u6dfu6e4u6e6u6e5u6e6.ۦۨ۟ۢ();
    }

    // Copies the bundled config when no local file exists, then loads the config section from it.
    public static void loadConfig() {
        String fileName;
        // fileName is assigned inside this expression and used again in both branches below. The
        // local path is the helper's base directory followed by that name.
        boolean exists = _u6dfu6dfu6e0u6e8u6e4._ۣۣۤۨ(new File(u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(),
                _u6dfu6e4u6dfu6dfu6e1._ۨۢۡۡ(), fileName = _u6dfu6e4u6e6u6e5u6e8._۟ۢۢۥۣ(getShortTable(), 53, 19, 895))));
        // The JSON key is looked up in both branches. configCache changes only when the parsed
        // object holds this key.
        String key = _u6dfu6e5u6e2u6e6u6e0._ۣۨ۠ۥ(getShortTable(), 72, 13, 2157);
        // When the local file is missing, the bundled asset is first copied to the local path and
        // then read by asset name and parsed. A JSONException is logged and leaves configCache as
        // it was.
        if (!exists) {
            App app = _u6dfu6e4u6e8u6e7u6e4._ۤۦۦۢ();
            StringBuilder builder = new StringBuilder();
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, _u6dfu6e4u6dfu6dfu6e1._ۨۢۡۡ());
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, fileName);
            String targetPath = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(builder);
            String assetName = _u6e8u6e5u6e3._ۣۨ۠ۨ(getShortTable(), 85, 18, 2388);
            _u6dfu6dfu6e2u6e6u6e7._ۣ۟ۧۡ۟(app, assetName, targetPath);
            String content = u6e6u6e7u6e6u6e7._ۨۦ۠ۤ(assetName);
            if (!_u6e2u6e3u6e4u6e1._۟ۥۧ۟۟(content)) {
                try {
                    JSONObject object = new JSONObject(content);
                    if (u6e6u6e1u6e2u6e3._۟ۥۦ۠ۧ(object, key)) {
                        configCache = JsonUtil.getObject(object, key);
                    }
                } catch (JSONException e) {
                    _u6e1u6e4u6dfu6e7._۟۠ۧۡۡ(e);
                }
            }
        }
        // Runs whenever the helper returns null, which may include right after the copy above.
        // Content is read from the local file, and a null read ends the method without touching
        // configCache.
        if (_u6dfu6e5u6e8u6e6u6e0._۟ۦۨ۠ۥ() == null) {
            StringBuilder builder = new StringBuilder();
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, _u6dfu6e4u6dfu6dfu6e1._ۨۢۡۡ());
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, fileName);
            String content = _u6dfu6e3u6e1u6e4u6e1._۟ۧ۟ۦ۟(_u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(builder));
            if (content == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject(content);
                if (u6e6u6e1u6e2u6e3._۟ۥۦ۠ۧ(object, key)) {
                    configCache = JsonUtil.getObject(object, key);
                }
            } catch (JSONException e) {
                _u6e1u6e4u6dfu6e7._۟۠ۧۡۡ(e);
            }
        }
    }

    // Scans the live folder under each root, registers every group file and saves the collected groups.
    public static void scanLiveGroups(String[] roots, int mode) {
        // The AppPathName$1 comparator sets the order in which groups are later written out. Keys
        // that compare as equal share one TreeMap entry.
        TreeMap map = new TreeMap<>(new AppPathName$1());
        for (String root : roots) {
            // For each root, the folder path is the root, slice 103, a helper's value and slice
            // 104 to 113 joined together.
            File dir = new File(u6e6u6e6u6e6u6e6._ۨۧۤۥ(Builders.of(root,
                    _u6dfu6e1u6e4u6e1u6e7._۟ۡۦۣۧ(getShortTable(), 103, 1, 1978)), u6e5u6e2u6e3u6e2._ۣ۟۟ۡ۠(),
                    ShortStringDecoder.decode(getShortTable(), 104, 10, 3111)));
            // Roots whose folder fails either check are skipped, and so are folders that list as
            // null or empty.
            if (_u6dfu6dfu6e0u6e8u6e4._ۣۣۤۨ(dir) && _u6dfu6dfu6e5u6e4u6e3.ۥۣۧ۟(dir)) {
                File[] files = _u6e3u6e8u6dfu6e4._۟ۤۨۤۦ(dir);
                if (files != null && files.length != 0) {
                    for (File file : files) {
                        String fileName = _u6dfu6e7u6e0u6e8._ۢ۟ۧۦ(file);
                        LiveGroupPath path = new LiveGroupPath();
                        u6e6u6e5u6e7u6e6.ۦۨ۠ۧ(path, _u6dfu6e0u6e2u6e2u6e2._۟ۥۣۤ(file));
                        // Only names that pass one of two checks, with suffixes from slices 114 to
                        // 117 and 118 to 121, are handled. Other files are ignored.
                        if (_u6dfu6e0u6e1u6e7u6e2._۟ۡ۠ۡۥ(fileName,
                                ObscuredText.decode(getShortTable(), 114, 4, 920))
                                || _u6dfu6e0u6e1u6e7u6e2._۟ۡ۠ۡۥ(fileName,
                                _u6dfu6e8u6e7u6e0._۟ۡ۟ۥۥ(getShortTable(), 118, 4, 2014))) {
                            // The pattern from slice 122 to 126 is matched against the file name.
                            // The single character from slice 127 serves as the separator in both
                            // branches.
                            Matcher matcher = _u6e3u6e0u6e3u6e4._ۨۡۨۨ(_u6e8u6e1u6e0u6e5._۟۠۠ۡ(EncodedText.decode(getShortTable(),
                                    122, 5, 2670)), fileName);
                            boolean found = _u6dfu6e7u6e3u6e3u6e8._۟ۡۢۥۨ(matcher);
                            String separator = u6e5u6e0u6e2u6e4._ۨۨۨۢ(getShortTable(), 127, 1, 943);
                            String group;
                            if (found) {
                                group = _u6dfu6e2u6e5u6e5u6df.ۦ۟ۨ(matcher);
                                // start is the helper's position of slice 128 plus one, and the
                                // name is trimmed to the span from start to end only when both are
                                // positive. For example, with start 4 and the separator at 9,
                                // fileName becomes the span 4 to 9 and group becomes the span 0 to
                                // 9.
                                int start = _u6dfu6e1u6e2u6e8u6e8._۟ۤۢۤۧ(fileName,
                                        _u6dfu6e4u6e2u6e4u6e2.ۥۡ۠ۨ(getShortTable(), 128, 1, 3259)) + 1;
                                int end = _u6dfu6e6u6e0u6e3._۟۟ۤۧۨ(fileName, separator);
                                // A separator at position 0 or not found leaves group as the text
                                // the matcher returned.
                                if (end > 0) {
                                    group = ByteSource.substring(fileName, 0, end);
                                }
                                if (start > 0 && end > 0) {
                                    fileName = ByteSource.substring(fileName, start, end);
                                }
                            } else {
                                // With no pattern match, the name is cut before the separator when
                                // its position is positive, and that same text becomes the group.
                                int end = _u6dfu6e6u6e0u6e3._۟۟ۤۧۨ(fileName, separator);
                                if (end > 0) {
                                    fileName = ByteSource.substring(fileName, 0, end);
                                }
                                group = fileName;
                            }
                            // The path is tagged with its group and added to the shared store
                            // before the content is read, so files with unreadable content are
                            // still registered.
                            _u6e0u6e4u6e6u6e6._ۣ۟۠۟(path, group);
                            _u6dfu6e1u6e2u6e7u6e0._ۣۨۢۨ(LiveGroupStore.paths(), path);
                            String content = _u6dfu6e3u6e1u6e4u6e1._۟ۧ۟ۦ۟(_u6dfu6e0u6e2u6e2u6e2._۟ۥۣۤ(file));
                            if (content != null) {
                                LinkedHashMap entries = new LinkedHashMap<>();
                                // A stored setting, read with slice 129 to 132 as its key and a
                                // computed default, controls the next check. When the setting
                                // equals 1 and the content matches either decoded pattern, the
                                // parser gets a null name instead of the file name.
                                Integer defaultValue = _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(_u6e2u6dfu6e1u6e2._ۡ۟ۢۥ(Defaults.value()));
                                if (_u6e2u6e5u6e5u6e5._۟۟۟ۢ۟((Integer) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(_u6e0u6e4u6e5u6e5._۟ۧۥۣۢ(getShortTable(),
                                        129, 4, 1618), defaultValue)) == 1 && (TextUtil.matches(content,
                                        _u6dfu6e8u6e1._ۣ۠ۢۢ(getShortTable(), 133, 7, 741))
                                        || TextUtil.matches(content,
                                        _u6dfu6e4u6dfu6e3u6e1._ۣۡۨۧ(getShortTable(), 140, 12, 2971)))) {
                                    fileName = null;
                                }
                                // Entries are parsed from the content into an insertion-ordered
                                // map, converted, and stored under the group.
                                _u6e0u6e3u6dfu6e0._ۨۡۦ۠(entries, content, fileName);
                                _u6e0u6e8u6e1u6e1._۟ۡۧۨ۠(map, group, _u6dfu6e2u6e1u6e0u6e5._ۣ۟ۢۨ۠(entries));
                            }
                        }
                    }
                }
            }
        }
        // Each element from the map's iteration, which follows comparator order, is cast to
        // JsonArray and added to a single array. That array is saved with the caller's mode.
        JsonArray array = new JsonArray();
        Iterator iterator = IterUtil.iterator(u6e6u6e7u6e1u6e0._ۨ۟ۥۡ(map));
        while (_u6dfu6e5u6e4u6e0u6e4._۟ۢۥۧۥ(iterator)) {
            _u6dfu6e0u6e7u6e8u6e1._ۨۤۢ۟(array, (JsonArray) _u6dfu6e5u6e7u6e1u6e5.ۥۧ۟ۥ(iterator));
        }
        LiveSaver.save(_u6e4u6e0u6dfu6e7.ۥۥۦۣ(), array, mode);
    }

    public final void initPaths() {
        // appInfo is the storage root, slice 152 and a helper's value joined together.
        StringBuilder builder = new StringBuilder();
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, StorageRoot.path());
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, _u6dfu6e0u6e4u6dfu6df._۟۟ۨۥۧ(getShortTable(), 152, 1, 1703));
        _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, u6e5u6e2u6e3u6e2._ۣ۟۟ۡ۠());
        appInfo = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(builder);
        // Each directory field below is an instance-derived base plus its own decoded suffix.
        // These fields are static, so this call resets them for every user of the class.
        cacheDir = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), _u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this),
                _u6dfu6e5u6e0u6e8u6e5._ۣ۟۟ۡۡ(getShortTable(), 153, 9, 3159));
        liveUrlPath = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), _u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this),
                _u6dfu6e0u6e3u6e5._ۣۣۣ۟ۢ(getShortTable(), 162, 10, 1476));
        logDir = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), _u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this),
                _u6dfu6e8u6e7u6e0._۟ۡ۟ۥۥ(getShortTable(), 172, 3, 934));
        downloadDir = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), _u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this),
                u6e5u6e2u6e3u6e2._۟ۤ۠ۥ۠(getShortTable(), 175, 5, 2768));
        configDir = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), _u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this),
                _u6e0u6dfu6dfu6e0._۠ۥۧ۠(getShortTable(), 180, 9, 647));
        pluginDir = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), _u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this),
                _u6dfu6e0u6e7u6e8u6e1._ۣۨۥۧ(getShortTable(), 189, 14, 1262));
        tempDir = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), _u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this),
                _u6dfu6e3u6e0u6dfu6e0._ۣ۟۠۠ۨ(getShortTable(), 203, 7, 338));
        playerDir = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), _u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this),
                _u6e1u6dfu6e6u6e3._۟ۤۢ۟ۨ(getShortTable(), 210, 11, 2981));
        exportDir = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), _u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this),
                TextScrambler.decode(getShortTable(), 221, 14, 774));
    }

    /**
     * Stores a single listener, replacing any earlier one.
     */
    public void setLoadDoneOntListener(setLoadDoneOnListener listener) {
        this.loadDoneListener = listener;
    }

    // Creates the app folders and files, then starts scanning the main storage and the other volumes.
    public final void initDirs() {
        // A helper runs on the shared path store before the scans below add to it again.
        _u6e7u6e5u6dfu6e8.ۦۤۧ۠(LiveGroupStore.paths());
        // Nine directory paths in a fixed order. The loop below relies on that count of 9.
        String[] dirs = {_u6dfu6dfu6e2u6e4u6e0._ۧۦ۠ۦ(this), _u6dfu6e1u6e0u6e4u6e3._ۢۥۡۨ(),
                u6e6u6e7u6e6u6e7._ۣ۟۟ۤۡ(), _u6e2u6dfu6e3u6e3._۟ۧۥۨۦ(), _u6dfu6e6u6dfu6e6u6e8._۟ۦۢۥۧ(),
                _u6dfu6e5u6e0u6dfu6e1._ۣ۟ۤۤ۟(), _u6dfu6e4u6dfu6dfu6e1._ۨۢۡۡ(), StreamCodec.path(),
                _u6dfu6e4u6e2u6e6u6e1._ۡ۟ۦۧ()};
        int index = 0;
        for (int i = 0; i < 9; i++) {
            String dirPath = dirs[i];
            // Stops at the first null entry, so no path after a null is created.
            if (dirPath == null) {
                break;
            }
            File dir = new File(dirPath);
            // A directory is created only when both checks fail.
            if (!_u6dfu6dfu6e0u6e8u6e4._ۣۣۤۨ(dir) && !_u6dfu6dfu6e5u6e4u6e3.ۥۣۧ۟(dir)) {
                _u6e0u6e4u6e5u6e4._۟ۧۦۧۥ(dir);
            }
        }
        try {
            File cacheFile = new File(_u6dfu6e6u6dfu6e6u6e8._۟ۦۢۥۧ(),
                    u6e5u6e0u6e2u6e4._ۨۨۨۢ(getShortTable(), 235, 8, 1703));
            // Each file is created when the first check fails or the second passes. An IOException
            // on the first file also skips the second, and the method then continues.
            if (!_u6dfu6dfu6e0u6e8u6e4._ۣۣۤۨ(cacheFile) || _u6dfu6dfu6e5u6e4u6e3.ۥۣۧ۟(cacheFile)) {
                _u6dfu6e7u6e3u6e3u6e7._ۣۧۥۧ(cacheFile);
            }
            File configFile = new File(_u6dfu6e4u6e2u6e6u6e1._ۡ۟ۦۧ(),
                    MaskedText.decode(getShortTable(), 243, 17, 2089));
            if (!_u6dfu6dfu6e0u6e8u6e4._ۣۣۤۨ(configFile) || _u6dfu6dfu6e5u6e4u6e3.ۥۣۧ۟(configFile)) {
                _u6dfu6e7u6e3u6e3u6e7._ۣۧۥۧ(configFile);
            }
        } catch (IOException e) {
            _u6e1u6e4u6dfu6e7._۟۠ۧۡۡ(e);
        }
        // Defaults to an empty array, so the mode-0 save always runs and writes an empty list when
        // no cache file is read.
        JsonArray importRoot = new JsonArray();
        String importCachePath = u6e6u6e6u6e6u6e6._ۨۧۤۥ(new StringBuilder(), u6e6u6e7u6e6u6e7._ۣ۟۟ۤۡ(),
                _u6dfu6e0u6e1u6e7u6e2._۟ۡۡۢ۠(getShortTable(), 260, 20, 1123));
        File importCache = new File(importCachePath);
        boolean exists = _u6dfu6dfu6e0u6e8u6e4._ۣۣۤۨ(importCache);
        String[] roots = null;
        if (exists && !_u6dfu6dfu6e5u6e4u6e3.ۥۣۧ۟(importCache)) {
            String content = _u6dfu6e3u6e1u6e4u6e1._۟ۧ۟ۦ۟(importCachePath);
            if (content != null) {
                LinkedHashMap map = new LinkedHashMap<>();
                // The cache content is parsed with a null name, the same form the scan uses when a
                // file name is dropped.
                _u6e0u6e3u6dfu6e0._ۨۡۦ۠(map, content, null);
                importRoot = _u6dfu6e2u6e1u6e0u6e5._ۣ۟ۢۨ۠(map);
            }
        }
        LiveSaver.save(_u6e4u6e0u6dfu6e7.ۥۥۦۣ(), importRoot, 0);
        // The main storage root goes first, with mode 1.
        _u6dfu6e3u6e2u6e6u6e5._۟ۢۥۦ۟(new String[]{StorageRoot.path()}, 1);
        try {
            // Two passes: the first counts the volumes that are not null and not the main root,
            // then an array of exactly that size is filled. For example, {main, null, sd} gives
            // count 1 and others {sd}.
            String[] volumes = u6e5u6e8u6e0._ۣۧ۟ۡ();
            if (volumes != null && volumes.length > 0) {
                int length = volumes.length;
                int count = 0;
                for (int i = 0; i < length; i++) {
                    String volume = volumes[i];
                    if (volume != null && !StringChecker.same(volume, StorageRoot.path())) {
                        count++;
                    }
                }
                String[] others = new String[count];
                int totalLength = volumes.length;
                int position = 0;
                // Reuses index, which is still 0 because the directory loop used its own counter.
                for (; index < totalLength; index++) {
                    String volume = volumes[index];
                    if (volume != null && !StringChecker.same(volume, StorageRoot.path())) {
                        others[position] = volume;
                        position++;
                    }
                }
                roots = others;
            }
        } catch (Exception e) {
            _u6e1u6e4u6dfu6e7._۟۠ۧۡۡ(e);
        }
        // Updated even when it ends up null, which replaces the roots from any earlier call.
        storageRoots = roots;
        // The second pass runs only when there are extra volumes, and it uses mode 2.
        if (roots != null && roots.length > 0) {
            _u6dfu6e3u6e2u6e6u6e5._۟ۢۥۦ۟(roots, 2);
        }
    }

    // Returns the encoded string table used by the decoders.
    public static short[] getShortTable() {
        // Decoders get null instead of the table when Guard.value() is not positive.
        return Guard.value() > 0 ? shortTable : null;
    }

    /**
     * A single callback for when loading finishes. It is stored through setLoadDoneOntListener.
     */
    public interface setLoadDoneOnListener {
        void onLoadDone();
    }
}
