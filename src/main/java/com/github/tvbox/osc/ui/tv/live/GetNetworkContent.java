/*
 * Reads entries out of JSON arrays into caller-supplied lists, downloads text from an address
 * built around a given value, and records a dated stamp in settings. Every key, address piece and
 * log text is taken from the short table through getShortValues and a decoder call given an
 * offset, a length and a numeric key, so each slice must stay where its call expects it. The parse
 * methods share one pattern: walk the array, read an optional string per element, and append
 * results to the list passed in. fetchContent and checkUpdate do not throw; fetchContent reports
 * exceptions through the log helper and returns null.
 */
package com.github.tvbox.osc.ui.tv.live;

import arrays.JsonArrays;

import resources.ResourceHelper;

import values.ValueDecoder;

import labels.LabelDecoder;

import strings.StringUtils;

import constants.ConstantDecoder;

import charsets.CharsetHolder;

import android.net.Uri;
import android.support.v4.media.session._u6dfu6e7u6e4u6e7u6e5;

import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8;
import androidx.constraintlayout.motion.widget._u6e8u6e5u6e3;
import androidx.cursoradapter.widget._u6e2u6e3u6e4u6e1;
import androidx.emoji2.text._u6dfu6e1u6e5u6e7u6e5;
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e2u6e7u6e0;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.interpolator.view.animation._u6e1u6e8u6e8u6e3;
import androidx.leanback.database._u6e2u6e8u6e2u6e0;
import androidx.leanback.util._u6dfu6e6u6e6u6dfu6df;
import androidx.lifecycle.viewmodel._u6e1u6e4u6e1u6e7;
import androidx.media3.common._u6dfu6e0u6e3u6e5u6e6;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.metadata._u6e7u6dfu6e1u6e4;
import androidx.media3.exoplayer.source.mediaparser._u6dfu6e1u6e4u6e1u6e7;
import androidx.media3.exoplayer.trackselection._u6e7u6e3u6e2u6e1;
import androidx.media3.extractor.jpeg.u6e6u6e1u6e2u6e3;
import androidx.media3.extractor.metadata.emsg._u6e7u6e4u6e2u6e0;
import androidx.media3.extractor.metadata.mp4._u6dfu6e0u6e8u6e5u6e7;
import androidx.media3.extractor.metadata.scte35._u6e2u6e4u6dfu6e5;
import androidx.media3.extractor.text._u6e8u6e6u6e4u6e1;
import androidx.media3.extractor.text.tx3g._u6dfu6dfu6e2u6e4u6e0;
import androidx.media3.extractor.text.tx3g._u6dfu6e0u6e8u6e5u6e5;
import androidx.profileinstaller._u6dfu6e4u6e7u6e2u6e5;
import androidx.recyclerview.widget._u6dfu6e0u6e5u6e8;
import androidx.sqlite.util._u6e1u6e2u6e2u6e3;

import com.chad.library.adapter.base.provider._u6dfu6e5u6e2u6e6u6e0;
import com.east.android.zlive.ZliveKeys;
import com.github.tvbox.osc.base.LocaleHolder;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.dialog.TvBoxJsonDialog;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0;
import com.google.zxing.datamatrix.detector.u6e6u6e8u6e7u6df;
import com.google.zxing.maxicode.decoder._u6dfu6e0u6e7u6e4u6e5;
import com.google.zxing.multi._u6dfu6e7u6dfu6e0u6e6;
import com.google.zxing.multi.qrcode._u6e0u6e7u6e8u6e2;
import com.google.zxing.oned._u6e0u6e4u6e6u6e8;
import com.google.zxing.oned.rss.expanded._u6dfu6e2u6e5u6e6u6e2;
import com.google.zxing.oned.rss.expanded._u6e2u6e5u6dfu6e3;
import com.google.zxing.pdf417._u6e4u6e3u6e4u6e2;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.kingja.loadsir.u6e6u6e5u6e7u6e6;
import com.sun.jna._u6dfu6e2u6e5u6e5u6df;
import com.sun.jna.internal._u6e1u6e3u6e1u6e2;
import com.tencent.smtt.sdk._u6e2u6e3u6dfu6e6;

import matching.TextMatcher;

import decoding.DecodeUtils;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import kotlin.sequences._u6dfu6e0u6dfu6dfu6e5;

import keys.KeyDecoder;

import okhttp3.internal.cache._u6dfu6e6u6e4u6e5;
import okhttp3.internal.ws.u6e6u6e0u6e7u6e4;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bytes.ByteReader;

import settings.SettingProvider;

import tv.danmaku.ijk.media.player._u6dfu6dfu6e2u6e6u6e7;
import tv.danmaku.ijk.media.player._u6dfu6e1u6e1u6e2u6e6;

import helpers.FutureHelper;

import logging.LogKeys;

import xyz.doikki.videoplayer.ijk._u6dfu6e4u6e4u6e8u6e7;

/**
 * Holds only static members, so the map, executor and dialog fields are shared by every caller in
 * the process.
 */
@UnstableApi
public class GetNetworkContent {
    // Encoded string table read by the decode calls
    private static final short[] shortValues = {1981, 1978, 1956, 1360, 1375, 1363, 1371, 3041, 3069, 3047, 3040, 3057, 3063,
            3015, 3040, 3070, 1984, 1989, 2010, 1993, 2015, 934, 929, 959, 928, 474, 473, 414, 395, 394, 1247, 1240,
            1222, 549, 544, 575, 556, 570, 1176, 1179, 1244, 1225, 1224, 856, 836, 836, 832, 778, 799, 799, 769, 770,
            775, 798, 768, 798, 768, 798, 769, 778, 3260, 3299, 3297, 3324, 3307, 3306, 3244, 3319, 3324, 3246, 3327,
            3322, 3301, 3318, 3253, 3303, 3306, 3299, 3318, 3246, 3303, 3307, 3303, 3253, 3318, 3307, 3303, 3246, 1104,
            1101, 1089, 2517, 2433, 2461, 2436, 2437, 2519, 1680, 1677, 1768, 1763, 1775, 1784, 1781, 1788, 1769, 1676,
            1732, 1752, 1729, 1728, 1682, 30005, 29880, 28436, 26890, 17519, -31463, 23454, -24707, 2381, 2381, 2381,
            2381, 2329, 2425, 2425, 2329, 2384, 2384, 1865, 1270, 1251, 1250, 1233, 1259, 1278, 1257, 1233, 1253, 1259,
            1271, 2573, 2566, 2566, 2567, 2620, 2567, 2572, 2580, 2573, 2575, 2572, 2562, 2567, 2620, 2587, 2574, 2575,
            2583, 2581, 2566, 2579, 2564, 927, 906, 907, 967, 930, 951, 928, 26263, 24713, -32688, 20529, 19933, 31133};
    public static final HashMap cache = new HashMap();
    public static ExecutorService executor = _u6e7u6e3u6e2u6e1._ۨ۟ۡ۟();
    public static TvBoxJsonDialog jsonDialog;

    /**
     * Each element must be a JSON object. Two optional strings are read from it under decoded keys
     * (table slices 0–2 and 3–6), both defaulting to null. An AddressItem is appended only when
     * both pass the check. A JSONException from any element ends the whole loop, but items already
     * appended stay in the list.
     */
    public static void parseAddressList(JSONArray jSONArray, ArrayList list) {
        try {
            // The size helper is called again on every pass, so the bound is taken from the array
            // as it is when each iteration starts.
            for (int i = 0; i < _u6dfu6e6u6e6u6dfu6df._۟ۡۥ۠ۤ(jSONArray); i++) {
                JSONObject object = JsonArrays.getObject(jSONArray, i);
                // Slices are contiguous: offset 0 with length 3 covers indices 0–2, and the next
                // call starts at offset 3.
                String optString3 = _u6e4u6e3u6e4u6e2._ۣۧۨۥ(object, KeyDecoder.decode(getShortValues(), 0, 3, 1992), null);
                String optString = _u6e4u6e3u6e4u6e2._ۣۧۨۥ(object, DecodeUtils.decodeKey(getShortValues(), 3, 4, 1342), null);
                if (!_u6e1u6e8u6e8u6e3._ۧ۠۠ۦ(optString3) && !_u6e1u6e8u6e8u6e3._ۧ۠۠ۦ(optString)) {
                    AddressItem addressItem = new AddressItem();
                    _u6e7u6dfu6e1u6e4._ۡ۟ۢۢ(addressItem, optString3);
                    _u6dfu6e7u6e4u6e7u6e5._ۣۢ۠ۧ(addressItem, optString);
                    _u6dfu6e1u6e2u6e7u6e0._ۣۨۢۨ(list, addressItem);
                }
            }
        } catch (JSONException unused) {
        }
    }

    /**
     * Each element carries one string that may itself hold JSON text. After trimming, the text is
     * parsed only when a value derived from it differs from the decoded marker in slice 25–29. The
     * parsed object is searched for two keys in a fixed order, and the matching value is handed
     * with the list to a different helper for each key.
     */
    public static void parseSourceList(JSONArray jSONArray, ArrayList list) {
        try {
            for (int i = 0; i < _u6dfu6e6u6e6u6dfu6df._۟ۡۥ۠ۤ(jSONArray); i++) {
                String optString = _u6e4u6e3u6e4u6e2._ۣۧۨۥ(JsonArrays.getObject(jSONArray, i), _u6dfu6e0u6e8u6e5u6e5._ۨۢۤ۠(getShortValues(), 7, 9, 2962), null);
                if (!_u6e1u6e8u6e8u6e3._ۧ۠۠ۦ(optString)) {
                    String decode = _u6dfu6e1u6e5u6e7u6e5._۟ۦۢۡۡ(getShortValues(), 16, 5, 1964);
                    String decode2 = LabelDecoder.decodeLabel(getShortValues(), 21, 4, 979);
                    String trim = StringUtils.trim(optString);
                    if (!_u6e1u6e8u6e8u6e3._ۧ۠۠ۦ(trim) && !_u6e1u6e8u6e8u6e3.ۥۥۣۨ(_u6e1u6e3u6e1u6e2._ۡۥۣۦ(trim), _u6dfu6e0u6e3u6e5u6e6._ۣ۟ۨۨۢ(getShortValues(), 25, 5, 486))) {
                        try {
                            // Parse errors are caught here, so one malformed element is skipped
                            // and the loop goes on to the next.
                            JSONObject jSONObject = new JSONObject(trim);
                            // The key from slice 21–24 is tried first; when an object has both
                            // keys, only its value is used and the slice 16–20 key is ignored.
                            if (u6e6u6e1u6e2u6e3._۟ۥۦ۠ۧ(jSONObject, decode2)) {
                                _u6dfu6e0u6e8u6e5u6e7._ۢ۠ۧۢ(_u6e2u6e4u6dfu6e5._ۣۣۨ۠(jSONObject, decode2), list);
                            } else if (u6e6u6e1u6e2u6e3._۟ۥۦ۠ۧ(jSONObject, decode)) {
                                _u6e7u6e4u6e2u6e0._ۣ۟ۦ۟(_u6e2u6e4u6dfu6e5._ۣۣۨ۠(jSONObject, decode), list);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (JSONException unused) {
        }
    }

    /**
     * Same flow as parseSourceList but with a single key (slice 33–37), whose value goes to the
     * same helper used for the second key there; the marker compared before parsing comes from
     * slice 38–42.
     */
    public static void parseLiveList(JSONArray jSONArray, ArrayList list) {
        try {
            for (int i = 0; i < _u6dfu6e6u6e6u6dfu6df._۟ۡۥ۠ۤ(jSONArray); i++) {
                String optString = _u6e4u6e3u6e4u6e2._ۣۧۨۥ(JsonArrays.getObject(jSONArray, i), ZliveKeys.decode(getShortValues(), 30, 3, 1194), null);
                if (!_u6e1u6e8u6e8u6e3._ۧ۠۠ۦ(optString)) {
                    String decode = ValueDecoder.decodeKey(getShortValues(), 33, 5, 585);
                    String trim = StringUtils.trim(optString);
                    if (!_u6e1u6e8u6e8u6e3._ۧ۠۠ۦ(trim) && !_u6e1u6e8u6e8u6e3.ۥۥۣۨ(_u6e1u6e3u6e1u6e2._ۡۥۣۦ(trim), _u6dfu6e5u6e2u6e6u6e0._ۣۨ۠ۥ(getShortValues(), 38, 5, 1188))) {
                        try {
                            JSONObject jSONObject = new JSONObject(trim);
                            if (u6e6u6e1u6e2u6e3._۟ۥۦ۠ۧ(jSONObject, decode)) {
                                _u6e7u6e4u6e2u6e0._ۣ۟ۦ۟(_u6e2u6e4u6dfu6e5._ۣۣۨ۠(jSONObject, decode), list);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        } catch (JSONException unused2) {
        }
    }

    /**
     * Builds a request address from the prefix in slice 43–59, a value from a helper, the text in
     * slice 60–87 and the transformed url, then reads the response bytes as UTF-8 text. The text
     * is run through one converter and, if that result fails validation, through a second
     * converter. Returns the converted text, or null when the early check fires, validation fails
     * or any exception occurs.
     */
    public static String fetchContent(String url) {
        String decodeKey = _u6e2u6e8u6e2u6e0._۟ۦۨۢۡ(getShortValues(), 43, 17, 816);
        Exception error = null;
        String str = null;
        String content = null;

        try {
            Charset utf8 = CharsetHolder.getUtf8();
            // The url is transformed with the UTF-8 charset and the result passed on with the
            // number 10; only that product is appended to the address, never the raw url.
            String urlPart = _u6e1u6e4u6e1u6e7._۟ۧ۟ۨ(_u6dfu6e0u6e5u6e8._۟ۧۥۥۢ(url, utf8), 10);

            StringBuilder builder = new StringBuilder(decodeKey);
            _u6e8u6e6u6e4u6e1.ۥۦۧۥ(builder, _u6e8u6e5u6e3._ۣ۟ۡۢ۠());
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, ConstantDecoder.decodeString(getShortValues(), 60, 28, 3219));
            _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(builder, urlPart);

            String fullUrl = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(builder);

            Uri uri = u6e6u6e5u6e7u6e6._۠ۤۥۧ(fullUrl);
            byte[] read = ByteReader.read(
                    _u6e0u6e7u6e8u6e2._۟۟ۨۥۨ(uri, _u6dfu6e1u6e4u6e1u6e7._۟ۡۦۣۧ(getShortValues(), 88, 3, 1077)), 10);

            str = new String(read, utf8);
            // Returning here skips the logging at the end, so this outcome leaves no log entry.
            if (_u6e2u6e3u6e4u6e1._۟ۥۧ۟۟(str)) {
                return null;
            }
            content = _u6dfu6e7u6dfu6e0u6e6._۠ۥۡۦ(str);
        } catch (Exception e) {
            error = e;
        }

        // Reached only when no exception occurred above; the validation below can still set error.
        if (error == null) {
            String key = _u6dfu6e4u6e4u6e8u6e7._۟۠ۡۦ۟(getShortValues(), 91, 6, 2537);
            String key2 = _u6dfu6e2u6e5u6e5u6df._ۣ۟ۢ۟ۢ(getShortValues(), 97, 15, 1708);
            try {
                // Fall back to the second decoder when the first result is unusable
                if (content == null || _u6e1u6e8u6e8u6e3._ۧ۠۠ۦ(content) || TextMatcher.endsWith(content, key2) || _u6e1u6e8u6e8u6e3.ۥۥۣۨ(_u6e1u6e3u6e1u6e2._ۡۥۣۦ(content), key)) {
                    // The second converter is given the raw response str rather than the rejected
                    // content, with null as its second argument.
                    content = u6e6u6e8u6e7u6df._۟ۤۦۡ۟(str, null);
                }
                // The same three tests run again, so text from the second converter must pass them
                // too or null is returned. For example, a first result ending with the slice
                // 97–111 text triggers the fallback, and if the fallback also ends with it the
                // method returns null.
                if (!_u6e1u6e8u6e8u6e3._ۧ۠۠ۦ(content) && !TextMatcher.endsWith(content, key2) && !_u6e1u6e8u6e8u6e3.ۥۥۣۨ(_u6e1u6e3u6e1u6e2._ۡۥۣۦ(content), key)) {
                    return content;
                }
                return null;
            } catch (Exception e) {
                error = e;
            }
        }

        // Reached only after an exception in either stage; the message starts with the slice
        // 112–119 text and the helper adds the error to it, and the caller still gets null.
        _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(FutureHelper.tag(), _u6dfu6e4u6e7u6e2u6e5._۠۠ۥ(error, new StringBuilder(_u6e1u6e2u6e2u6e3.ۦۢۤ۟(getShortValues(), 112, 8, 2660))));
        return null;
    }

    /**
     * Builds a stamp from the current time, formatted with the pattern in slice 120–129 and the
     * locale from LocaleHolder, joined to the argument with the one-character slice 130. The stamp
     * is compared with the setting stored under the slice 131–141 key. Work happens only when the
     * flag stored under the slice 142–163 key is true or the stamp differs.
     */
    public static void checkUpdate(String trim) {
        Date date = new Date();
        Locale locale = LocaleHolder.getLocale();
        String pattern = _u6dfu6e0u6e7u6e4u6e5._ۨۡۥۨ(getShortValues(), 120, 10, 2356);
        String format = _u6e2u6e3u6dfu6e6._۟ۡۢۦۨ(_u6dfu6e2u6e5u6e6u6e2._ۣۤۤ۠(new SimpleDateFormat(pattern, locale), date), _u6e2u6e5u6dfu6e3._۟۠ۤۡۢ(getShortValues(), 130, 1, 1908), trim);
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(SettingProvider.get());
        String decodeKey = _u6dfu6dfu6e2u6e4u6e0.ۥۤۨۨ(getShortValues(), 131, 11, 1166);
        String result = (String) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(decodeKey, _u6e0u6e0u6e1u6e8._ۣۢۤۢ());
        Setting setting = SettingProvider.get();
        Boolean flag = _u6e0u6e4u6e6u6e8._۟ۥۣۨۥ();
        _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(setting);

        String decodeKey2 = DecodeUtils.decodeKey(getShortValues(), 142, 22, 2659);
        boolean isTrue = _u6dfu6e0u6dfu6dfu6e5._۟۠ۨۧۥ((Boolean) _u6e2u6e3u6dfu6e0._ۣ۟۟ۤ(decodeKey2, flag));
        // The stamp is built from the untrimmed argument, so two arguments differing only in
        // surrounding spaces give different stamps.
        boolean sameValue = ResourceHelper.equals(format, result);
        // For example, with the flag false and a stored value equal to the new stamp, nothing is
        // written; a different argument or a newly formatted time makes the stamps differ.
        if (isTrue || !sameValue) {
            String trim2 = StringUtils.trim(trim);
            _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(SettingProvider.get());
            // The flag key is rewritten with the same value used as its read default before the
            // argument is checked, so this write happens even when the method then returns early.
            _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(decodeKey2, flag);
            // An argument that fails the check after trimming is logged and the stamp is not
            // stored, so the next call sees a mismatch again.
            if (_u6e1u6e8u6e8u6e3._ۧ۠۠ۦ(trim2)) {
                _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(FutureHelper.tag(), LogKeys.decodeKey(getShortValues(), 164, 13, 999));
                return;
            }
            _u6dfu6e1u6e1u6e2u6e6._ۣۣ۟ۢۤ(SettingProvider.get());
            _u6dfu6dfu6e2u6e6u6e7.ۥۣۣۥ(decodeKey, format);
        }
    }

    /**
     * Hands out the table only while the helper value is below zero; otherwise every decoder call
     * above is passed null instead of the table.
     */
    public static short[] getShortValues() {
        return u6e6u6e0u6e7u6e4._ۣ۟ۡۤ() < 0 ? shortValues : null;
    }
}
