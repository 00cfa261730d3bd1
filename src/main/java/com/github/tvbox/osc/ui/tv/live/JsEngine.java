/*
 * Runs a script in a new QuickJS runtime and returns its result as a Java string, with module
 * imports answered through the engine's host. evaluate creates a runtime and a ModuleJSContext,
 * appends a fixed three-entry suffix to the script, evaluates it under the caller's name, and
 * releases the context and runtime on both success and failure. During evaluation, an import
 * reaches k, which gets source from m. m asks the enclosing engine's host for it and keeps it in a
 * map keyed by module name. bindNativeFunctions separately hangs 25 native callbacks on a chain of
 * JS objects and puts the last one on the given context. Every name used is read from a short
 * table by a helper given an offset, a length and a key.
 */
package com.github.tvbox.osc.ui.tv.live;

import hooks.HookBindings;

import console.ConsoleBindings;

import timer.TimerBindings;

import math.MathBindings;

import json.JsonBindings;

import android.support.v4.media.session._u6dfu6e6u6e1u6e7u6df;

import androidx.constraintlayout.core.motion.parse._u6dfu6e4u6e6u6e5u6e6;
import androidx.constraintlayout.core.widgets._u6e8u6e1u6e1u6df;
import androidx.constraintlayout.core.widgets.analyzer._u6e2u6e8u6e6u6e7;
import androidx.constraintlayout.motion.utils._u6dfu6e5u6e6u6e4u6e2;
import androidx.core._u6e2u6e8u6e6u6e4;
import androidx.core.animation._u6dfu6e5u6e6u6e1u6e6;
import androidx.core.telephony._u6dfu6e8u6e0u6e5;
import androidx.core.telephony.u6e6u6e2u6dfu6e8;
import androidx.core.view.inputmethod._u6dfu6e5u6e5u6e5u6e3;
import androidx.cursoradapter.widget._u6dfu6e6u6e1u6dfu6e8;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.leanback.database._u6e2u6e8u6e2u6e0;
import androidx.leanback.graphics._u6dfu6e6u6dfu6e5u6e1;
import androidx.leanback.widget.picker._u6dfu6dfu6e5u6e2u6e0;
import androidx.lifecycle._u6e4u6dfu6e8u6e6;
import androidx.lifecycle.runtime._u6e2u6e3;
import androidx.media3.database._u6dfu6e3u6e7u6dfu6df;
import androidx.media3.datasource.rtmp._u6e0u6e0u6e2u6e0;
import androidx.media3.exoplayer.offline._u6dfu6e1u6e0u6e4u6e3;
import androidx.media3.exoplayer.offline._u6dfu6e5u6e1u6e4u6e4;
import androidx.media3.exoplayer.rtsp._u6dfu6e2u6e7u6e2u6e0;
import androidx.media3.exoplayer.trackselection._u6e4u6e1u6e6u6e1;
import androidx.media3.exoplayer.trackselection._u6e7u6e3u6e2u6e1;
import androidx.media3.exoplayer.video.spherical._u6e1u6e4u6e5u6e2;
import androidx.media3.extractor.metadata.emsg._u6e7u6e4u6e2u6e0;
import androidx.media3.extractor.metadata.mp4._u6dfu6e7u6dfu6e6;
import androidx.media3.extractor.mp4._u6dfu6e1u6e0u6e1u6e3;
import androidx.media3.extractor.text.pgs._u6dfu6dfu6e2u6e7u6e5;
import androidx.media3.extractor.text.subrip._u6dfu6e2u6dfu6e7u6e6;
import androidx.recyclerview._u6e3u6e2u6e7u6df;
import androidx.recyclerview.widget._u6dfu6e0u6e5u6e8;
import androidx.room.paging._u6dfu6e3u6e5u6e5u6e0;
import androidx.sqlite.util._u6dfu6e2u6e1u6e4u6e0;
import androidx.sqlite.util._u6e1u6e1u6e1u6df;
import androidx.vectordrawable.graphics.drawable.u6e5u6e8u6e8u6e8;

import com.bumptech.glide.load._u6dfu6dfu6e8u6e8u6e7;
import com.bumptech.glide.load.data.u6e6u6e7u6e1u6e5;
import com.bumptech.glide.manager._u6dfu6e7u6e6u6e5;
import com.bumptech.glide.manager.u6e6u6e4u6e6u6e3;
import com.chad.library.adapter.base.listener._u6e4u6dfu6e3u6e0;
import com.google.androidx.media3.exoplayer.extractor.ts._u6dfu6e3u6e4u6e7u6e2;
import com.google.common.collect._u6dfu6e4u6e2u6e4;
import com.google.gson._u6dfu6e2u6e0u6e4u6e2;
import com.google.zxing.datamatrix.detector.u6e6u6e8u6e7u6df;
import com.google.zxing.multi.qrcode._u6e0u6e4u6dfu6e1;
import com.google.zxing.oned._u6e0u6e4u6e6u6e8;
import com.google.zxing.oned.rss.expanded.decoders._u6e4u6e1u6dfu6e5;
import com.google.zxing.pdf417._u6e4u6e3u6e4u6e2;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.kingja.loadsir.u6e6u6e5u6e7u6e6;
import com.quickjs.JSFunction;
import com.quickjs.JSObject;
import com.quickjs.QuickJS;
import com.quickjs.r_2;
import com.tencent.smtt.export.external.extension.interfaces._u6dfu6e0u6e8u6e8;
import com.tencent.smtt.export.external.extension.proxy._u6dfu6e6u6e6u6e2u6e6;
import com.thegrizzlylabs.sardineandroid._u6e3u6e5u6dfu6e6;
import com.thegrizzlylabs.sardineandroid.impl._u6e7u6e2u6e6u6e4;

import strings.StringBindings;

import text.TextBindings;

import io.antmedia.rtmp_client._u6e8u6e8u6e5u6e5;

import java.util.HashMap;

import kotlin.coroutines.intrinsics._u6dfu6e5u6e6u6e8u6e8;

import me.jessyan.autosize.unit._u6dfu6e5u6dfu6e3;

import okhttp3.internal.cache2._u6dfu6e6u6e4u6e4u6e4;
import okhttp3.internal.http.u6e5u6e1u6e2u6e5;

import org.conscrypt.ct.u6e5u6e0u6e2u6e4;
import org.json.JSONObject;
import org.simpleframework.xml.core._u6dfu6e6u6e2u6e4u6e6;

import modules.ModuleBindings;

import task.TaskBindings;

import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

import util.UtilBindings;

public class JsEngine {
    public static JsEngine instance;
    public com.github.tvbox.osc.base.BaseHost host;
    public static JSONObject config;
    // Encoded string table
    private static final short[]
            stringTable = {
            2973, 2954, 2974, 2970, 2954, 2972, 2971, 1238, 1236, 1221, 2255, 2256, 2252,
            2251, 1777, 1784, 1705, 2195, 2181, 2196, 2211, 2177, 2179, 2184, 2181, 927, 925, 908, 955, 921, 923, 912,
            925, 2453, 2455, 2438, 2467, 2439, 2455, 2432, 2443, 451, 456, 453, 457, 450, 451, 484, 455, 469, 451, 400,
            402, 1609, 1608, 1614, 1602, 1609, 1608, 1647, 1612, 1630, 1608, 1563, 1561, 1614, 1620, 1637, 1606, 1620,
            1602, 1553, 1555, 2484, 2479, 2470, 2550, 3322, 3301, 3312, 3323, 3302, 3302, 3321, 3280, 3323, 3318, 3303,
            3308, 3301, 3297, 2085, 2106, 2095, 2084, 2105, 2105, 2086, 2062, 2095, 2089, 2104, 2099, 2106, 2110, 1981,
            1959, 1950, 1959, 1979, 1978, 1947, 1974, 1982, 1969, 1975, 1952, 3010, 3032, 3041, 3032, 3012, 3013, 3050,
            3033, 3033, 3018, 3026, 1200, 1202, 1187, 1183, 1202, 1206, 1203, 1202, 1189, 1188, 483, 452, 479, 1173,
            1166, 1205, 1160, 1164, 1156, 1170, 1173, 1152, 1164, 1169, 975, 980, 1023, 986, 975, 990, 1383, 1390, 1395,
            1388, 1376, 1397, 1349, 1376, 1397, 1380, 1365, 1384, 1388, 1380, 1227, 1232, 1241, 1162, 1165, 1166, 443,
            416, 425, 509, 505, 506, 1280, 1297, 1350, 1334, 1303, 1297, 1280, 1291, 1282, 1286, 783, 798, 841, 824,
            787, 798, 783, 772, 781, 777, 2245, 2263, 2256, 2241, 2269, 2257, 2265, 2263, 2246, 787, 781, 833, 1986,
            1926, 1951
    };
    /**
     * Static, so one map is shared by every JsEngine instance; the module lookups in m use the map
     * returned by JsonBindings.cacheMap() rather than this field.
     */
    public static final HashMap cache = new HashMap();

    /**
     * An inner, non-static class, so each context carries a reference to the JsEngine that created
     * it; outerEngine returns that reference, and m uses it to reach the host.
     */
    public class ModuleJSContext extends com.quickjs.b {
        // Encoded string table
        private static final short[]
                encodedTable = {
                1196, 1254, 1252, 1263, 1278, 1255, 1262, 1221, 1258, 1254, 1262, 1196,
                1195, 1272, 1256, 1273, 1250, 1275, 1279, 1195, 1250, 1272, 1195, 1253, 1278, 1255, 1255, 1347, 1345,
                1354, 1371, 1346, 1355, 1280, 1355, 1366, 1374, 1345, 1372, 1370, 1373, 1294, 1299, 1294, 1344, 1371,
                1346, 1346, 1301, 1175, 1235, 1226
        };

        /**
         * evaluate builds one of these per call, bound to the runtime it has just created.
         */
        public ModuleJSContext(QuickJS quickJS) {
            super(quickJS);
        }

        // Falls back to a built-in module source when the module cannot be loaded.
        @Override
        public final JSObject k(String moduleName) {
            // A null source is turned into a thrown RuntimeException, whose message comes from
            // entries 0 to 26 of the encoded table, and the catch below handles it at once. So a
            // missing source and any exception thrown by m or by the host fetch both end on the
            // fallback path.
            try {
                String source = evaluateSource(this, moduleName);
                if (source != null) {
                    return ModuleBindings.module(this, source, moduleName);
                }
                throw new RuntimeException(ConsoleBindings.name(getEncodedTable(), 0, 27, 1163));
            } catch (Exception e) {
                // The fallback source comes from entries 27 to 48 (22 entries, key 1326) and is
                // registered under the requested name. Every failed import therefore gets the same
                // fixed module body, whatever name was asked for.
                return ModuleBindings.module(this, _u6dfu6e2u6e1u6e4u6e0.ۥ۟ۨۢ(getEncodedTable(), 27, 22, 1326), moduleName);
            }
        }

        // Module sources are loaded through the host once and then served from the cache.
        @Override
        public final String m(String moduleName) {
            // Entries in this map are keyed by module name and hold the source text exactly as the
            // host returned it.
            HashMap cacheMap = JsonBindings.cacheMap();
            if (!_u6e0u6e4u6dfu6e1._۠ۢ۠۟(cacheMap, moduleName)) {
                // hostOf returns the enclosing JsEngine, and the helper call produces the BaseHost
                // that the fetch below goes through.
                com.github.tvbox.osc.base.BaseHost host = _u6e0u6e4u6e6u6e8._ۣ۟ۧۡۥ(hostOf(this));
                // The request string is the module name followed by a three-entry suffix, taken
                // from entries 49 to 51 with key 1209.
                StringBuilder sb = new StringBuilder();
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, moduleName);
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, _u6e2u6e8u6e6u6e7._ۣۨۥۡ(getEncodedTable(), 49, 3, 1209));
                // Whatever the host returns is stored before it is returned, null included. A null
                // result makes k fall back for that import.
                String source = _u6dfu6e6u6dfu6e5u6e1._ۨۨ۠ۤ(host, _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(sb));
                u6e6u6e7u6e1u6e5._ۣۨۢ(cacheMap, moduleName, source);
                return source;
            }
            // The cast holds as long as the map only holds values put there by the branch above,
            // which stores the host's String result.
            return (String) _u6dfu6e0u6e5u6e8._۟ۦ۠ۡۦ(cacheMap, moduleName);
        }

        /**
         * Every read in this class passes this table together with an offset, a length and a key.
         * Its 52 entries are used in three back-to-back slices: 0 to 26 (27 entries), 27 to 48
         * (22) and 49 to 51 (3), so 27 + 22 + 3 = 52 uses every entry once. The table is returned
         * only when the check call gives a non-negative value; otherwise null is returned.
         */
        public static short[] getEncodedTable() {
            return _u6dfu6e6u6e2u6e4u6e6._۠ۦۦۧ() >= 0 ? encodedTable : null;
        }

        /**
         * The cast assumes the argument is a ModuleJSContext; any other object throws
         * ClassCastException once the check call lets the cast run.
         */
        public static JsEngine hostOf(Object context) {
            return _u6dfu6e5u6e5u6e5u6e3._۟ۢۧۢۢ() < 0 ? ((ModuleJSContext) context).outerEngine() : null;
        }

        /**
         * Goes back through the instance method m, so the lookup in the module map also applies
         * when k asks for source.
         */
        public static String evaluateSource(Object context, Object moduleName) {
            return _u6dfu6e2u6e0u6e4u6e2._ۤۧۥ۟() <= 0 ? ((ModuleJSContext) context).m((String) moduleName) : null;
        }

        private JsEngine outerEngine() {
            return JsEngine.this;
        }
    }

    /**
     * The outer table has 219 entries. bindNativeFunctions and evaluate read them in back-to-back
     * slices, starting at offset 0 and ending with the three entries 216 to 218, so the last slice
     * ends at exactly 219. The table is returned only when the check call gives a negative value;
     * otherwise null.
     */
    public static short[] getStringTable() {
        return _u6e4u6e1u6e6u6e1._۟ۧۧ۟ۢ() < 0 ? stringTable : null;
    }

    /**
     * Builds a chain of 25 native bindings. Each step wraps a callback from a helper in a
     * JSFunction, then passes the object returned by the previous step, a name from the string
     * table and that function to the same helper, which returns the object for the next step.
     */
    public static void bindNativeFunctions(r_2 context) {
        JSObject root = new JSObject(context);
        JSFunction callback1 = new JSFunction(context, _u6dfu6e4u6e2u6e4._۟ۥۨۡۡ());
        // The first name is read from offset 0 with length 7. Each later step starts where the
        // previous slice ended (7, then 10, then 14 and so on), so steps cannot be reordered or
        // removed without shifting every offset after them.
        JSObject bound1 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(root, StringBindings.name(getStringTable(), 0, 7, 3055), callback1);
        JSFunction callback2 = new JSFunction(context, _u6e8u6e8u6e5u6e5._ۡ۠ۤ());
        JSObject bound2 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound1, _u6e3u6e2u6e7u6df._ۣۣۤۧ(getStringTable(), 7, 3, 1201), callback2);
        JSFunction callback3 = new JSFunction(context, HookBindings.names());
        JSObject bound3 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound2, _u6e2u6e8u6e2u6e0._۟ۦۨۢۡ(getStringTable(), 10, 4, 2239), callback3);
        JSFunction callback4 = new JSFunction(context, _u6dfu6dfu6e2u6e7u6e5._ۤۡۤ());
        JSObject bound4 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound3, _u6e3u6e2u6e7u6df._ۣۣۤۧ(getStringTable(), 14, 3, 1692), callback4);
        JSFunction callback5 = new JSFunction(context, _u6dfu6e5u6dfu6e3._ۣ۟ۤ۟ۨ());
        JSObject bound5 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound4, _u6e0u6e0u6e2u6e0._۟ۧ۟ۥۨ(getStringTable(), 17, 8, 2272), callback5);
        JSFunction callback6 = new JSFunction(context, _u6dfu6dfu6e5u6e2u6e0._ۢۥۢۦ());
        JSObject bound6 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound5, _u6dfu6e3u6e7u6dfu6df._۟ۦۣۤۧ(getStringTable(), 25, 8, 1016), callback6);
        JSFunction callback7 = new JSFunction(context, _u6dfu6dfu6e2u6e7u6e5._۟ۥ۟۟ۡ());
        JSObject bound7 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound6, _u6dfu6e6u6e1u6dfu6e8._۟۠ۥۤۥ(getStringTable(), 33, 8, 2546), callback7);
        JSFunction callback8 = new JSFunction(context, _u6dfu6e5u6e6u6e4u6e2._۟ۢۥۣ۟());
        JSObject bound8 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound7, u6e5u6e0u6e2u6e4._ۨۨۨۢ(getStringTable(), 41, 12, 422), callback8);
        JSFunction callback9 = new JSFunction(context, TaskBindings.names());
        JSObject bound9 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound8, TextBindings.name(getStringTable(), 53, 12, 1581), callback9);
        JSFunction callback10 = new JSFunction(context, _u6dfu6e7u6dfu6e6._ۧۤۤ۟());
        JSObject bound10 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound9, _u6dfu6e8u6e0u6e5._۟ۦ۟ۦۣ(getStringTable(), 65, 8, 1575), callback10);
        JSFunction callback11 = new JSFunction(context, _u6e7u6e4u6e2u6e0._ۣۥۥ());
        JSObject bound11 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound10, _u6e2u6e8u6e6u6e4._۟ۨۢ(getStringTable(), 73, 4, 2503), callback11);
        JSFunction callback12 = new JSFunction(context, _u6dfu6e1u6e0u6e1u6e3._ۨۤۢۡ());
        JSObject bound12 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound11, _u6dfu6e4u6e6u6e5u6e6._ۣۧۡۤ(getStringTable(), 77, 14, 3221), callback12);
        JSFunction callback13 = new JSFunction(context, _u6e4u6e3u6e4u6e2._۟۠ۤۥۤ());
        JSObject bound13 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound12, _u6dfu6dfu6e8u6e8u6e7._ۣ۟ۧۢۧ(getStringTable(), 91, 14, 2122), callback13);
        JSFunction callback14 = new JSFunction(context, TimerBindings.names());
        JSObject bound14 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound13, UtilBindings.name(getStringTable(), 105, 12, 2004), callback14);
        JSFunction callback15 = new JSFunction(context, u6e6u6e5u6e7u6e6._ۣۤۡۤ());
        JSObject bound15 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound14, MathBindings.name(getStringTable(), 117, 11, 2987), callback15);
        JSFunction callback16 = new JSFunction(context, _u6dfu6e7u6e6u6e5._۟ۧۥ۠());
        JSObject bound16 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound15, _u6e4u6dfu6e8u6e6.ۦۡۡۨ(getStringTable(), 128, 10, 1239), callback16);
        JSFunction callback17 = new JSFunction(context, _u6dfu6e6u6e6u6e2u6e6._ۤ۟ۢ۟());
        JSObject bound17 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound16, UtilBindings.name(getStringTable(), 138, 3, 438), callback17);
        JSFunction callback18 = new JSFunction(context, _u6dfu6dfu6e5u6e2u6e0._۟ۨۨ());
        JSObject bound18 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound17, _u6e1u6e1u6e1u6df._۟ۦۣۧ۟(getStringTable(), 141, 11, 1249), callback18);
        JSFunction callback19 = new JSFunction(context, _u6dfu6e5u6e6u6e8u6e8._ۣ۟۠۟ۢ());
        JSObject bound19 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound18, u6e5u6e8u6e8u6e8._ۣۣۣ۠(getStringTable(), 152, 6, 955), callback19);
        JSFunction callback20 = new JSFunction(context, _u6e1u6e4u6e5u6e2._ۧ۟ۡۦ());
        JSObject bound20 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound19, _u6dfu6e5u6e1u6e4u6e4.ۦۣۣ(getStringTable(), 158, 14, 1281), callback20);
        JSFunction callback21 = new JSFunction(context, _u6dfu6e6u6e1u6e7u6df._۟۠ۥ۟());
        JSObject bound21 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound20, _u6dfu6e3u6e5u6e5u6e0._۟ۤۢ۟(getStringTable(), 172, 6, 1208), callback21);
        JSFunction callback22 = new JSFunction(context, u6e6u6e2u6dfu6e8._۠ۥۦۣ());
        JSObject bound22 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound21, _u6dfu6e6u6e4u6e4u6e4._۟ۥۦۧ۟(getStringTable(), 178, 6, 456), callback22);
        JSFunction callback23 = new JSFunction(context, _u6e2u6e3._ۧۥۦۡ());
        JSObject bound23 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound22, _u6e7u6e2u6e6u6e4._ۣ۟ۢۧ۟(getStringTable(), 184, 10, 1394), callback23);
        JSFunction callback24 = new JSFunction(context, _u6e4u6e1u6dfu6e5._۟ۤۧ۠ۢ());
        JSObject bound24 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound23, _u6dfu6e3u6e4u6e7u6e2._۠ۥۦۣ(getStringTable(), 194, 10, 893), callback24);
        JSFunction callback25 = new JSFunction(context, _u6dfu6e5u6e6u6e1u6e6._۟ۦۢۢۡ());
        JSObject bound25 = u6e5u6e1u6e2u6e5._ۧۥۥۨ(bound24, TimerBindings.name(getStringTable(), 204, 9, 2226), callback25);
        // The object returned by the 25th step is attached to the context itself under the name in
        // entries 213 to 215. Only this last object is reachable from the context.
        u6e5u6e1u6e2u6e5._ۧۥۥۨ(context, _u6dfu6e2u6dfu6e7u6e6._ۣ۟ۡ۠ۧ(getStringTable(), 213, 3, 888), bound25);
    }

    /**
     * Each call gets its own runtime and context, so no JS state is carried from one evaluation to
     * the next. Module sources, though, can still come back from the shared map used by m.
     */
    public final String evaluate(String name, String script) {
        ModuleJSContext context = null;
        QuickJS quickJS = null;
        String result;
        try {
            // context and quickJS start as null and are assigned here, so the catch block can tell
            // which of the two was created before a failure.
            quickJS = _u6e4u6dfu6e3u6e0.ۥۥۡۥ();
            context = new ModuleJSContext(quickJS);
            _u6e3u6e5u6dfu6e6._ۧۢۨ۠(context);
            StringBuilder sb = new StringBuilder();
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, script);
            _u6dfu6e1u6e0u6e4u6e3._ۢۥۡۨ();
            // The three-entry suffix (entries 216 to 218, key 2028) goes after the script text, so
            // it runs after the caller's code within the same source string.
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, _u6dfu6e0u6e8u6e8._ۢۥۣ۠(getStringTable(), 216, 3, 2028));
            String source = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(sb);
            // The name passed in becomes the script's name for evaluation, and the combined
            // script-plus-suffix string is what gets run.
            Object evaluated = u6e6u6e4u6e6u6e3._ۧۥ۠(context, _u6e8u6e1u6e1u6df._ۣۡ۠ۡ(), name, source);
            // The class test is an exact match: only a plain JSObject result goes through the two
            // helper calls that turn it into a string. Any other result is cast to String, and a
            // non-string result throws ClassCastException here, inside the try, so cleanup still
            // runs.
            if (_u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(evaluated) == JSObject.class) {
                result = _u6dfu6e6u6e4u6e4u6e4._ۣۥۣۤ(_u6e7u6e3u6e2u6e1._ۢۢ۟ۡ((JSObject) evaluated));
            } else {
                result = (String) evaluated;
            }
        } catch (Throwable th) {
            if (context != null) {
                _u6dfu6e2u6e7u6e2u6e0._ۨ۟ۥۢ(context);
            }
            if (quickJS != null) {
                u6e6u6e8u6e7u6df.ۥۥۣ(quickJS);
            }
            throw th;
        }
        // On success the release happens only after result has been computed as a Java String. The
        // context is freed before the runtime it was created from, the same order as in the
        // failure path.
        _u6dfu6e2u6e7u6e2u6e0._ۨ۟ۥۢ(context);
        u6e6u6e8u6e7u6df.ۥۥۣ(quickJS);
        return result;
    }
}
