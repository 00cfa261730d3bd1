/*
 * Runs the Android application lifecycle for this app. attachBaseContext, onCreate and run each
 * work as a loop over an integer state: every pass enters one case, makes at most a few real
 * calls, and then sets the next state from a key string or from arithmetic on static level fields
 * of other classes. attachBaseContext attaches the base context, looks up the ApplicationInfo,
 * turns it into source and library File objects and hands both on; on failure it logs and builds a
 * report. onCreate publishes the instance, may read a file under the files directory into one
 * string for Setup.apply, opens and closes an output file, loads a native library and registers
 * listeners and host configuration. All text comes from stringTable through decode helpers given
 * an offset, a length and a key.
 */
package com.github.tvbox.osc.base;

import handlers.HandlerConstants;

import app.stream.TextDecoder;

import app.servlet.RequestUtils;

import dispatch.Dispatcher;

import cache.CacheFlags;

import functional.Builders;

import route.Router;

import logging.Logs;

import tally.Tally;

import scheduler.Scheduler;

import codec.ThreadConstants;

import gauge.ContextSource;
import gauge.GaugeValues;

import meter.Meter;

import signal.Beacon;
import signal.Signal;

import closing.Closer;
import closing.Switchboard;

import text.Lengths;

import relay.Relay;

import setup.Setup;
import setup.SetupRoute;

import marker.Marker;

import counter.Counter;

import app.asn1.HexUtils;

import decode.Decoder;

import junction.Junction;

import listing.ListUtils;

import probe.Probe;

import strings.StringDecoder;

import app.crypto.PlayerAccessor;

import app.ui.EditTextUtils;
import app.ui.FileUtils;
import ui.ViewUtils;

import files.LineSource;

import views.ViewGate;
import views.ViewState;
import views.ViewTrack;

import checks.Check;

import builder.Options;

import callbacks.CallbackState;
import callbacks.Callbacks;

import flags.Flags;

import sampling.Sampler;

import app.text2.MiscHelpers;

import latch.Latch;

import textcodec.TextCodec;
import app.misc.TextCodecHelper;

import app.ui2.TextCodecUtil;

import layout.LayoutState;

import hosting.HostRegistry;
import hosting.HostState;

import stage.Stage;

import toggle.Toggle;

import compare.CompareState;
import compare.Comparer;

import transcode.StringCodec;

import device.ContextUtils;

import protocol.AttributeUtils;

import events.EventState;

import socket.SocketState;
import socket.TextUtils2;

import resources.FileConstants;
import resources.Registrar;

import cipher.CipherConstants;

import states.StateTable;
import states.StateValue;

import pivot.Pivot;

import rungs.Rung;

import zone.Zone;

import app.strings.ActivityHelper;
import app.strings.ViewKeyHelper;

import app.binary.AppUtils;

import iteration.Iterables;

import appinfo.AppInfo;

import seed.Seed;

import tier.Tier;

import paths.PathTable;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.v4.app._u6e1u6e2u6e3u6e3;
import android.support.v4.graphics.drawable._u6dfu6e7u6e2u6e4u6e7;
import android.support.v4.media._u6dfu6e5u6e4u6dfu6e4;

import androidx.core._u6e8u6e0u6e4u6e3;
import androidx.core.view.u6e5u6e8u6e7u6e7;
import androidx.customview._u6e8u6e6u6e6u6e8;
import androidx.customview.poolingcontainer._u6dfu6e4u6e7u6e2u6df;
import androidx.customview.view._u6dfu6e3u6e5u6e4u6e4;
import androidx.drawerlayout.u6e5u6e5u6e7u6e1;
import androidx.fragment._u6dfu6e4u6e1u6e5u6e2;
import androidx.leanback.widget._u6e3u6e8u6dfu6df;
import androidx.leanback.widget.picker._u6dfu6e7u6e1u6e4u6e7;
import androidx.lifecycle._u6dfu6e6u6dfu6e6u6e7;
import androidx.media3.decoder.ffmpeg._u6dfu6e0u6e2u6e7u6e2;
import androidx.media3.exoplayer.dash._u6dfu6e7u6e4u6e6u6df;
import androidx.media3.exoplayer.offline._u6e2u6e6u6e7u6e5;
import androidx.recyclerview._u6dfu6e4u6dfu6e2u6e6;
import androidx.savedstate.u6e5u6e4u6e4;
import androidx.startup._u6dfu6e1u6e7u6e1u6e2;
import androidx.vectordrawable._u6dfu6e2u6e4u6e6u6e1;

import app.codec.BlobStringUtil;

import gate.Gate;

import hooks.Hook;
import hooks.HookState;

import cursor.Cursor;

import cells.Cell;

import chars.CharAppender;
import chars.CharState;

import com.android.cast.dlna.dmr._u6e2u6e3u6e3u6e0;
import com.anymediacloud.iptv.standard._u6dfu6dfu6e6u6e8u6e3;
import com.bumptech.glide.integration.okhttp3._u6e7u6e2u6e8u6e1;
import com.forcetech.android._u6dfu6e3u6e5u6e4u6e8;
import com.forcetech.android._u6dfu6e7u6e4u6dfu6df;
import com.forcetech.android.u6e5u6e4u6e7u6e6;
import com.forcetech.service._u6dfu6dfu6e7u6e4u6e1;
import com.github.catvod.crawler._u6dfu6e6u6e2u6e1u6e2;
import com.github.tvbox.osc.bean.AppStorage;
import com.google.androidx.media3.exoplayer.ext.okhttp.u6e5u6dfu6e4u6e6;
import com.google.common.base.u6e5u6e3u6e3u6e7;
import com.google.common.collect._u6dfu6e4u6e8u6e4u6e8;
import com.google.gson.internal._u6e2u6e8u6e6u6e7;
import com.google.zxing.client.result.u6e5u6e4u6e2u6e1;
import com.google.zxing.common._u6dfu6e0u6e0u6e8u6e7;
import com.google.zxing.datamatrix._u6dfu6e6u6dfu6e8u6e5;
import com.google.zxing.datamatrix.decoder._u6dfu6e4u6e4u6e1u6e7;
import com.google.zxing.datamatrix.decoder._u6dfu6e6u6e2u6e0u6e3;
import com.google.zxing.datamatrix.detector._u6dfu6e4u6e5u6e5;
import com.google.zxing.datamatrix.u6e6u6e8u6e6u6e0;
import com.google.zxing.maxicode.decoder._u6dfu6e1u6e4u6dfu6e4;
import com.google.zxing.maxicode.u6e5u6e5u6e5u6e6;
import com.google.zxing.multi.qrcode._u6e3u6e0u6e6u6e8;
import com.google.zxing.oned.rss.expanded._u6dfu6e1u6e0u6e7u6e7;
import com.google.zxing.oned.rss.expanded.decoders._u6e1u6e1u6e5u6e5;
import com.google.zxing.oned.rss.expanded.decoders.u6e5u6e6u6dfu6e7;
import com.google.zxing.pdf417.decoder._u6dfu6e5u6e6u6e1u6e7;
import com.google.zxing.pdf417.decoder._u6e2u6e4u6e3u6e4;
import com.google.zxing.pdf417.decoder._u6e4u6e0u6e0u6e1;
import com.google.zxing.pdf417.encoder._u6dfu6e7u6e7u6e8;
import com.google.zxing.qrcode.decoder._u6e7u6e8u6e6u6e0;
import com.k2fsa.sherpa.onnx._u6dfu6e1u6dfu6e3u6e3;
import com.nagasoft.player._u6e7u6e5u6e7u6e2;
import com.sun.jna.internal._u6dfu6e5u6e5u6e7u6df;
import com.tencent.smtt.export.external._u6dfu6e4u6e8u6e0u6e5;
import com.tencent.smtt.export.external.embeddedwidget.interfaces._u6e3u6e6u6e1u6e3;
import com.tencent.smtt.export.external.interfaces._u6dfu6e0u6e6u6e7u6e3;
import com.tencent.smtt.sdk.stat._u6dfu6e4u6e3u6e8;
import com.tencent.smtt.utils._u6dfu6e7u6e4u6dfu6e8;

import depth.Depth;

import phase.Phase;

import pulse.Pulse;

import format.TextFormat;

import fetch.Fetcher;

import forks.Fork;

import grade.Grade;

import tasks.TaskLogger;

import grid.Grid;

import hinge.Hinge;

import host.HostConfig;
import host.NativeLoader;
import host.QrClickListener;
import tasks.ReleaseTask;

import io.antmedia.rtmp_client._u6e8u6e4u6e8u6e2;

import is.xyz.mpv._u6dfu6e6u6e2u6e4u6e8;

import j$.sun.misc.u6e6u6e2u6e2u6e0;
import j$.time._u6dfu6dfu6e1u6e2u6e7;
import j$.time._u6dfu6e6u6e5u6e4u6e5;
import j$.time.chrono._u6e4u6e6u6e2u6e0;
import j$.util.function._u6dfu6e5u6e7u6e8u6e4;
import j$.util.function._u6e2u6e5u6e6u6e5;

import popup.PopupConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;

import lanes.Lane;

import ledger.Ledger;

import lines.Iteration;

import lookup.Lookup;

import loops.Loop;

import locks.LockState;
import locks.LockTable;

import matcher.TextMatcher;

import maps.MapTable;

import notes.Notes;

import nodes.Node;

import app.parcel.StringHelper;

import app.bridge.HexStringUtil;
import app.bridge.MultiHandler;

import options.FlagUtils;
import options.OptionState;

import okhttp3.internal.cache.u6e5u6e4u6e7;

import org.eclipse.jetty.util._u6e7u6e5u6e4u6e3;
import org.fourthline.cling._u6dfu6dfu6e6u6e0;
import org.fourthline.cling.binding.annotations._u6e2u6e0u6e1u6e7;
import org.fourthline.cling.binding.staging._u6dfu6e5u6e3u6e6u6e7;
import org.fourthline.cling.binding.staging._u6e4u6e1u6e8u6e2;
import org.fourthline.cling.binding.u6e5u6e8u6e7u6e4;
import org.fourthline.cling.mock._u6dfu6dfu6e6u6e0u6e0;
import org.fourthline.cling.model._u6e3u6e7u6e5u6e5;
import org.fourthline.cling.model._u6e7u6e4u6e8u6e1;
import org.fourthline.cling.model.gena._u6dfu6e0u6e6u6e4u6df;
import org.fourthline.cling.model.message._u6dfu6e3u6e8u6e8u6e7;
import org.fourthline.cling.model.message.discovery._u6e8u6e6u6e0u6df;
import org.fourthline.cling.model.message.header._u6dfu6e6u6e1u6e1u6df;
import org.fourthline.cling.model.message.header._u6e0u6e7u6e2;
import org.fourthline.cling.registry._u6e7u6e3u6e6;
import org.fourthline.cling.support.avtransport._u6dfu6e7u6e3u6e3u6e5;
import org.fourthline.cling.support.avtransport.callback.u6e6u6e1u6e1u6e0;
import org.fourthline.cling.support.avtransport.lastchange._u6dfu6e4u6e4u6e5u6e3;
import org.fourthline.cling.support.connectionmanager._u6dfu6e6u6dfu6e0u6e5;
import org.fourthline.cling.support.connectionmanager._u6e2u6e5u6e6u6e3;
import org.fourthline.cling.support.contentdirectory._u6e7u6e2u6e0u6e4;
import org.fourthline.cling.support.contentdirectory._u6e8u6e7u6e7u6e0;
import org.fourthline.cling.support.contentdirectory.ui._u6dfu6e6u6e1u6e6u6e0;
import org.fourthline.cling.support.igd.callback._u6e3u6e4u6e8u6e8;
import org.fourthline.cling.support.messagebox.parser._u6e1u6e2u6e1u6e7;
import org.fourthline.cling.support.messagebox.parser.u6e5u6e3u6e2u6e0;
import org.fourthline.cling.support.model.container._u6dfu6e1u6e5u6e5u6e5;
import org.fourthline.cling.support.model.dlna.message._u6e3u6e8u6e8u6e2;
import org.fourthline.cling.support.model.dlna.message.header._u6dfu6e6u6e3u6e5u6e1;
import org.fourthline.cling.support.model.dlna.types._u6dfu6e4u6e1u6e1u6e6;
import org.fourthline.cling.support.model.dlna.types._u6e1u6e6u6e1u6e2;
import org.fourthline.cling.support.model.item._u6e1u6e8u6df;
import org.fourthline.cling.support.shared.log.impl._u6dfu6e8u6e2u6e8;
import org.fourthline.cling.support.shared.log.impl._u6e2u6e8u6e8u6e4;
import org.fourthline.cling.support.shared.log.u6e6u6e4u6e5u6e8;
import org.greenrobot.eventbus._u6dfu6e2u6e5u6e8u6e6;
import org.seamless.http._u6e0u6e1u6e1u6e4;
import org.seamless.util._u6dfu6e4u6e4u6e6u6e0;
import org.seamless.xml._u6dfu6e2u6e1u6dfu6e6;
import org.slf4j.event._u6e8u6dfu6e1u6e8;

import queue.QueueState;

import ranks.Rank;

import ratio.Ratio;

import output.OutputWriter;

import range.RangeState;

import slots.Slots;

import live.LiveRoute;
import live.LiveState;

import steps.Steps;

import threads.Threads;

import ticks.Tick;

import tv.danmaku.ijk.media.player.annotations._u6dfu6e4u6e4u6e4u6e4;
import tv.danmaku.ijk.media.player.exceptions.u6e5u6e8u6dfu6e7;
import tv.danmaku.ijk.media.player.misc._u6dfu6e1u6dfu6e0u6e4;
import tv.danmaku.ijk.media.player.pragma._u6dfu6e4u6e1u6e5u6e7;
import tv.danmaku.ijk.media.player.pragma._u6e8u6dfu6e1u6e5;

import errors.Errors;

import verify.FileCheck;

import values.ValueState;
import values.Values;

import media.MediaState;

import weights.Weight;
import weights.WeightState;

import words.WordRoute;
import words.WordState;
import words.Words;

import extras.Extras;

import boot.Boot;

import cross.Crossing;

import axis.Axis;

import xyz.doikki.videocontroller.u6e6u6e3u6e4u6df;
import xyz.doikki.videoplayer.ijk.u6e6u6e4u6e7u6e3;

import yard.Yard;

import app.image.XorStringDecoder;

import app.dlna.XorStringHelper;

import sequence.Sequence;

/**
 * Acts as the process Application object and also as a Runnable. The framework calls
 * attachBaseContext before onCreate, and run is reached through whatever is handed this object,
 * such as the Threads.start call inside run itself. Each method keeps its working values in locals
 * declared before its loop. A value set in one case is therefore seen by a later case only if the
 * state sequence passes through the setting case first. Otherwise the reading case sees the
 * initial null.
 */
public class App extends Application implements Runnable {
    /**
     * Assigned in onCreate only after super.onCreate has returned, and never cleared here, so any
     * reader that runs before onCreate sees null. As a public static it keeps this Application
     * strongly reachable for the life of the process, alongside the WeakReference that onCreate
     * stores in HostRegistry.
     */
    public static App instance;
    /**
     * Every decode call in this class reads one slice of this array by offset and length, and the
     * slices lie end to end. Offset 0 length 22 ends at 22, where the 8-value slice starts; 22
     * plus 8 gives 30, where the 62-value slice starts; and so on up to offset 505 length 2, which
     * ends at 507. Each slice has its own key argument. Resizing one slice therefore shifts the
     * offset of every later call, and those offsets must be updated together.
     */
    private static final short[] stringTable = {2823, 2848, 2877, 2874, 2863, 2850, 2850, 2855, 2848, 2857, 2926, 2863, 2878,
            2878, 2850, 2855, 2861, 2863, 2874, 2855, 2849, 2848, 3302, 3294, 3271, 3295, 3266, 3311, 3278, 3283, 2436,
            2463, 2546, 2490, 2483, 2465, 2546, 2495, 2471, 2494, 2470, 2491, 2486, 2487, 2474, 2546, 2465, 2471, 2466,
            2466, 2493, 2464, 2470, 2558, 2546, 2463, 2471, 2494, 2470, 2491, 2454, 2487, 2474, 2546, 2465, 2471, 2466,
            2466, 2493, 2464, 2470, 2546, 2494, 2491, 2480, 2464, 2483, 2464, 2475, 2546, 2491, 2465, 2546, 2486, 2491,
            2465, 2483, 2480, 2494, 2487, 2486, 2556, 684, 651, 643, 646, 671, 664, 655, 714, 669, 642, 643, 646, 655,
            714, 670, 664, 659, 643, 644, 653, 714, 670, 645, 714, 645, 648, 670, 651, 643, 644, 714, 683, 666, 666,
            646, 643, 649, 651, 670, 643, 645, 644, 675, 644, 652, 645, 714, 652, 664, 645, 647, 714, 681, 645, 644,
            670, 655, 658, 670, 708, 714, 679, 671, 665, 670, 714, 648, 655, 714, 664, 671, 644, 644, 643, 644, 653,
            714, 643, 644, 714, 670, 655, 665, 670, 714, 647, 645, 654, 655, 708, 714, 697, 641, 643, 666, 714, 666,
            651, 670, 649, 642, 643, 644, 653, 708, 1292, 1325, 1378, 1283, 1330, 1330, 1326, 1323, 1313, 1315, 1334,
            1323, 1325, 1324, 1291, 1324, 1316, 1325, 1378, 1315, 1332, 1315, 1323, 1326, 1315, 1312, 1326, 1319, 1390,
            1378, 1323, 1388, 1319, 1388, 1378, 1328, 1335, 1324, 1324, 1323, 1324, 1317, 1378, 1325, 1324, 1378, 1315,
            1378, 1334, 1319, 1329, 1334, 1378, 1281, 1325, 1324, 1334, 1319, 1338, 1334, 1400, 1378, 1295, 1335, 1326,
            1334, 1323, 1286, 1319, 1338, 1378, 1329, 1335, 1330, 1330, 1325, 1328, 1334, 1378, 1326, 1323, 1312, 1328,
            1315, 1328, 1339, 1378, 1323, 1329, 1378, 1318, 1323, 1329, 1315, 1312, 1326, 1319, 1318, 1388, 633, 638,
            611, 612, 625, 636, 636, 560, 628, 639, 638, 629, 2104, 2048, 2073, 2049, 2076, 2097, 2064, 2061, 2133,
            2076, 2075, 2054, 2049, 2068, 2073, 2073, 2068, 2049, 2076, 2074, 2075, 2133, 2067, 2068, 2076, 2073, 2048,
            2055, 2064, 2362, 2306, 2331, 2307, 2334, 2355, 2322, 2319, 2391, 2334, 2329, 2308, 2307, 2326, 2331, 2331,
            2326, 2307, 2334, 2328, 2329, 2391, 2321, 2326, 2334, 2331, 2322, 2323, 2391, 2399, 2066, 2069, 1944, 1930,
            1931, 1958, 1947, 1931, 1948, 1944, 1949, 1946, 1931, 1932, 1940, 1947, 2007, 1933, 1921, 1933, 1553, 1627,
            1612, 1612, 1617, 1612, 1650, 1617, 1625, 2082, 2076, 2128, 2090, 2075, 2056, 2074, 2049, 1161, 1162, 1160,
            1152, 1164, 1177, 1156, 1182, 1157, 1167, -30202, 32726, 28866, 20896, 20917, 25282, 30571, 26076, 276, 285,
            256, 279, 277, 256, 285, 263, 284, 278, 1826, 1827, 1842, 1827, 1829, 1842, 1827, 1826, 1894, 1843, 1832,
            1829, 1834, 1827, 1831, 1832, 1894, 1827, 1854, 1839, 1842, 1894, 9940, 1894, 1841, 1844, 1833, 1842, 1827,
            1894, 1834, 1839, 1840, 1827, 1802, 1833, 1825, 1896, 1842, 1854, 1842, 2019, 2024, 2021, 2019, 2027, 1952,
            2037, 2030, 2019, 2028, 2021, 2017, 2030, 1952, 2021, 2040, 2025, 2036, 1952, 2022, 2017, 2025, 2028, 2021,
            2020, 21812, 22908, -27847, 21939, 21641, -25935, 23371, 571, 553};

    // Encoded text read by the decode helpers with an offset, a length and a key.
    public static short[] getStringTable() {
        // The loop starts from the state that StateTable.resolve returns for its key. Each pass
        // either returns, sets state and continues, or breaks out of the switch to the shared step
        // at the bottom, which resolves nextKey. The array reaches the caller only through table,
        // which one case fills from the field and another copies into result before the return
        // case runs.
        int state = StateTable.resolve("\u06e2\u06e6\u06e6");
        // Holds stringTable once the loading case has run. If the loop reaches the copying case
        // before that, table is still null and that null is what gets copied into result.
        short[] table = null;
        // The value returned by the returning case. One case sets it to table and another sets it
        // to null, so the caller gets the array only if the copying case ran after the clearing
        // case.
        short[] result = null;
        // Each iteration handles exactly one state. The loop never ends on its own: the only exit
        // is the return in the case that hands back result.
        while (true) {
            // Key string that a case passes straight to a resolver before continuing. It is scoped
            // to one iteration, so no value carries over between passes.
            String key;
            // Key string set by a case that breaks out of the switch. It is consumed by the
            // resolver call at the bottom of the loop, so every break path must assign it first or
            // the code will not compile.
            String nextKey;
            switch (state) {
                case 56508:
                    // This is the only place the field is read. table and then result hold this
                    // same reference, so every caller receives the one shared array object, with
                    // no copy made in this method.
                    table = stringTable;
                    // The sign of Beacon.level picks one of two key strings, and
                    // ThreadConstants.resolve maps the chosen key to the next state. The array has
                    // already been captured, so either branch keeps table set.
                    state = ThreadConstants.resolve(Beacon.level >= 0 ? "\u06e1\u06e5\u06e2" : "\u06e4\u06e8\u06df");
                    continue;
                case 1747900:
                    // Adds the difference of the two counters to a base constant, so the next case
                    // depends on their values at this moment. result is cleared in the same step;
                    // the order of the two assignments does not matter because neither reads the
                    // other.
                    state = Seed.level - Ratio.level + 1753432;
                    result = null;
                    continue;
                case 1748616:
                    // The single exit of the method. It returns whatever result holds at this
                    // point: table if the copying case ran last, or null if the clearing case ran
                    // last.
                    return result;
                case 1748798:
                    // Moves on through ViewUtils.resolve with a fixed key and does no other work.
                    // The case exists only as a step between other states.
                    state = ViewUtils.resolve("\u06e0\u06e7\u06e3");
                    continue;
                // Two state values share this body, so either one leads to the same test and the
                // same side effect on ViewTrack.level.
                case 1749787:
                case 1755369:
                    // A bitwise or is negative exactly when either operand is negative. The branch
                    // is therefore taken only when the field and the product by -1573 are both
                    // non-negative; for example, a field value of 0 and a product of 0 give 0,
                    // which takes it. The product can overflow int and change sign, which changes
                    // the outcome.
                    if ((_u6e3u6e8u6dfu6df._ۣۦۧۨ | _u6dfu6e1u6e7u6e1u6e2._ۡۤۢۦ * -1573) >= 0) {
                        // Writes a shared static that other classes also read in their own state
                        // arithmetic. Running this case therefore affects later branch choices
                        // elsewhere, not only here.
                        ViewTrack.level = 23;
                        state = SetupRoute.resolve("\u06df\u06e0\u06e7");
                        continue;
                    }
                    // The fallback path assigns nextKey and breaks, so the bottom step resolves it
                    // through the same resolver every break uses.
                    nextKey = "\u06e1\u06df\u06e6";
                    break;
                case 1749794:
                    // The outer test uses Grid.poll() and the inner test uses FileCheck.level,
                    // giving three outcomes: a call followed by a LiveRoute key, a fixed key
                    // through another resolver, or the counter formula shared with a later case.
                    if (Grid.poll() < 0) {
                        if (FileCheck.level >= 0) {
                            // Called only for its side effect when both conditions hold. The call
                            // happens before the next state is resolved, so its effects are in
                            // place before the following case runs.
                            _u6e7u6e2u6e8u6e1._۠۟ۡۤ();
                            state = LiveRoute.resolve("\u06e1\u06df\u06e6");
                            continue;
                        }
                        key = "\u06e6\u06e2";
                        state = _u6dfu6e5u6e3u6e6u6e7.ۥۥۥۨ(key);
                        continue;
                    }
                    // Gives 1748616 exactly when Lane.level minus Rank.level is 98; for example,
                    // 100 and 2 lead straight to the returning case. Other differences land on
                    // other states.
                    state = Lane.level - Rank.level + 1748518;
                    continue;
                case 1751771:
                    // When CacheFlags.level is zero or less, this branch writes 68 into
                    // Latch.level and fills result before resolving its key. Both branches of this
                    // case set result from table, so the array is prepared before any later
                    // return.
                    if (CacheFlags.level <= 0) {
                        Latch.level = 68;
                        key = "\u06e6\u06df\u06e3";
                        result = table;
                        state = _u6dfu6e5u6e3u6e6u6e7.ۥۥۥۨ(key);
                        continue;
                    }
                    // Uses integer division, so any quotient of 0 (for example 3 divided by 7)
                    // gives exactly 1748616, the returning case, right after result is set. A
                    // LockState.level of 0 makes this division throw ArithmeticException.
                    state = Phase.level / LockState.level + 1748616;
                    result = table;
                    continue;
                case 1752616:
                    // Subtraction binds tighter than xor, so the test is QueueState.level ^
                    // (Cell.level - 5946). When both sides are equal, for example, the xor is 0
                    // and the test holds.
                    if ((QueueState.level ^ Cell.level - 5946) <= 0) {
                        // A side-effect write to another class's static field, made only on this
                        // branch before its key is chosen.
                        _u6dfu6e8u6e2u6e8._۟ۧۡ۟ = 28;
                        nextKey = "\u06e7\u06e8\u06df";
                        break;
                    }
                    // This key string is the same one the method starts from, but it goes through
                    // a different resolver here, so the resulting state need not equal the
                    // starting one.
                    nextKey = "\u06e2\u06e6\u06e6";
                    break;
                case 1753418:
                    // Branches on the sign of a static call's result. The non-positive branch also
                    // writes 31 into WordState.level before resolving its key.
                    if (_u6dfu6e4u6e4u6e1u6e7._ۡ۠ۢۧ() <= 0) {
                        WordState.level = 31;
                        state = _u6e7u6e2u6e8u6e1.ۥۤۡۦ("\u06e7\u06e7\u06e6");
                        continue;
                    }
                    // Both xors take the two fields and a fixed mask, so the next state follows
                    // directly from Latch.level and the other field at this moment.
                    state = Latch.level ^ _u6e8u6e4u6e8u6e2._۟ۤ۟ۨ ^ 0xffe54d77;
                    continue;
                case 1754630:
                    // Same formula as the Grid branch above, so this state joins that path: a
                    // difference of 98 between Lane.level and Rank.level returns at once.
                    state = Lane.level - Rank.level + 1748518;
                    continue;
                // A state with no matching case leaves state unchanged and re-enters the switch
                // with the same value.
                default:
                    continue;
            }
            // Shared exit for every case that breaks from the switch instead of continuing. The
            // key chosen in the case becomes the next state here.
            state = _u6dfu6dfu6e7u6e4u6e1.ۦۥۧۧ(nextKey);
        }
    }

    /**
     * The framework calls this before onCreate. super.attachBaseContext runs only in its own case,
     * so calls that need the base context, such as the ApplicationInfo lookup, must be reached
     * after that case. Step failures are caught into locals and steered onward instead of
     * propagating. The one exception is the case that throws a RuntimeException carrying the
     * report text.
     */
    @Override
    public final void attachBaseContext(Context context) {
        // Result of ContextUtils.appInfo for this object. It stays null until that call succeeds
        // and is then copied into resolvedInfo by a separate case.
        ApplicationInfo appInfo = null;
        // Keeps a RuntimeException from the ApplicationInfo lookup. A later case passes it to a
        // logging call with a decoded message, and that case receives null here if the lookup did
        // not throw.
        RuntimeException runtimeError = null;
        // Set either to appInfo or to null by two separate cases. The null-check case branches on
        // it, and both File constructions read it, so they depend on which of the setting cases
        // ran last.
        ApplicationInfo resolvedInfo = null;
        // The latest non-runtime Exception caught by any guarded step. Each catch overwrites it,
        // so the log call and the stack trace added to the report describe only the most recent
        // failure.
        Exception failure = null;
        // Built from AppInfo.sourcePath of resolvedInfo. It is passed with libraryFile to one call
        // and stays null if that construction case has not run.
        File sourceFile = null;
        // Built from ViewUtils.libraryPath of resolvedInfo. It is the third argument of the same
        // call that takes sourceFile.
        File libraryFile = null;
        // Created only on the failure path, starting from the decoded text at offset 337, length
        // 30. It then gets the stack trace of failure and the two-value slice at 367 appended, and
        // its text becomes the message of the thrown RuntimeException.
        StringBuilder report = null;
        // The first state is resolved from a fixed key through TextCodec.resolve. Every later
        // state is produced by a case, so the starting key decides where the whole sequence
        // begins.
        int state = TextCodec.resolve("\u06e5\u06e8\u06e3");
        // Decoded from the first slice of the table (offset 0, length 22, key 2894) and logged
        // under tag once the sequence reaches the start logging case.
        String startMessage = null;
        // Decoded from offset 22, length 8 with key 2494's neighbour slice rule: it is the slice
        // right after startMessage, key 3243, and it is the first argument of every log call in
        // this method.
        String tag = null;
        while (true) {
            // A break to this label skips the jumpKey resolution and goes straight to the fixed
            // key at the foot of the loop. The lookup case uses it after a RuntimeException, and
            // the logging case uses it when its test holds.
            recover: {
                String jumpKey;
                // A break to this label resolves jumpKey. A plain break out of the switch, which
                // only the catch blocks make, first passes through the shared check after the
                // switch, which picks a Values key or a fixed jumpKey.
                jump: {
                    String retryKey;
                    String loopKey;
                    String checkKey;
                    String logKey;
                    String fallbackKey;
                    // Every case ends by setting state and continuing, breaking to a label,
                    // returning or throwing. Only the catch blocks leave the switch by a plain
                    // break.
                    switch (state) {
                        case 56354:
                        case 1746719:
                            // Branches on the sign of TextMatcher.level. The non-positive side
                            // writes 44 into a picker field before resolving its key.
                            if (TextMatcher.level <= 0) {
                                _u6dfu6e7u6e1u6e4u6e7._ۣۢۦ۠ = 44;
                                state = _u6dfu6e4u6e8u6e0u6e5._۟ۤۦۡ("\u06e3\u06e6\u06e6");
                                continue;
                            }
                            // Subtraction binds tighter than xor, so this is (field -
                            // Toggle.level) ^ mask. The next state moves with either counter.
                            state = _u6dfu6e6u6dfu6e6u6e7._۟۠ۢۦۢ - Toggle.level ^ 0xffe551c4;
                            continue;
                        case 56359:
                            // The lookup has three exits. Success breaks to loaded and computes
                            // the next state from two counters. A RuntimeException is stored and
                            // reaches the test below. Any other Exception is stored as failure and
                            // leaves the switch for the shared post-switch check.
                            loaded: {
                                try {
                                    try {
                                        // Needs the base context to be attached, which only the
                                        // case calling super.attachBaseContext does. The result is
                                        // kept in appInfo and promoted to resolvedInfo by another
                                        // case.
                                        appInfo = ContextUtils.appInfo(this);
                                        break loaded;
                                    } catch (RuntimeException ex) {
                                        // The inner catch takes RuntimeExceptions, so the outer
                                        // catch sees only checked Exceptions. After storing the
                                        // error, execution falls to the test below rather than
                                        // leaving the switch.
                                        runtimeError = ex;
                                    }
                                } catch (Exception ex) {
                                    failure = ex;
                                    break;
                                }
                                // The product of two fields decides the branch. When it is zero or
                                // less, a call is made and the next state is resolved; otherwise
                                // the case breaks to recover and resolves the fixed key at the
                                // foot of the loop.
                                if (_u6e3u6e7u6e5u6e5.ۥۢۥۨ * (_u6e7u6e5u6e4u6e3._۟ۤ۠ۧۦ + 983) <= 0) {
                                    _u6dfu6e6u6e1u6e6u6e0._ۣۤۧۤ();
                                    state = _u6dfu6dfu6e1u6e2u6e7._۠ۦ۟۠("\u06e0\u06df\u06e7");
                                    continue;
                                }
                                break recover;
                            }
                            // Reached only when the lookup returned normally. The sum of two
                            // counters and a constant gives the next state.
                            state = WeightState.level + Decoder.level + 1750427;
                            continue;
                        case 56412:
                            try {
                                // Sends the slice at offset 197, length 99 (key 1346) to Logs.log
                                // under tag. A failure here is stored in failure and routed
                                // through the post-switch check.
                                Logs.log(tag,
                                        Words.decode(getStringTable(), 197, 99, 1346));
                            } catch (Exception ex) {
                                failure = ex;
                                break;
                            }
                            // Xor binds tighter than or, so this is Zone.level | (Toggle.level ^
                            // 0x382). It is non-negative only when both parts are non-negative.
                            // The true branch refreshes Zone and breaks to jump with a fixed key.
                            if ((Zone.level | Toggle.level ^ 0x382) >= 0) {
                                Zone.refresh();
                                jumpKey = "\u06e8\u06e4\u06e7";
                                break jump;
                            }
                            state = Setup.resolve("\u06e5\u06e2\u06e0");
                            continue;
                        case 56415:
                            // Ends the method abnormally with the report text as the message.
                            // Builders.asString turns the builder into that text, so this case
                            // needs the report-creating case to have run first.
                            throw new RuntimeException(Builders.asString(report));
                        case 56537:
                            // When resolvedInfo is null, the branch steers away from the File
                            // constructions. When it is set, the computed state below can lead
                            // toward them.
                            if (resolvedInfo == null) {
                                if ((_u6dfu6e6u6e2u6e1u6e2._۟ۥۨۧۤ ^ Grid.level + 679) >= 0) {
                                    state = Lookup.resolve("\u06e4\u06e8\u06e7");
                                    continue;
                                }
                                // Multiplies two fields and xors the product with a mask. Overflow
                                // in the product wraps without error and only changes the next
                                // state.
                                state = u6e5u6e4u6e4._۟ۢۧۡ
                                        * org.fourthline.cling.support.messagebox._u6e8u6e0u6e3u6e8._۟ۢۤ۠
                                        ^ 0xffff52dd;
                                continue;
                            }
                            // A nonzero quotient picks a resolved key; a zero quotient picks the
                            // Tier/TextMatcher formula. The divisor is zero only when the divisor
                            // field equals 0xfffffec0, and in that case this throws
                            // ArithmeticException.
                            state = _u6dfu6e0u6e6u6e7u6e3._ۨۤۥۡ / (_u6dfu6e4u6dfu6e2u6e6._۟ۢۦ۟ۥ ^ 0xfffffec0) != 0
                                    ? _u6e7u6e2u6e0u6e4._ۡۧۢۢ("\u06e8\u06df\u06e2")
                                    : Tier.level - TextMatcher.level + 1746518;
                            continue;
                        case 56540:
                            {
                                // Logs the slice at offset 30, length 62 (key 2514) under tag,
                                // then uses TextCodec.poll() to choose between two resolved keys.
                                Logs.log(tag,
                                        Slots.decode(getStringTable(), 30, 62, 2514));
                                if (TextCodec.poll() >= 0) {
                                    state = Setup.resolve("\u06e3\u06e2");
                                    continue;
                                }
                                // Shares the retry resolver with another case that passes the
                                // method's starting key string, so both paths go through
                                // Cursor.resolve.
                                retryKey = "\u06e5\u06e0\u06e3";
                                state = Cursor.resolve(retryKey);
                                continue;
                            }
                        case 1746724:
                            try {
                                // Throws if resolvedInfo is null or AppInfo.sourcePath cannot
                                // produce a path. The catch stores the error in failure and leaves
                                // through the post-switch check instead of building sourceFile.
                                sourceFile = new File(AppInfo.sourcePath(resolvedInfo));
                            } catch (Exception ex) {
                                failure = ex;
                                break;
                            }
                            // Parenthesised so that it reads CompareState.level - ViewState.level
                            // + 7019. The test holds when CompareState.level is at least 7019
                            // smaller than ViewState.level, for example 0 and 7019.
                            if (CompareState.level - (ViewState.level - 7019) <= 0) {
                                u6e5u6e4u6e7.ۥۦۢۥ();
                                state = TextUtils2.resolve("\u06e2\u06e6\u06e4");
                                continue;
                            }
                            // Ors two fields before adding the base, so the next state is the base
                            // plus every bit set in either field.
                            state = (_u6e0u6e7u6e2._ۢۧۨ۠ | _u6e2u6e0u6e1u6e7._۟ۧۥۣ۠) + 1748870;
                            continue;
                        case 1747656:
                            {
                                // Adds the stack trace of the stored failure to the report, then
                                // the slice at offset 367, length 2 (key 2107). This must follow
                                // the case that creates report.
                                Words.append(report, Errors.stackTrace(failure));
                                Words.append(report,
                                        FileConstants.decode(getStringTable(), 367, 2, 2107));
                                if (ViewKeyHelper.level >= 0) {
                                    _u6dfu6e6u6dfu6e8u6e5._ۣ۟۠();
                                    state = PopupConstants.resolve("\u06e5\u06e1\u06e0");
                                    continue;
                                }
                                // Xors two counters with a mask to choose the next state once the
                                // report lines are in place.
                                state = XorStringDecoder.level ^ CharAppender.level ^ 0xffff23c4;
                                continue;
                            }
                        case 1748703:
                            // Resolves the same key string the method starts from, through a
                            // different resolver, so the result can be a different state.
                            state = _u6dfu6e4u6e1u6e5u6e7._ۣ۟ۦ۟ۤ("\u06e5\u06e8\u06e3");
                            continue;
                        case 1748795:
                            // Only for a non-negative field does this write 3 into a static of
                            // another class before moving on; the other branch computes the state
                            // from two fields.
                            if (_u6dfu6e1u6e0u6e7u6e7._۟۠۟ۤۥ >= 0) {
                                u6e5u6e8u6e7u6e7._۟۠ۨۡۦ = 3;
                                state = _u6dfu6e2u6e1u6dfu6e6._ۨۤۨۢ("\u06e5\u06e5\u06e2");
                                continue;
                            }
                            state = _u6dfu6e5u6e7u6e8u6e4._ۤۢۡ۠ ^ XorStringHelper.level ^ 0xffe544f3;
                            continue;
                        case 1748857:
                            {
                                // The failure path begins here. It logs failure with the slice at
                                // offset 308, length 29 (key 2165), then starts the report with
                                // the slice at 337, length 30 (key 2423), ready for the case that
                                // adds the stack trace.
                                _u6e7u6e2u6e0u6e4.ۦۦ۟ۢ(tag,
                                        Notes.decode(getStringTable(), 308, 29, 2165), failure);
                                report = new StringBuilder(Extras.decode(getStringTable(), 337, 30,
                                        2423));
                                // The sign of Axis.level picks between a call followed by a
                                // resolved key and a formula on two counters. Either way, report
                                // already exists.
                                if (Axis.level >= 0) {
                                    _u6e3u6e7u6e5u6e5._ۤۤۥۢ();
                                    state = u6e5u6dfu6e4u6e6._ۣۣۤۨ("\u06e7\u06e3");
                                    continue;
                                }
                                state = Threads.level - u6e5u6e5u6e5u6e6._ۢ۟ۡۦ + 1746832;
                                continue;
                            }
                        case 1748861:
                            try {
                                // Mirrors the source-file case for the library path. A failure
                                // leaves libraryFile null and records the exception in failure.
                                libraryFile = new File(ViewUtils.libraryPath(resolvedInfo));
                            } catch (Exception ex) {
                                failure = ex;
                                break;
                            }
                            // A non-positive call result writes 42 into StringHelper.level. The
                            // next key is the same whatever the branch, because the state
                            // assignment comes after the if.
                            if (_u6e3u6e0u6e6u6e8._ۡۤۧۢ() <= 0) {
                                StringHelper.level = 42;
                            }
                            state = u6e6u6e4u6e5u6e8._۟۟۟۟ۥ("\u06e2\u06e5\u06e8");
                            continue;
                        case 1748897:
                        case 1749787:
                            // The constant has its sign bit set, so the or is always negative and
                            // never zero. The remainder therefore never divides by zero, and it
                            // takes the sign of Pivot.level.
                            if (Pivot.level % (_u6e0u6e1u6e1u6e4._ۣ۠۟ۤ | 0xfffff959) <= 0) {
                                checkKey = "\u06e7\u06e3\u06df";
                                state = _u6e7u6e8u6e6u6e0._۟ۡۨ۠۠(checkKey);
                                continue;
                            }
                            state = PopupConstants.level % _u6e8u6dfu6e1u6e8._ۤ۠ۡۢ + 56462;
                            continue;
                        case 1749672:
                        case 1749792:
                        case 1750720:
                            // The sign of Rung.level picks between a call followed by the loop
                            // resolver and a fixed check key. Three states share this body.
                            if (Rung.level >= 0) {
                                _u6e0u6e7u6e2.ۥ۟ۤۨ();
                                loopKey = "\u06e0\u06e2\u06e2";
                                state = _u6e7u6e3u6e6._ۡۧ۠ۨ(loopKey);
                                continue;
                            }
                            checkKey = "\u06e8\u06e0\u06e6";
                            state = _u6e7u6e8u6e6u6e0._۟ۡۨ۠۠(checkKey);
                            continue;
                        case 1749700:
                            // Integer division gives 0 whenever SocketState.level is smaller in
                            // magnitude than the divisor, which lands on 1750566, the case that
                            // logs runtimeError. A divisor of 0 throws ArithmeticException.
                            state = SocketState.level / _u6dfu6dfu6e6u6e0._۟ۢۧۧ۟ + 1750566;
                            continue;
                        case 1749728:
                            {
                                // Both arguments come from the decoding case near the start. If
                                // this case runs first, Logs.log receives two nulls.
                                Logs.log(tag, startMessage);
                                // The ViewGate test decides whether the branch goes through the
                                // Counter-based test or picks one of two keys by the Meter
                                // formula.
                                if (ViewGate.isActive()) {
                                    // The inner modulo is zero when Counter.level is a multiple of
                                    // 122, for example 244, and the outer modulo then throws
                                    // ArithmeticException.
                                    if (_u6dfu6e7u6e1u6e4u6e7._ۣۢۦ۠ % (Counter.level % 122) <= 0) {
                                        _u6dfu6e8u6e2u6e8._۟۟ۧۨ();
                                        state = Crossing.resolve("\u06e5\u06e2\u06e0");
                                        continue;
                                    }
                                    state = u6e5u6dfu6e4u6e6._ۣۣۤۨ("\u06e7\u06e3");
                                    continue;
                                }
                                // Addition binds tighter than xor, so the test is field ^
                                // (Meter.level + 2070), and its sign picks one of two keys.
                                logKey = (_u6e7u6e8u6e6u6e0._ۨ۟ۥۦ ^ Meter.level + 2070) <= 0
                                        ? "\u06e3\u06e7\u06e3" : "\u06e1\u06e8";
                                state = _u6dfu6e6u6e2u6e4u6e8._۟ۥۨۧۢ(logKey);
                                continue;
                            }
                        case 1749757:
                            // A fixed key through the same resolver the start logging case uses,
                            // joining that path.
                            logKey = "\u06e4\u06e2\u06e0";
                            state = _u6dfu6e6u6e2u6e4u6e8._۟ۥۨۧۢ(logKey);
                            continue;
                        case 1749765:
                            try {
                                // Receives this object plus both Files. Either File is null if its
                                // construction case failed or was skipped. Any Exception becomes
                                // failure and is handled by the post-switch check.
                                _u6dfu6e5u6e7u6e8u6e4._۠ۦۧۡ(this, sourceFile, libraryFile);
                            } catch (Exception ex) {
                                failure = ex;
                                break;
                            }
                            // A non-positive field leads to a resolved key; otherwise the next
                            // state goes through Lookup.resolve, the same key the null branch of
                            // the resolvedInfo check uses.
                            if (_u6e8u6e6u6e6u6e8._۟ۧۦۥۢ <= 0) {
                                state = _u6e8u6e6u6e6u6e8.ۥۢ۟۟("\u06e1\u06e5\u06df");
                                continue;
                            }
                            state = Lookup.resolve("\u06e4\u06e8\u06e7");
                            continue;
                        case 1750566:
                            try {
                                // Passes runtimeError, null if the lookup threw nothing, together
                                // with the slice at offset 92, length 105 (key 746) to a logging
                                // call under tag.
                                _u6e8u6dfu6e1u6e5._ۣۨۤۡ(tag,
                                        ListUtils.decode(getStringTable(), 92, 105, 746), runtimeError);
                            } catch (Exception ex) {
                                failure = ex;
                                break;
                            }
                            // The divisor ors in 0xeea, which has bits set, so it is never zero. A
                            // nonzero remainder makes a call and takes the fallback resolver.
                            if (Builders.level % (_u6e7u6e5u6e7u6e2._۟ۤ۟۠ۢ | 0xeea) != 0) {
                                _u6dfu6e4u6e1u6e1u6e6._۟ۦۦۨ();
                                fallbackKey = "\u06e1\u06e7\u06df";
                                state = Relay.resolve(fallbackKey);
                                continue;
                            }
                            state = (ActivityHelper.level | MediaState.level) + 1751874;
                            continue;
                        case 1751586:
                            // Promotes the looked-up value so that the null check and the two File
                            // constructions work from one variable.
                            state = OptionState.level + _u6e2u6e6u6e7u6e5._ۣۥ۠ۧ ^ 0xffe53633;
                            resolvedInfo = appInfo;
                            continue;
                        case 1751749:
                            // Clears resolvedInfo before resolving the fallback key, which sends
                            // later cases down the null branch.
                            fallbackKey = "\u06e7\u06e0";
                            resolvedInfo = null;
                            state = Relay.resolve(fallbackKey);
                            continue;
                        case 1751779:
                            {
                                // Logs the slice at offset 296, length 12 (key 528) under tag,
                                // then either breaks to recover or resolves a fixed key.
                                Logs.log(tag,
                                        ListUtils.decode(getStringTable(), 296, 12, 528));
                                // The divisor is zero only when ContextSource.level equals the
                                // mask, and the remainder then throws ArithmeticException.
                                if (StateValue.level % (ContextSource.level ^ 0xffffe37b) >= 0) {
                                    break recover;
                                }
                                state = LockTable.resolve("\u06e8\u06e0\u06e6");
                                continue;
                            }
                        case 1752488:
                            // Goes through the same loop resolver as the Rung branch, with another
                            // key.
                            loopKey = "\u06e3\u06e5\u06e2";
                            state = _u6e7u6e3u6e6._ۡۧ۠ۨ(loopKey);
                            continue;
                        case 1752516:
                            // Both strings are decoded here from adjacent slices (0 to 22 and 22
                            // to 30). The start-message logging case and every call that passes
                            // tag depend on this case running first.
                            startMessage = u6e6u6e4u6e7u6e3._ۤۥۡۧ(getStringTable(), 0, 22, 2894);
                            tag = _u6dfu6dfu6e1u6e2u6e7._ۣ۟ۥۣ۟(getStringTable(), 22, 8, 3243);
                            // Addition binds tighter than xor, so this is (Stage.level +
                            // StringCodec.level) ^ mask.
                            state = Stage.level + StringCodec.level ^ 0xffe5498e;
                            continue;
                        case 1752547:
                            // A non-negative result resets a static to 0 and retries with the
                            // method's starting key string; a negative one goes through
                            // Switchboard.resolve.
                            if (_u6dfu6dfu6e1u6e2u6e7._۟ۡۡ۠ۦ() >= 0) {
                                _u6e1u6e8u6df.ۦ۟ۦۤ = 0;
                                retryKey = "\u06e5\u06e8\u06e3";
                                state = Cursor.resolve(retryKey);
                                continue;
                            }
                            state = Switchboard.resolve("\u06e2\u06e2\u06e8");
                            continue;
                        case 1752736:
                            {
                                // This is where the framework's base context is attached, before
                                // the follow-up call and before any case that relies on context
                                // services.
                                super.attachBaseContext(context);
                                _u6e3u6e4u6e8u6e8._۟ۦۤۦۤ();
                                // The or with 0xb9d keeps the divisor nonzero, so a division error
                                // cannot occur. A nonzero quotient writes 17 into a field and
                                // takes its own key.
                                if (AppUtils.level / (_u6e3u6e7u6e5u6e5.ۥۢۥۨ | 0xb9d) != 0) {
                                    _u6dfu6e6u6e2u6e1u6e2._۟ۥۨۧۤ = 17;
                                    state = _u6dfu6e6u6dfu6e0u6e5._ۣ۟ۡۡۧ("\u06e3\u06df");
                                    continue;
                                }
                                state = PopupConstants.resolve("\u06e5\u06e1\u06e0");
                                continue;
                            }
                        case 1753445:
                            // Repeats the divided test of the resolvedInfo check, so this state
                            // rejoins that same choice without re-testing resolvedInfo.
                            state = _u6dfu6e0u6e6u6e7u6e3._ۨۤۥۡ / (_u6dfu6e4u6dfu6e2u6e6._۟ۢۦ۟ۥ ^ 0xfffffec0) != 0
                                    ? _u6e7u6e2u6e0u6e4._ۡۧۢۢ("\u06e8\u06df\u06e2")
                                    : Tier.level - TextMatcher.level + 1746518;
                            continue;
                        case 1754594:
                            // Same Meter-based choice of two keys as in the start logging case,
                            // reached here without logging.
                            logKey = (_u6e7u6e8u6e6u6e0._ۨ۟ۥۦ ^ Meter.level + 2070) <= 0
                                    ? "\u06e3\u06e7\u06e3" : "\u06e1\u06e8";
                            state = _u6dfu6e6u6e2u6e4u6e8._۟ۥۨۧۢ(logKey);
                            continue;
                        case 1755374:
                            // The normal end of attachBaseContext. Whether the lookup and file
                            // steps ran before it depends on the state path taken.
                            return;
                        case 1755499:
                            // The sign of the call result chooses between a resolved key and an
                            // xor of two counters plus a base.
                            state = _u6dfu6e1u6dfu6e3u6e3._۟ۡۥۥ() <= 0
                                    ? _u6e2u6e4u6e3u6e4._ۨۡۦۢ("\u06e6\u06e0\u06df")
                                    : (XorStringHelper.level ^ Pulse.level) + 1748082;
                            continue;
                        // As in the other loops, an unmatched state repeats with the same value.
                        default:
                            continue;
                    }
                    // Reached only from the catch blocks, so this runs after a recorded failure.
                    // Xor binds before the outer xor inside the parentheses, so the sign of the
                    // combined value picks between writing 16 into a field with a Values key, or
                    // the fixed jumpKey.
                    if ((SocketState.level ^ (_u6e3u6e7u6e5u6e5.ۥۢۥۨ ^ 0x205b)) >= 0) {
                        _u6e8u6e6u6e0u6df._۟ۡ۠ۡ۟ = 16;
                        state = Values.resolve("\u06e2\u06e5\u06e0");
                        continue;
                    }
                    // Fallback for the post-switch check; it goes to the jump resolution below
                    // like the labelled breaks do.
                    jumpKey = "\u06df\u06e0\u06e0";
                }
                // Resolves the key from either a break to jump or the post-switch fallback.
                state = _u6e1u6e2u6e3u6e3._ۣۨۥۨ(jumpKey);
                continue;
            }
            // Reached only by a break to recover, and it always resolves the same fixed key.
            state = _u6dfu6e4u6e7u6e2u6df.ۦۤۧ۟("\u06e2\u06e3\u06e5");
        }
    }

    /**
     * The framework calls this once attachBaseContext is done. The case that calls super.onCreate
     * also sets instance and the HostRegistry reference. Two catch targets gather failures: failed
     * for the read, parse and logging steps, and fileFailed for the output-file steps. In each
     * case the flow continues instead of the method throwing.
     */
    @Override
    public final void onCreate() {
        // Decoded from offset 369, length 18 (key 2041). It names both configFile and outputFile
        // under the same files directory, so the file that may be read and the file opened for
        // output are one path.
        String configName = null;
        // Decoded from offset 396, length 8 (key 2153) and used as the first argument of the
        // logging calls in this method.
        String tag = null;
        // Decoded from offset 404, length 10 (key 1259). It is passed to TextCodec.prepare and,
        // with another decoded slice, to the call that yields propertyValue.
        String propertyKey = null;
        // Set from PopupConstants.currentProcess. An empty value sends the flow to the lookup of
        // propertyValue instead.
        String processName = null;
        // Filled only when processName is empty, from a call given the slice at 414, length 8 and
        // propertyKey, and cast to String. A non-String result throws ClassCastException, which is
        // caught into the failed path.
        String propertyValue = null;
        // Takes either processName or propertyValue, depending on which case ran. It is the value
        // compared with the slice at 422, length 10, and a mismatch skips the whole read.
        String effectiveName = null;
        // Accumulates the file's lines, each followed by a newline. A file with lines a and b
        // gives "a\nb\n", which becomes text for Setup.apply; its length also decides a later
        // branch.
        StringBuilder content = null;
        // The file read line by line. It uses the same directory and name as outputFile.
        File configFile = null;
        // Line iterator over configFile. The drain case checks it with a has-next style call
        // before each next, so an empty file goes straight to drained.
        Iterator lines = null;
        // The full accumulated text, set only after the iterator is drained, and passed to
        // Setup.apply with Fetcher.source(this).
        String text = null;
        // Target of the FileOutputStream. Its existence is tested first, and the stream is opened
        // with append false, which truncates an existing file.
        File outputFile = null;
        // The stream opened on outputFile. It is passed on through PlayerAccessor.wrap, flushed
        // and closed in separate cases. The write-error path also closes it before rethrowing.
        FileOutputStream output = null;
        // The first state comes from Scheduler.resolve with a fixed key. From there, each case
        // picks its successor.
        int state = Scheduler.resolve("\u06e2\u06e4\u06df");
        // Gets the error from the failed block. The case that logs a failure passes it along with
        // the slice at 473, length 25.
        Throwable failure = null;
        // The current line from the iterator, cast to String and appended to content by the next
        // case.
        String line = null;
        while (true) {
            String resumeKey;
            // A break to resume resolves resumeKey through ThreadConstants.resolve at the foot of
            // the loop. The TaskLogger and Boot cases use it.
            resume: {
                String retryKey;
                // A break to retry resolves retryKey. The catch for IllegalStateException in the
                // builder-chain case uses it, as does the fallback after the matched block.
                retry: {
                    // A break to matched comes either from the name comparison failing, so the
                    // read is skipped, or from two plain pass-through states. Both then reach a
                    // ThreadConstants.poll test.
                    matched: {
                        String closeKey;
                        // A break to closed resolves closeKey through AppUtils.hashOf, either from
                        // the pass-through case or from the fallback after written.
                        closed: {
                            // A break to written comes when content is empty, or from one
                            // pass-through state. It runs a TextDecoder/Tick test before choosing
                            // closeKey.
                            written: {
                                Throwable error;
                                // Every catch that stores into error breaks here. The code after
                                // this block copies error into failure and computes a fixed next
                                // state.
                                failed: {
                                    String scanKey;
                                    // A break to scan resolves scanKey through a single resolver.
                                    // The HookState branch and the fallback after checked both
                                    // feed it.
                                    scan: {
                                        // A break to checked comes when processName is not empty,
                                        // so the property lookup is skipped, or from two
                                        // pass-through states.
                                        checked: {
                                            // A break to drained comes when the line iterator has
                                            // no more elements. The next state is a
                                            // Marker/WordState product plus a base.
                                            drained: {
                                                String joinKey;
                                                // A break to joined resolves joinKey through
                                                // Fetcher.resolve, either from the case testing a
                                                // field or from the fallback after present.
                                                joined: {
                                                    String stepKey;
                                                    // A break to present comes when outputFile already
                                                    // exists, or from one pass-through state. The code
                                                    // after it may write 79 into HostRegistry.level.
                                                    present: {
                                                        String writeKey;
                                                        // A break to writing resolves writeKey through
                                                        // HexStringUtil.hashOf. The stream-open case, a
                                                        // logging case and the Gate branch use it.
                                                        writing: {
                                                            // Errors from creating, testing, opening or closing
                                                            // the output file land here, as does the rethrown
                                                            // write error. The code after this block only
                                                            // chooses the next state.
                                                            fileFailed: {
                                                                Throwable writeError;
                                                                Throwable fileError;
                                                                // Flush and write errors land here. The code after
                                                                // this block closes output and rethrows the error so
                                                                // it is caught as fileError, which means a close
                                                                // failure replaces the original error.
                                                                writeFailed: {
                                                                    StringBuilder freshContent;
                                                                    String contentKey;
                                                                    String fileKey;
                                                                    String loadKey;
                                                                    String registerKey;
                                                                    String matchKey;
                                                                    String readKey;
                                                                    String turnKey;
                                                                    String branchKey;
                                                                    // Only three cases leave this switch by a plain
                                                                    // break, each after setting fileKey. Every other
                                                                    // case continues, breaks to a label, or returns.
                                                                    switch (state) {
                                                                        case 56321:
                                                                            // Installs a handle built from this object into a
                                                                            // static field of TaskLogger. A separate case later
                                                                            // sets TaskLogger.enabled.
                                                                            TaskLogger.handle = Values.from(this);
                                                                            // A non-negative poll breaks to resume with a fixed
                                                                            // key; otherwise the state is an xor of two fields
                                                                            // and a mask.
                                                                            if (StringHelper.poll() >= 0) {
                                                                                resumeKey = "\u06e1\u06e2\u06e7";
                                                                                break resume;
                                                                            }
                                                                            state = _u6dfu6e5u6e3u6e6u6e7._۟ۦۣ۠ۨ
                                                                                    ^ Signal.level
                                                                                    ^ 0xffe54776;
                                                                            continue;
                                                                        case 56351:
                                                                            // Passes this object to Boot.init. A non-negative
                                                                            // field then writes 12 into CompareState.level
                                                                            // before its key; otherwise the case resumes with a
                                                                            // fixed key.
                                                                            Boot.init(this);
                                                                            if (_u6dfu6dfu6e6u6e0u6e0._ۨۨۧۡ >= 0) {
                                                                                CompareState.level = 12;
                                                                                state = _u6e8u6dfu6e1u6e8._۟ۡۤۤ۟("\u06e3\u06e7\u06e4");
                                                                                continue;
                                                                            }
                                                                            resumeKey = "\u06e7\u06e6\u06df";
                                                                            break resume;
                                                                        case 56384:
                                                                        case 1753572:
                                                                            // These two states go straight to the code after the
                                                                            // matched block, the same place a failed name
                                                                            // comparison reaches.
                                                                            break matched;
                                                                        case 56418:
                                                                            // The parentheses make this Latch.level +
                                                                            // LiveState.level + 295, and its sign picks a write
                                                                            // of 56 plus a resolved key, or a TextCodec formula.
                                                                            if (Latch.level
                                                                                    + (LiveState.level + 295)
                                                                                    >= 0) {
                                                                                _u6dfu6e3u6e5u6e4u6e4._ۣ۟۠ۢ۟ = 56;
                                                                                state = _u6dfu6e4u6e5u6e5._۟ۤۦۡۧ("\u06df\u06e8\u06df");
                                                                                continue;
                                                                            }
                                                                            state = TextCodec.level
                                                                                    - _u6e2u6e5u6e6u6e5._ۨۤۨ۟ + 56232;
                                                                            continue;
                                                                        case 56451:
                                                                        case 56475:
                                                                        case 1751621:
                                                                        case 1754411:
                                                                            // Multiplication binds tighter than addition, so
                                                                            // this is field + Loop.level * 9432. Overflow of the
                                                                            // product can flip the sign and the branch.
                                                                            if (u6e5u6e6u6dfu6e7._ۧۧ۟ۥ
                                                                                    + Loop.level * 9432 >= 0) {
                                                                                TextCodecUtil.level = 63;
                                                                                branchKey = "\u06e0\u06e3\u06e5";
                                                                                state = ViewKeyHelper.hashOf(branchKey);
                                                                                continue;
                                                                            }
                                                                            state = StringHelper.hashOf("\u06e7\u06e2\u06e7");
                                                                            continue;
                                                                        case 56482:
                                                                            {
                                                                                int length;
                                                                                try {
                                                                                    // The length is read under the failed catch. A
                                                                                    // positive length resolves a fixed Dispatcher key,
                                                                                    // and zero breaks to written so the empty content
                                                                                    // goes no further here.
                                                                                    length = Lengths.length(content);
                                                                                } catch (Throwable ex) {
                                                                                    error = ex;
                                                                                    break failed;
                                                                                }
                                                                                if (length > 0) {
                                                                                    state = Dispatcher.resolve("\u06df\u06e6\u06e7");
                                                                                    continue;
                                                                                }
                                                                                break written;
                                                                            }
                                                                        case 56511:
                                                                            try {
                                                                                // A non-empty process name skips the lookup by
                                                                                // breaking to checked. Only an empty or null-like
                                                                                // name, as TextMatcher.isEmpty judges it, leads to
                                                                                // the property call.
                                                                                if (!TextMatcher.isEmpty(processName)) {
                                                                                    break checked;
                                                                                }
                                                                                // Called with the slice at 414, length 8 (key 1501)
                                                                                // and propertyKey. Its result must be a String or
                                                                                // the cast throws, and that is caught into failed.
                                                                                propertyValue = (String) _u6dfu6e4u6e4u6e6u6e0._ۧ۠ۤۧ(TextFormat.decode(getStringTable(),
                                                                                        414, 8, 1501), propertyKey);
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                            // After the lookup, the sign of a call result picks
                                                                            // a write of 8 plus a Fork key, or the
                                                                            // Tally/Sequence formula.
                                                                            if (u6e5u6e4u6e7.ۥۦۢۥ() >= 0) {
                                                                                _u6dfu6e6u6dfu6e8u6e5._۟ۤ۟۟ۧ = 8;
                                                                                state = Fork.resolve("\u06e3\u06e5");
                                                                                continue;
                                                                            }
                                                                            // The base plus the difference of two counters; with
                                                                            // equal counters the next state is 1755286.
                                                                            state = 1755286 + (Tally.level
                                                                                    - Sequence.level);
                                                                            continue;
                                                                        case 1746722:
                                                                            // A non-negative field writes 33 into Stage.level
                                                                            // and takes the step resolver; otherwise the state
                                                                            // is a sum of two counters plus a base.
                                                                            if (_u6dfu6e4u6e4u6e1u6e7._۟ۤۨۧ۠ >= 0) {
                                                                                Stage.level = 33;
                                                                                stepKey = "\u06e8\u06e7\u06e8";
                                                                                state = _u6e1u6e2u6e1u6e7._۟ۢ۠ۡۡ(stepKey);
                                                                                continue;
                                                                            }
                                                                            state = Node.level
                                                                                    + RangeState.level
                                                                                    + 1749616;
                                                                            continue;
                                                                        case 1746781:
                                                                            try {
                                                                                // Turns the accumulated lines into one String. This
                                                                                // must run after the drain so that text holds every
                                                                                // line, and before Setup.apply reads it.
                                                                                text = Builders.asString(content);
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                            // The product of ValueState.level and field + 6850
                                                                            // is tested for sign. Overflow can change the branch
                                                                            // but not the text already set.
                                                                            if (ValueState.level
                                                                                    * (_u6dfu6e4u6e8u6e4u6e8._ۢ۠۟۟
                                                                                    + 6850) >= 0) {
                                                                                _u6dfu6e6u6e2u6e4u6e8._ۣۧ۟ۥ = 5;
                                                                                state = HandlerConstants.resolve("\u06e8\u06e0\u06e7");
                                                                                continue;
                                                                            }
                                                                            branchKey = "\u06e5\u06e2\u06e5";
                                                                            state = ViewKeyHelper.hashOf(branchKey);
                                                                            continue;
                                                                        case 1746813:
                                                                            // Turns the logger on. It comes after the case that
                                                                            // installs TaskLogger.handle only when the state
                                                                            // path runs that case first.
                                                                            TaskLogger.enabled = true;
                                                                            // Multiplies two fields and xors the product with a
                                                                            // mask; the product may wrap without error.
                                                                            state = _u6dfu6e2u6e4u6e6u6e1._ۤۡۧۨ
                                                                                    * _u6dfu6e4u6e4u6e5u6e3._۟۠ۤۨۦ
                                                                                    ^ 0xffff7a1b;
                                                                            continue;
                                                                        case 1746873:
                                                                            try {
                                                                                // Checks for a remaining element before each next.
                                                                                // When none remain, the case breaks to drained, so
                                                                                // next is never called on an exhausted iterator
                                                                                // here.
                                                                                if (!_u6dfu6e4u6dfu6e2u6e6.ۦۨ۟۠(lines)) {
                                                                                    break drained;
                                                                                }
                                                                                // Casts the element to String. A non-String element
                                                                                // throws ClassCastException, which lands in failed
                                                                                // like other read errors.
                                                                                line = (String) Iteration.next(lines);
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                            // A non-negative ViewState.level writes 51 into
                                                                            // CipherConstants.level and takes a MapTable key;
                                                                            // otherwise the state is an xor of two counters and
                                                                            // a mask.
                                                                            if (ViewState.level >= 0) {
                                                                                CipherConstants.level = 51;
                                                                                state = MapTable.resolve("\u06e6\u06e5");
                                                                                continue;
                                                                            }
                                                                            state = ContextUtils.level
                                                                                    ^ CharState.level
                                                                                    ^ 0xffff2084;
                                                                            continue;
                                                                        case 1746912:
                                                                            try {
                                                                                // Appends a newline after each line, so the text
                                                                                // keeps line breaks even though the reader strips
                                                                                // them.
                                                                                CharAppender.append(content, '\n');
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                            // Multiplication first, so this is field +
                                                                            // TextFormat.level * 3996. The true branch writes 85
                                                                            // into RangeState.level.
                                                                            if (u6e5u6e4u6e7u6e6._ۣۧۨۤ
                                                                                    + TextFormat.level
                                                                                    * 3996 >= 0) {
                                                                                RangeState.level = 85;
                                                                                state = _u6dfu6e7u6e4u6e6u6df._ۣ۟ۦۤ۟("\u06e7\u06e0\u06e7");
                                                                                continue;
                                                                            }
                                                                            // Integer division of Fetcher.level by
                                                                            // ViewUtils.level throws ArithmeticException if
                                                                            // ViewUtils.level is 0.
                                                                            state = Fetcher.level
                                                                                    / ViewUtils.level
                                                                                    ^ 0xffe54d19;
                                                                            continue;
                                                                        case 1746937:
                                                                            // A non-negative field calls HookState.refresh and
                                                                            // breaks to scan; otherwise the next state comes
                                                                            // from two counters and a mask.
                                                                            if (_u6e8u6e0u6e4u6e3._ۧ۟ۥۧ >= 0) {
                                                                                HookState.refresh();
                                                                                scanKey = "\u06e7\u06e4\u06e7";
                                                                                break scan;
                                                                            }
                                                                            state = Builders.level
                                                                                    - ViewGate.level
                                                                                    ^ 0xffe53e81;
                                                                            continue;
                                                                        case 1746966:
                                                                            try {
                                                                                // Builds a chain that starts from a static factory,
                                                                                // applies Options.withFlag and three other calls
                                                                                // each given true, then passes the result with
                                                                                // Errors.current() to a final call. Only
                                                                                // IllegalStateException is caught here; any other
                                                                                // exception leaves onCreate.
                                                                                u6e5u6e3u6e2u6e0._۟ۢ۟ۡۥ(_u6e3u6e6u6e1u6e3._ۢ۠۟ۢ(u6e5u6e3u6e3u6e7._ۣ۟ۢ۠ۢ(_u6dfu6e7u6e1u6e4u6e7._ۢۢ۠ۢ(Options.withFlag(_u6dfu6e7u6e7u6e8.ۦۡۦۧ(),
                                                                                        true)), true), true),
                                                                                        Errors.current());
                                                                            } catch (IllegalStateException ex) {
                                                                                // The caught IllegalStateException is passed to a
                                                                                // static call. Then either a write of 75 into
                                                                                // Ledger.level with a Stage key, or a break to
                                                                                // retry.
                                                                                _u6e8u6dfu6e1u6e5._ۣۦۧ۠(ex);
                                                                                // Xor binds looser than the parentheses, so the
                                                                                // divisor is TextCodec.level ^ 0x903. It is zero
                                                                                // only when TextCodec.level equals 0x903, and the
                                                                                // remainder then throws.
                                                                                if (Steps.level
                                                                                        % (TextCodec.level
                                                                                        ^ 0x903) <= 0) {
                                                                                    Ledger.level = 75;
                                                                                    state = Stage.resolve("\u06e7\u06e0\u06e4");
                                                                                    continue;
                                                                                }
                                                                                retryKey = "\u06e8\u06e5\u06e1";
                                                                                break retry;
                                                                            }
                                                                            // Reached after the chain completes. A non-negative
                                                                            // Check.poll() refreshes Setup and takes a fixed
                                                                            // key; otherwise the state is an xor of two fields
                                                                            // plus a base.
                                                                            if (Check.poll() >= 0) {
                                                                                Setup.refresh();
                                                                                state = _u6e8u6e6u6e6u6e8.ۥۢ۟۟("\u06e7\u06e6\u06e5");
                                                                                continue;
                                                                            }
                                                                            state = (BlobStringUtil.level
                                                                                    ^ Errors.level) + 1754406;
                                                                            continue;
                                                                        case 1747652:
                                                                        case 1750534:
                                                                            // The or is negative if either operand is negative,
                                                                            // so the branch runs only when the field and the
                                                                            // product by -6148 are both non-negative.
                                                                            if ((_u6e7u6e4u6e8u6e1._۟۠ۦۣۥ
                                                                                    | _u6dfu6dfu6e6u6e0._۟ۢۧۧ۟ * -6148)
                                                                                    >= 0) {
                                                                                _u6dfu6e4u6e4u6e4u6e4.ۦ۟ۢ۠();
                                                                                state = _u6dfu6e7u6e3u6e3u6e5._ۨ۟ۥۧ("\u06e7\u06e1\u06e7");
                                                                                continue;
                                                                            }
                                                                            // The fallback goes to scan with a fixed key.
                                                                            scanKey = "\u06df\u06e5\u06df";
                                                                            break scan;
                                                                        case 1747679:
                                                                            // This state goes straight to the code after
                                                                            // present, the same path taken when outputFile
                                                                            // exists.
                                                                            break present;
                                                                        case 1747747:
                                                                            // A fixed key through HexStringUtil.hashOf, the same
                                                                            // resolver the native-load and close cases use.
                                                                            loadKey = "\u06e0\u06df\u06e3";
                                                                            state = HexStringUtil.hashOf(loadKey);
                                                                            continue;
                                                                        case 1747781:
                                                                            // A field at zero or below resolves a fixed key;
                                                                            // otherwise the case breaks to joined with its own
                                                                            // key.
                                                                            if (_u6e8u6dfu6e1u6e5._ۣ۟ۤۤ۟ <= 0) {
                                                                                state = PopupConstants.resolve("\u06e8\u06e6\u06e6");
                                                                                continue;
                                                                            }
                                                                            joinKey = "\u06e6\u06e4\u06e2";
                                                                            break joined;
                                                                        case 1747804:
                                                                            try {
                                                                                // Opens with append false, so an existing file is
                                                                                // truncated to zero length. Failure lands in
                                                                                // fileFailed and output stays null.
                                                                                output = new FileOutputStream(outputFile, false);
                                                                            } catch (Throwable ex) {
                                                                                fileError = ex;
                                                                                break fileFailed;
                                                                            }
                                                                            // After opening, either a fixed ViewGate key or a
                                                                            // break to writing. Both continue toward the wrap,
                                                                            // flush and close steps.
                                                                            if (_u6e7u6e2u6e8u6e1._۠۟ۡۤ() <= 0) {
                                                                                state = ViewGate.resolve("\u06e1\u06e3\u06e1");
                                                                                continue;
                                                                            }
                                                                            writeKey = "\u06e5\u06df\u06e4";
                                                                            break writing;
                                                                        case 1747812:
                                                                            {
                                                                                // Registers a fresh QrClickListener against this
                                                                                // object. Each time the state path passes this case,
                                                                                // a new listener is registered.
                                                                                Callbacks.register(this, new QrClickListener());
                                                                                String listenerKey;
                                                                                // The sign of CallbackState.poll() picks the
                                                                                // listener key. The positive side also writes 2 into
                                                                                // a header field.
                                                                                if (CallbackState.poll() >= 0) {
                                                                                    _u6dfu6e6u6e3u6e5u6e1._۠ۨۨ = 2;
                                                                                    listenerKey = "\u06e7\u06e5\u06e5";
                                                                                } else {
                                                                                    listenerKey = "\u06e1\u06e0";
                                                                                }
                                                                                state = WordRoute.resolve(listenerKey);
                                                                                continue;
                                                                            }
                                                                        case 1748710:
                                                                            {
                                                                                // Joins the files directory path with the slice at
                                                                                // 387, length 9 (key 1598) and stores the result in
                                                                                // HostConfig.basePath. No separator is added here,
                                                                                // so any separator must be part of the decoded
                                                                                // slice.
                                                                                StringBuilder pathBuilder = new StringBuilder();
                                                                                Words.append(pathBuilder,
                                                                                        FileUtils.pathOf(AppStorage.filesDir(this)));
                                                                                Words.append(pathBuilder,
                                                                                        _u6dfu6e7u6e2u6e4u6e7._ۤۧۧۨ(getStringTable(),
                                                                                        387, 9, 1598));
                                                                                HostConfig.basePath = Builders.asString(pathBuilder);
                                                                                // Both branches resolve the same key string through
                                                                                // different resolvers. The content assignments
                                                                                // around the first one leave content unchanged.
                                                                                if (_u6dfu6e7u6e4u6dfu6e8._ۣۢ۠ۨ() >= 0) {
                                                                                    contentKey = "\u06e5\u06e7\u06e7";
                                                                                    freshContent = content;
                                                                                    state = _u6e4u6e6u6e2u6e0._ۣۣۨۨ(contentKey);
                                                                                    content = freshContent;
                                                                                    continue;
                                                                                }
                                                                                readKey = "\u06e5\u06e7\u06e7";
                                                                                state = Router.resolve(readKey);
                                                                                continue;
                                                                            }
                                                                        case 1748735:
                                                                        case 1754631:
                                                                            // Division by a field that is 0 throws
                                                                            // ArithmeticException before the mask is applied.
                                                                            state = Comparer.level
                                                                                    / _u6dfu6e0u6e6u6e4u6df._۟ۧ۟ۥۦ
                                                                                    ^ 0xffff23e0;
                                                                            continue;
                                                                        case 1748829:
                                                                            // Passes the decoded propertyKey to
                                                                            // TextCodec.prepare. If the decoding case has not
                                                                            // run first, null is passed.
                                                                            TextCodec.prepare(propertyKey);
                                                                            // A non-negative Probe.poll() resolves one load key;
                                                                            // otherwise the state is a sum of two counters and a
                                                                            // base.
                                                                            if (Probe.poll() >= 0) {
                                                                                loadKey = "\u06e0\u06e2\u06e5";
                                                                                state = HexStringUtil.hashOf(loadKey);
                                                                                continue;
                                                                            }
                                                                            state = Pivot.level
                                                                                    + GaugeValues.level
                                                                                    + 1747807;
                                                                            continue;
                                                                        case 1748859:
                                                                        case 1750599:
                                                                            // These two states go to the code after the checked
                                                                            // block, the same place a non-empty process name
                                                                            // reaches.
                                                                            break checked;
                                                                        case 1749667:
                                                                        case 1755589:
                                                                            // A product of two counters plus a base. With either
                                                                            // counter at 0 the next state is 2040505.
                                                                            state = Rung.level
                                                                                    * FlagUtils.level
                                                                                    + 2040505;
                                                                            continue;
                                                                        case 1749725:
                                                                            // The file name is decoded first. super.onCreate
                                                                            // then runs before instance is published and before
                                                                            // the WeakReference is stored, so anything reading
                                                                            // App.instance sees a fully created Application.
                                                                            configName = _u6e1u6e1u6e5u6e5._ۣ۟ۡ۟۟(getStringTable(),
                                                                                    369, 18, 2041);
                                                                            super.onCreate();
                                                                            instance = this;
                                                                            // Stores a weak reference in the HostRegistry
                                                                            // singleton. The static instance field still keeps
                                                                            // the object strongly reachable.
                                                                            HostRegistry.getInstance().appRef = new WeakReference<>(this);
                                                                            // The sign of a field picks a fixed key or the step
                                                                            // resolver with its own key. Both paths come after
                                                                            // instance is published.
                                                                            if (_u6dfu6e6u6e5u6e4u6e5.ۦ۠ۢۤ >= 0) {
                                                                                state = _u6e2u6e8u6e8u6e4._ۧۦۢۡ("\u06e4\u06e2\u06e4");
                                                                                continue;
                                                                            }
                                                                            stepKey = "\u06e7\u06e5\u06e5";
                                                                            state = _u6e1u6e2u6e1u6e7._۟ۢ۠ۡۡ(stepKey);
                                                                            continue;
                                                                        case 1749729:
                                                                            {
                                                                                // Logs the stored failure with the slice at 473,
                                                                                // length 25 (key 1920) under tag, then moves on
                                                                                // through a fixed key. The failure is not rethrown.
                                                                                _u6e8u6dfu6e1u6e5._ۣۨۤۡ(tag,
                                                                                        _u6e7u6e5u6e4u6e3._۟ۤۡۧ(getStringTable(),
                                                                                        473, 25, 1920), failure);
                                                                                state = EditTextUtils.hashOf("\u06e6\u06df\u06e1");
                                                                                continue;
                                                                            }
                                                                        case 1749732:
                                                                            // The remainder by a field throws
                                                                            // ArithmeticException when that field is 0. It is
                                                                            // then xored with a mask.
                                                                            state = TextMatcher.level
                                                                                    % _u6e3u6e6u6e1u6e3.ۦۥۡ۟ ^ 0x1aaf1c;
                                                                            continue;
                                                                        case 1749734:
                                                                            try {
                                                                                // Appends the current line without a separator. The
                                                                                // newline comes from the case that follows in the
                                                                                // read path.
                                                                                Words.append(content, line);
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                            // Ors two counters and adds a base to reach the next
                                                                            // step.
                                                                            state = (Weight.level
                                                                                    | OptionState.level)
                                                                                    + 1746792;
                                                                            continue;
                                                                        case 1749763:
                                                                            // The inner division by -8683 truncates toward zero,
                                                                            // so any field of smaller magnitude than 8683 makes
                                                                            // the product 0 and takes the RequestUtils key.
                                                                            if (_u6dfu6dfu6e1u6e2u6e7._ۣ۟ۧۨۦ
                                                                                    * (_u6dfu6e3u6e8u6e8u6e7._۟ۥ۠ۤۨ
                                                                                    / -8683) != 0) {
                                                                                u6e5u6e8u6e7u6e4._۠ۦۦ۠();
                                                                                matchKey = "\u06e5\u06e3\u06e0";
                                                                                state = _u6e4u6e1u6e8u6e2._ۣۨ۟ۦ(matchKey);
                                                                                continue;
                                                                            }
                                                                            state = RequestUtils.hashOf("\u06e8\u06e1\u06e8");
                                                                            continue;
                                                                        case 1749849:
                                                                        case 1755560:
                                                                            // A fixed Dispatcher key, also used by the case that
                                                                            // tests a call result against zero.
                                                                            state = Dispatcher.resolve("\u06e2\u06e4\u06e3");
                                                                            continue;
                                                                        case 1750784:
                                                                        case 1755524:
                                                                            // The remainder by -3373 has the sign of
                                                                            // StringDecoder.level. The product with the other
                                                                            // field is tested against zero to choose between a
                                                                            // refresh and the step resolver.
                                                                            if (_u6dfu6e4u6e4u6e4u6e4._۟ۥۣ۟ۤ
                                                                                    * (StringDecoder.level % -3373)
                                                                                    <= 0) {
                                                                                CharAppender.refresh();
                                                                                state = _u6e3u6e6u6e1u6e3._ۢۤ۠۟("\u06e3\u06e0");
                                                                                continue;
                                                                            }
                                                                            stepKey = "\u06e8\u06e1\u06e7";
                                                                            state = _u6e1u6e2u6e1u6e7._۟ۢ۠ۡۡ(stepKey);
                                                                            continue;
                                                                        case 1750786:
                                                                            // This state ends the read without checking the
                                                                            // iterator.
                                                                            break drained;
                                                                        case 1751527:
                                                                            try {
                                                                                // Logs the slice at 432, length 41 (key 1862) under
                                                                                // tag through MiscHelpers.log, then breaks to
                                                                                // writing with a fixed key. A logging failure lands
                                                                                // in failed.
                                                                                MiscHelpers.log(tag,
                                                                                        _u6dfu6e6u6dfu6e6u6e7._ۣ۟ۤۦ(getStringTable(),
                                                                                        432, 41, 1862));
                                                                                writeKey = "\u06e0\u06e3\u06e8";
                                                                                break writing;
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                        case 1751532:
                                                                            try {
                                                                                // Reads every line of configFile at once and takes
                                                                                // an iterator over the list. A missing or unreadable
                                                                                // file throws here and lands in failed, so the read
                                                                                // stops before any line is appended.
                                                                                lines = Iterables.iterator(LineSource.readLines(configFile));
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                            // The inner division by 8261 truncates toward zero,
                                                                            // so a field smaller in magnitude than 8261 gives a
                                                                            // zero product and the formula branch.
                                                                            if (_u6dfu6e6u6e1u6e6u6e0._ۢ۟۠ۦ
                                                                                    * (_u6dfu6e5u6e5u6e7u6df._ۣۣ۟ۧ
                                                                                    / 8261) != 0) {
                                                                                readKey = "\u06e8\u06e1\u06e7";
                                                                                state = Router.resolve(readKey);
                                                                                continue;
                                                                            }
                                                                            state = (_u6e4u6e1u6e8u6e2._ۣۢۨ۠
                                                                                    ^ HostRegistry.level)
                                                                                    + 1746641;
                                                                            continue;
                                                                        case 1751590:
                                                                            // Goes through the same turn resolver as the
                                                                            // EventState branch, with a different key.
                                                                            turnKey = "\u06e4\u06e6\u06e7";
                                                                            state = _u6e8u6e7u6e7u6e0.ۦۢۡ(turnKey);
                                                                            continue;
                                                                        case 1751717:
                                                                            try {
                                                                                // Asks PopupConstants for the current process name
                                                                                // of this object. Its emptiness decides whether the
                                                                                // property lookup runs.
                                                                                processName = PopupConstants.currentProcess(this);
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                            // A non-positive Sequence.level makes a call and
                                                                            // goes to the Dispatcher key that the length check
                                                                            // also uses; otherwise the state is an xor of two
                                                                            // fields and a mask.
                                                                            if (Sequence.level <= 0) {
                                                                                _u6e7u6e5u6e4u6e3.ۦۣ();
                                                                                state = Dispatcher.resolve("\u06df\u06e6\u06e7");
                                                                                continue;
                                                                            }
                                                                            state = Grade.level
                                                                                    ^ _u6e7u6e5u6e7u6e2._۟ۤ۟۠ۢ
                                                                                    ^ 0x1ac18d;
                                                                            continue;
                                                                        case 1752458:
                                                                            try {
                                                                                // The flush runs after the wrap-and-pass step. An
                                                                                // error goes to writeFailed, where the stream is
                                                                                // closed before the error is rethrown.
                                                                                OutputWriter.flush(output);
                                                                            } catch (Throwable ex) {
                                                                                writeError = ex;
                                                                                break writeFailed;
                                                                            }
                                                                            // The ternary picks a resolved key when the or is
                                                                            // non-negative; otherwise it takes a remainder
                                                                            // formula, which throws ArithmeticException if its
                                                                            // divisor field is 0.
                                                                            state = (TextDecoder.level
                                                                                    | _u6dfu6e2u6e5u6e8u6e6._۟ۢۦۤ * 1845)
                                                                                    >= 0
                                                                                    ? _u6dfu6e1u6e4u6dfu6e4._۟ۥۢۤ۠("\u06df\u06e0\u06e3")
                                                                                    : Comparer.level
                                                                                    % _u6e2u6e3u6e3u6e0._۟ۥۥۥۣ
                                                                                    + 1752299;
                                                                            continue;
                                                                        case 1752552:
                                                                            try {
                                                                                // Builds the same path as configFile. The
                                                                                // construction throws only if the files directory
                                                                                // call or its arguments fail, and that lands in
                                                                                // fileFailed.
                                                                                outputFile = new File(AppStorage.filesDir(this),
                                                                                        configName);
                                                                            } catch (Throwable ex) {
                                                                                fileError = ex;
                                                                                break fileFailed;
                                                                            }
                                                                            // The parentheses make this field - other + 2131.
                                                                            // Its sign picks a Steps key, or sets fileKey and
                                                                            // breaks to the shared resolver after the switch.
                                                                            if (_u6e4u6e0u6e0u6e1._۟ۦۥۧ۠
                                                                                    - (u6e5u6e8u6dfu6e7._ۡۤۨۢ - 2131)
                                                                                    <= 0) {
                                                                                state = Steps.resolve("\u06df\u06e2\u06e0");
                                                                                continue;
                                                                            }
                                                                            fileKey = "\u06e7\u06e6\u06e5";
                                                                            break;
                                                                        case 1752584:
                                                                            // The divisor is a field times 4233. When it is 0,
                                                                            // the remainder throws ArithmeticException.
                                                                            if (u6e5u6e6u6dfu6e7._ۧۧ۟ۥ
                                                                                    % (_u6e1u6e6u6e1u6e2._۟۟ۦۧ۟ * 4233)
                                                                                    >= 0) {
                                                                                CallbackState.level = 3;
                                                                                state = Junction.resolve("\u06e6\u06e6\u06e2");
                                                                                continue;
                                                                            }
                                                                            state = _u6e7u6e5u6e4u6e3.ۥۦۧ۟("\u06e1\u06e3\u06e1");
                                                                            continue;
                                                                        case 1752672:
                                                                            try {
                                                                                // Hands the wrapped stream to a static call. Any
                                                                                // error goes to writeFailed, which closes output.
                                                                                _u6dfu6e1u6dfu6e0u6e4._ۢۤۦۥ(PlayerAccessor.wrap(output));
                                                                            } catch (Throwable ex) {
                                                                                writeError = ex;
                                                                                break writeFailed;
                                                                            }
                                                                            // The remainder throws ArithmeticException when the
                                                                            // divisor field is 0. Otherwise a base is added to
                                                                            // reach the next step.
                                                                            state = Threads.level
                                                                                    % u6e6u6e2u6e2u6e0._۟ۦۧ۟ۧ + 1754954;
                                                                            continue;
                                                                        case 1752709:
                                                                            // Decodes tag and propertyKey from adjacent slices
                                                                            // (396 to 404 and 404 to 414). Both must be set
                                                                            // before the logging cases and the property lookup
                                                                            // use them.
                                                                            tag = Decoder.decode(getStringTable(),
                                                                                    396, 8, 2153);
                                                                            propertyKey = Threads.decode(getStringTable(),
                                                                                    404, 10, 1259);
                                                                            // Only when Gate is active does a call result decide
                                                                            // between a refresh with a break to writing, or a
                                                                            // Switchboard key.
                                                                            if (Gate.isActive()) {
                                                                                if (_u6dfu6e6u6e5u6e4u6e5._۟ۧۡۤ۟() <= 0) {
                                                                                    WeightState.refresh();
                                                                                    writeKey = "\u06e0\u06e0\u06df";
                                                                                    break writing;
                                                                                }
                                                                                state = Switchboard.resolve("\u06e5\u06e3\u06e6");
                                                                                continue;
                                                                            }
                                                                            // The same product-plus-base formula appears in a
                                                                            // later pass-through case. With either counter at 0
                                                                            // the next state is 1879362.
                                                                            state = 1879362 + Yard.level
                                                                                    * Iterables.level;
                                                                            continue;
                                                                        case 1753416:
                                                                            try {
                                                                                // Loads a native library named by the slice at 498,
                                                                                // length 7 (key 2737). A failure is caught with no
                                                                                // log, and only steers the next state, so startup
                                                                                // continues without the library.
                                                                                NativeLoader.load(_u6dfu6e6u6e1u6e1u6df._ۧۥۢۨ(getStringTable(),
                                                                                        498, 7, 2737));
                                                                                fileKey = "\u06e1\u06e6\u06e2";
                                                                                break;
                                                                            } catch (Throwable ex) {
                                                                                // A non-positive poll refreshes Hook and resolves a
                                                                                // Registrar key; otherwise the state is an or of two
                                                                                // fields plus a base.
                                                                                if (XorStringHelper.poll() <= 0) {
                                                                                    Hook.refresh();
                                                                                    state = Registrar.resolve("\u06e8\u06e2\u06e0");
                                                                                    continue;
                                                                                }
                                                                                state = (_u6dfu6e6u6e2u6e0u6e3._۟ۡۦۢ۟
                                                                                        | u6e5u6e5u6e7u6e1._ۨۧۧ۠) + 1749804;
                                                                                continue;
                                                                            }
                                                                        case 1753420:
                                                                            // Xors two fields and adds a base to reach the next
                                                                            // step.
                                                                            state = (u6e6u6e1u6e1u6e0._۟ۤۧۢ۟
                                                                                    ^ GaugeValues.level)
                                                                                    + 1751773;
                                                                            continue;
                                                                        case 1753446:
                                                                            try {
                                                                                // Compares the slice at 422, length 10 (key 370)
                                                                                // with effectiveName. A mismatch breaks to matched,
                                                                                // so content, configFile and the read are set up
                                                                                // only when they match.
                                                                                if (!Comparer.same(Steps.decode(getStringTable(),
                                                                                        422, 10, 370), effectiveName)) {
                                                                                    break matched;
                                                                                }
                                                                                // A new builder is made here and assigned to content
                                                                                // only after the branch is chosen, so content is
                                                                                // reset for this read whichever key follows.
                                                                                freshContent = new StringBuilder();
                                                                                configFile = new File(AppStorage.filesDir(this),
                                                                                        configName);
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                            // Addition first, so this is field | (other + 8593);
                                                                            // it is non-negative only when both parts are
                                                                            // non-negative.
                                                                            if ((_u6e4u6e0u6e0u6e1._۟ۦۥۧ۠
                                                                                    | _u6e7u6e5u6e4u6e3._۟ۤ۠ۧۦ + 8593)
                                                                                    >= 0) {
                                                                                HostState.refresh();
                                                                                state = ViewState.resolve("\u06e7\u06e2\u06e7");
                                                                                content = freshContent;
                                                                                continue;
                                                                            }
                                                                            contentKey = "\u06e4\u06e0\u06e8";
                                                                            state = _u6e4u6e6u6e2u6e0._ۣۣۨۨ(contentKey);
                                                                            content = freshContent;
                                                                            continue;
                                                                        case 1753514:
                                                                            // A non-positive Flags.poll() writes 72 into
                                                                            // Toggle.level and resolves a key; otherwise the
                                                                            // state is a quotient plus a base.
                                                                            if (Flags.poll() <= 0) {
                                                                                Toggle.level = 72;
                                                                                state = _u6dfu6e5u6e4u6dfu6e4.ۦ۠۠۠("\u06df\u06e7\u06e1");
                                                                                continue;
                                                                            }
                                                                            state = _u6e1u6e6u6e1u6e2._۟۟ۦۧ۟
                                                                                    / StateTable.level
                                                                                    + 1751620;
                                                                            continue;
                                                                        case 1753542:
                                                                            // The divisor is a field xored with a mask, and it
                                                                            // is zero only when the field equals that mask. Both
                                                                            // branches set effectiveName to processName.
                                                                            if (Rank.level
                                                                                    / (_u6dfu6e7u6e4u6dfu6df._۟ۢۦۣۢ
                                                                                    ^ 0xffffeb1d) != 0) {
                                                                                _u6dfu6e1u6dfu6e3u6e3._۟ۧۤ۟۟ = 55;
                                                                                effectiveName = processName;
                                                                                state = Switchboard.resolve("\u06e5\u06e3\u06e6");
                                                                                continue;
                                                                            }
                                                                            state = ViewTrack.resolve("\u06e6\u06e5");
                                                                            effectiveName = processName;
                                                                            continue;
                                                                        case 1753634:
                                                                            closeKey = "\u06e0\u06e3\u06e8";
                                                                            // This state breaks to closed with a fixed key,
                                                                            // skipping the written test.
                                                                            break closed;
                                                                        case 1753699:
                                                                            // A non-positive call result writes 43 into a field
                                                                            // and takes a Dispatcher-style key; otherwise the
                                                                            // state is a quotient plus a base.
                                                                            if (_u6e2u6e8u6e6u6e7._ۣۤ۟ۡ() <= 0) {
                                                                                _u6dfu6e6u6dfu6e8u6e5._۟ۤ۟۟ۧ = 43;
                                                                                state = _u6dfu6e0u6e2u6e7u6e2._۟ۡۨۤۥ("\u06e2\u06e4\u06e3");
                                                                                continue;
                                                                            }
                                                                            state = HostRegistry.level
                                                                                    / _u6e7u6e8u6e6u6e0._ۨ۟ۥۦ + 1750784;
                                                                            continue;
                                                                        case 1754414:
                                                                            state = 1879362 + Yard.level
                                                                                    * Iterables.level;
                                                                            continue;
                                                                        case 1754476:
                                                                            try {
                                                                                // Passes this object, the whole file text and
                                                                                // Fetcher.source(this) to Setup.apply. Any exception
                                                                                // lands in failed and is then logged by the failure
                                                                                // case.
                                                                                Setup.apply(this, text,
                                                                                        Fetcher.source(this));
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                            // A non-negative TextFormat.poll() refreshes
                                                                            // OutputWriter and takes a ViewState key; otherwise
                                                                            // the state is a difference of two counters plus a
                                                                            // base.
                                                                            if (TextFormat.poll() >= 0) {
                                                                                OutputWriter.refresh();
                                                                                state = ViewState.resolve("\u06e3\u06e7\u06e6");
                                                                                continue;
                                                                            }
                                                                            state = u6e6u6e4u6e5u6e8._ۧ۟ۢ
                                                                                    - LayoutState.level + 1750536;
                                                                            continue;
                                                                        case 1754564:
                                                                            // A nonzero quotient writes 70 into
                                                                            // ThreadConstants.level. Both branches set
                                                                            // effectiveName from propertyValue, the value found
                                                                            // when processName was empty.
                                                                            if (ContextSource.level
                                                                                    / (_u6dfu6e5u6e6u6e1u6e7._۟۠ۦ۠ۤ
                                                                                    % 9985) != 0) {
                                                                                ThreadConstants.level = 70;
                                                                                state = MapTable.resolve("\u06e2\u06e5\u06e6");
                                                                                effectiveName = propertyValue;
                                                                                continue;
                                                                            }
                                                                            matchKey = "\u06e2\u06e4\u06e6";
                                                                            effectiveName = propertyValue;
                                                                            state = _u6e4u6e1u6e8u6e2._ۣۨ۟ۦ(matchKey);
                                                                            continue;
                                                                        case 1754567:
                                                                            // Passes a wrapper of this object to a static call.
                                                                            // The ternary after it picks a fixed key or an or of
                                                                            // two fields plus a base.
                                                                            _u6dfu6dfu6e6u6e8u6e3._۟۟ۤۥۥ(ContextSource.wrap(this));
                                                                            state = Grid.level
                                                                                    * (_u6e2u6e5u6e6u6e3._ۣۤ۠ۢ + 7436)
                                                                                    <= 0
                                                                                    ? HexStringUtil.hashOf("\u06e6\u06e2\u06e6")
                                                                                    : (_u6dfu6e4u6e1u6e5u6e2._۠ۦۢۦ
                                                                                    | _u6dfu6e1u6e5u6e5u6e5._۟ۥۣۡ۟)
                                                                                    + 1747351;
                                                                            continue;
                                                                        case 1754592:
                                                                            // The normal end of onCreate. Which of the read,
                                                                            // write, load and register steps ran depends on the
                                                                            // state path.
                                                                            return;
                                                                        case 1754598:
                                                                            {
                                                                                boolean exists;
                                                                                try {
                                                                                    // Tests whether outputFile exists. A missing file
                                                                                    // takes the fileKey path or a formula, and an
                                                                                    // existing file breaks to present.
                                                                                    exists = FileCheck.exists(outputFile);
                                                                                } catch (Throwable ex) {
                                                                                    fileError = ex;
                                                                                    break fileFailed;
                                                                                }
                                                                                if (!exists) {
                                                                                    // The positive side of the call computes the state
                                                                                    // from two counters; otherwise fileKey is set and
                                                                                    // the case breaks to the shared resolver.
                                                                                    if (_u6dfu6e7u6e2u6e4u6e7._ۢۦۦ۟() > 0) {
                                                                                        state = (Slots.level
                                                                                                ^ _u6e7u6e3u6e6.ۦۨۧ۟) + 1754336;
                                                                                        continue;
                                                                                    }
                                                                                    fileKey = "\u06e1\u06e6\u06e2";
                                                                                    break;
                                                                                }
                                                                                break present;
                                                                            }
                                                                        case 1755341:
                                                                            // A non-negative Sampler.poll() writes 29 into
                                                                            // CacheFlags.level and takes the PathTable key;
                                                                            // otherwise the state is a difference of two
                                                                            // counters plus a base.
                                                                            if (Sampler.poll() >= 0) {
                                                                                CacheFlags.level = 29;
                                                                                registerKey = "\u06e8\u06df\u06e6";
                                                                                state = PathTable.resolve(registerKey);
                                                                                continue;
                                                                            }
                                                                            state = Hinge.level
                                                                                    - Threads.level + 1752050;
                                                                            continue;
                                                                        case 1755375:
                                                                            break written;
                                                                        case 1755406:
                                                                            {
                                                                                // Sets the shared HostConfig.defaults, then
                                                                                // registers a new HostConfig before its handle is
                                                                                // set. Registrar therefore holds the object before
                                                                                // the handle assignment, and it sees the handle only
                                                                                // if it keeps the same reference.
                                                                                HostConfig config = new HostConfig();
                                                                                HostConfig.defaults = u6e6u6e8u6e6u6e0._۟ۦۤۤۤ();
                                                                                Registrar.register(config);
                                                                                config.handle = Values.from(this);
                                                                                registerKey = "\u06e1\u06e2\u06e7";
                                                                                state = PathTable.resolve(registerKey);
                                                                                continue;
                                                                            }
                                                                        case 1755407:
                                                                            try {
                                                                                // Closes the stream that was opened with truncation.
                                                                                // A close failure goes to fileFailed, and the next
                                                                                // step is a HexStringUtil key.
                                                                                Closer.close(output);
                                                                            } catch (Throwable ex) {
                                                                                fileError = ex;
                                                                                break fileFailed;
                                                                            }
                                                                            // A non-positive field makes a call and resolves a
                                                                            // key; otherwise the case takes a fixed load key.
                                                                            if (_u6e2u6e0u6e1u6e7._۟ۧۥۣ۠ <= 0) {
                                                                                _u6e8u6dfu6e1u6e8.ۥۨۤۧ();
                                                                                state = _u6dfu6e4u6dfu6e2u6e6._ۤۨ۟ۤ("\u06e4\u06e6\u06e7");
                                                                                continue;
                                                                            }
                                                                            loadKey = "\u06e3\u06e5";
                                                                            state = HexStringUtil.hashOf(loadKey);
                                                                            continue;
                                                                        case 1755430:
                                                                            // A non-negative EventState.level refreshes
                                                                            // TextCodecHelper and uses the turn resolver;
                                                                            // otherwise it uses the step resolver.
                                                                            if (EventState.level >= 0) {
                                                                                TextCodecHelper.refresh();
                                                                                turnKey = "\u06e2\u06e8\u06e8";
                                                                                state = _u6e8u6e7u6e7u6e0.ۦۢۡ(turnKey);
                                                                                continue;
                                                                            }
                                                                            stepKey = "\u06df\u06e8\u06df";
                                                                            state = _u6e1u6e2u6e1u6e7._۟ۢ۠ۡۡ(stepKey);
                                                                            continue;
                                                                        default:
                                                                            continue;
                                                                    }
                                                                    // Shared exit for the cases that set fileKey and
                                                                    // break: the missing-file branch, the
                                                                    // file-construction branch and the native-load
                                                                    // branch.
                                                                    state = _u6e3u6e0u6e6u6e8._ۤۧۤۧ(fileKey);
                                                                    continue;
                                                                }
                                                                try {
                                                                    // Closes output before rethrowing the write error.
                                                                    // The catch below then stores whichever throwable
                                                                    // escapes, the close error or the original, as
                                                                    // fileError.
                                                                    Closer.close(output);
                                                                    throw writeError;
                                                                } catch (Throwable ex) {
                                                                    fileError = ex;
                                                                }
                                                            }
                                                            // Reached after any file error. The division by 6049
                                                            // binds before the xor, and the sign picks a write
                                                            // of 9 into CacheFlags.level or a formula.
                                                            if ((_u6dfu6e7u6e1u6e4u6e7._ۣۢۦ۠
                                                                    ^ u6e6u6e4u6e7u6e3._۟ۨۨ۟ / 6049) <= 0) {
                                                                CacheFlags.level = 9;
                                                                state = Cursor.resolve("\u06e1\u06e7\u06e1");
                                                                continue;
                                                            }
                                                            state = (LayoutState.level
                                                                    | _u6dfu6e3u6e5u6e4u6e8._۟ۦۥۣۣ) + 1754480;
                                                            continue;
                                                        }
                                                        // Resolves the key chosen by the case that broke to
                                                        // writing.
                                                        state = HexStringUtil.hashOf(writeKey);
                                                        continue;
                                                    }
                                                    // The inner remainder throws when the field is a
                                                    // multiple of 1814, including 0. A positive outer
                                                    // remainder takes the step resolver; otherwise
                                                    // HostRegistry.level is set to 79.
                                                    if (Errors.level
                                                            % (_u6e3u6e8u6dfu6df._ۣۦۧۨ % 1814) > 0) {
                                                        stepKey = "\u06e0\u06e4\u06e0";
                                                        state = _u6e1u6e2u6e1u6e7._۟ۢ۠ۡۡ(stepKey);
                                                        continue;
                                                    }
                                                    HostRegistry.level = 79;
                                                    joinKey = "\u06e0\u06e3";
                                                }
                                                // Resolves the key from the field test or from the
                                                // present fallback.
                                                state = Fetcher.resolve(joinKey);
                                                continue;
                                            }
                                            // The product of two counters plus a base. With either
                                            // at 0 the next state after draining is 2103071.
                                            state = Marker.level * WordState.level + 2103071;
                                            continue;
                                        }
                                        // After the process-name check, a non-positive call result
                                        // makes a call and takes a Loop key; otherwise it
                                        // continues to scan.
                                        if (_u6e8u6e0u6e4u6e3._۟ۥۢۨۦ() <= 0) {
                                            _u6e2u6e8u6e8u6e4._ۨ۟ۡۦ();
                                            state = Loop.resolve("\u06e7\u06e2\u06df");
                                            continue;
                                        }
                                        scanKey = "\u06e6\u06e0\u06e0";
                                    }
                                    // A single resolver serves every scan key.
                                    state = _u6e1u6e8u6df.ۥۤۨۦ(scanKey);
                                    continue;
                                }
                                // Every error from the read, parse or logging steps comes through
                                // here. It is copied into failure so the failure logging case can
                                // report it.
                                state = FileConstants.level + LiveRoute.level + 1750599;
                                failure = error;
                                continue;
                            }
                            // Addition first, so this is TextDecoder.level | (Tick.level + 5447);
                            // a negative value takes a formula instead of the call and close key.
                            if ((TextDecoder.level | Tick.level + 5447) < 0) {
                                state = Extras.level / _u6dfu6e3u6e5u6e4u6e8._۟ۦۥۣۣ ^ 0x1ab2e6;
                                continue;
                            }
                            _u6e2u6e8u6e8u6e4._ۨ۟ۡۦ();
                            closeKey = "\u06e7\u06e3";
                        }
                        // Resolves the key from the closed break or from the written fallback.
                        state = AppUtils.hashOf(closeKey);
                        continue;
                    }
                    // After the matched block, a negative ThreadConstants.poll() computes the
                    // state with a division by Notes.level, which throws if Notes.level is 0.
                    if (ThreadConstants.poll() < 0) {
                        state = Scheduler.level / Notes.level + 1753416;
                        continue;
                    }
                    retryKey = "\u06e0\u06e6";
                }
                // Resolves the key from the IllegalStateException handler or the matched fallback.
                state = _u6dfu6e7u6e4u6dfu6df.ۥۣۡۤ(retryKey);
                continue;
            }
            // Resolves the key from the TaskLogger or Boot case.
            state = ThreadConstants.resolve(resumeKey);
        }
    }

    /**
     * Runs on whatever thread is given this object. It posts a ReleaseTask, starts a thread with
     * this object and the last two-value slice of the table, sets MultiHandler.app, and makes two
     * setup calls before the returning case.
     */
    @Override
    public final void run() {
        // The first state is resolved from a fixed key. The method has no locals besides state, so
        // each case relies only on static fields.
        int state = _u6dfu6e6u6dfu6e8u6e5._۟ۥۥۥۨ("\u06e5\u06e7\u06e8");
        while (true) {
            String key;
            String nextKey;
            switch (state) {
                case 1748860:
                    // Posts a new ReleaseTask built with 0 to Scheduler each time this case runs.
                    Scheduler.post(new ReleaseTask(0));
                    // The remainder binds before the xor, so this is CompareState.level ^ (field %
                    // 6713).
                    if ((CompareState.level ^ u6e5u6dfu6e4u6e6._۟ۦۣۤۨ % 6713) <= 0) {
                        state = _u6dfu6dfu6e6u6e0._ۣ۟ۤۢۨ("\u06e5\u06e0\u06e8");
                        continue;
                    }
                    nextKey = "\u06e6\u06e8\u06e2";
                    break;
                case 1749632:
                    // The product of two counters plus a base. With either at 0 the next state is
                    // 1242932.
                    state = Gate.level * Counter.level + 1242932;
                    continue;
                case 1752493:
                    // Publishes this object in a static field of MultiHandler, alongside
                    // App.instance.
                    MultiHandler.app = this;
                    // The divisor is a field modulo 1589. It is zero for any multiple of 1589, for
                    // example 3178, and the division then throws ArithmeticException.
                    if (HostState.level / (_u6dfu6e4u6e3u6e8._ۣ۟۠۠ۡ % 1589) != 0) {
                        AttributeUtils.level = 81;
                        state = _u6e8u6e6u6e0u6df._ۣۤۡۤ("\u06e5\u06e5\u06e2");
                        continue;
                    }
                    state = _u6e3u6e8u6e8u6e2._ۣ۟۠ۤۦ - Latch.level ^ 0x1aaedf;
                    continue;
                case 1752578:
                    {
                        // Passes this object with the slice at 505, length 2 (key 577), the last
                        // slice of the table. This object is itself the Runnable that holds this
                        // method.
                        Threads.start(this, Sequence.decode(getStringTable(), 505, 2, 577));
                        // A non-positive call result writes 50 into Cell.level and breaks with a
                        // key; otherwise the state is an xor of two fields plus a base.
                        if (u6e6u6e3u6e4u6df._۠ۧۥ۠() <= 0) {
                            Cell.level = 50;
                            nextKey = "\u06e5\u06e3\u06e0";
                            break;
                        }
                        state = (_u6dfu6e7u6e7u6e8._۟ۡۦۤۡ ^ _u6dfu6e7u6e4u6dfu6df._۟ۢۦۣۢ) + 1751590;
                        continue;
                    }
                case 1752642:
                    // Calls OutputWriter.prepare() before either branch, so it runs each time this
                    // state is entered.
                    OutputWriter.prepare();
                    // Multiplication first, so this is Depth.level ^ (field * 1880). A
                    // non-negative value makes a call and resolves a LayoutState key.
                    if ((Depth.level
                            ^ org.fourthline.cling.support.messagebox._u6e8u6e0u6e3u6e8._۟ۢۤ۠ * 1880) >= 0) {
                        _u6dfu6e0u6e0u6e8u6e7._ۤۦۣۧ();
                        state = LayoutState.resolve("\u06e5\u06e7\u06e8");
                        continue;
                    }
                    key = "\u06e5\u06e3\u06e0";
                    state = Iterables.resolve(key);
                    continue;
                case 1752710:
                    {
                        u6e5u6e4u6e2u6e1._ۣ۟ۤۢۡ();
                        // Division by -9097 truncates toward zero, so any Sequence.level smaller
                        // in magnitude than 9097 adds nothing, and the key then depends on
                        // HexUtils.level alone.
                        key = (HexUtils.level | Sequence.level / -9097) <= 0
                                ? "\u06e2\u06e1\u06df" : "\u06e5\u06e5\u06e2";
                        state = Iterables.resolve(key);
                        continue;
                    }
                case 1753696:
                    // The only exit from run.
                    return;
                // An unmatched state repeats unchanged, as in the other loops.
                default:
                    continue;
            }
            // Resolves nextKey for the cases that break out of the switch.
            state = u6e6u6e8u6e6u6e0._۟ۧۧۢۥ(nextKey);
        }
    }
}
