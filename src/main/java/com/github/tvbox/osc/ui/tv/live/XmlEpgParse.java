/*
 * Reads an XML programme guide from a stream with an XmlPullParser, stores each channel element as
 * an XmlTv in channelMap, and groups consecutive programme elements into lists keyed by channel, a
 * separator and a formatted day. parse walks the events once and then passes the grouped map to
 * buildJson. buildJson joins each key back to its channel, builds JSON objects from the grouped
 * programmes and stores them through Jsons.put. The parser fields carry state between programme
 * elements and between calls. Each tag name, attribute name and other text constant comes from a
 * codec call over a slice of encodedShorts.
 */
package com.github.tvbox.osc.ui.tv.live;

import androidx.concurrent.futures.u6e5u6e2u6e6;
import androidx.constraintlayout.core.motion.parse._u6dfu6e4u6e6u6e5u6e6;
import androidx.constraintlayout.core.motion.parse.u6e5u6e8u6e0;
import androidx.constraintlayout.core.parser._u6e0u6e4u6e5u6e5;
import androidx.core.animation._u6dfu6e5u6e6u6e1u6e6;
import androidx.core.content.u6e5u6e1u6e6u6e3;
import androidx.core.text.util._u6dfu6e0u6e1;
import androidx.exifinterface.u6e6u6e0u6e3u6e4;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database._u6dfu6e3u6e7u6dfu6df;
import androidx.media3.datasource.cache._u6dfu6dfu6e6u6dfu6e6;
import androidx.media3.datasource.rtmp._u6e0u6e0u6e2u6e0;
import androidx.media3.exoplayer.upstream.experimental.u6e5u6e7u6e5u6e6;
import androidx.media3.extractor.flv.u6e6u6e5u6e5u6e5;
import androidx.media3.extractor.metadata.flac._u6e3u6e7u6e7u6e6;
import androidx.profileinstaller._u6dfu6e4u6e7u6e2u6e5;
import androidx.recyclerview.widget._u6dfu6e0u6e5u6e8;
import androidx.recyclerview.widget._u6e2u6e3u6e8u6e4;
import androidx.vectordrawable.graphics.drawable._u6dfu6e5u6e0u6dfu6e1;

import assign.ChannelsSetter;

import com.east.android.zlive.EpgFields;
import com.github.tvbox.osc.bean.XmlTv;
import com.google.androidx.media3.exoplayer.extractor.ts._u6dfu6e3u6e4u6e7u6e2;
import com.google.gson.internal._u6dfu6dfu6e4u6e6u6df;
import com.google.gson.reflect.u6e6u6e1u6dfu6e6;
import com.google.zxing.common.detector._u6e2u6e8u6e8u6e4;
import com.google.zxing.oned.rss.expanded.decoders._u6e0u6e0u6dfu6e0;
import com.google.zxing.pdf417._u6e7u6e6u6dfu6e6;
import com.google.zxing.pdf417.decoder.ec._u6e3u6e0u6e3u6e3;
import com.google.zxing.qrcode.encoder._u6dfu6dfu6e4u6e6u6e0;
import com.kingja.loadsir.callback.u6e5u6e5u6e7u6df;
import com.obsez.android.lib.filechooser._u6dfu6dfu6e4u6e2u6e6;
import com.obsez.android.lib.filechooser.tool.u6e6u6e7u6e5u6e4;
import com.sun.jna.win32._u6dfu6e0u6dfu6e1u6e0;
import com.tencent.smtt.export.external.extension.interfaces._u6dfu6e0u6e8u6e8;
import com.tencent.smtt.utils.ahelper._u6e0u6dfu6e3u6e3;

import counting.Counter;

import fields.Formats;

import glyphs.GlyphCodec;

import lexicon.LexiconCodec;

import logging.LogTags;

import lookup.Tvs;

import okhttp3.internal.cache._u6dfu6e6u6e4u6e5;
import okhttp3.internal.cache2._u6dfu6e6u6e4u6e4u6e4;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.strategy._u6e8u6e6u6e8;
import org.simpleframework.xml.stream._u6e3u6e8u6e3u6e5;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import storage.Jsons;

import strings.Splitter;
import strings.StringCodec;

import symbols.SymbolCodec;

import textcodec.TextCodec;

import tokens.TokenCodec;

import words.WordCodec;

import xyz.doikki.videoplayer.exo._u6e0u6e3u6e2u6e4;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@UnstableApi
public class XmlEpgParse {

    /**
     * Channel being built inside a channel element; each channel element replaces it with a new
     * XmlTv, so after parse it holds the last channel read.
     */
    public XmlTv xmlTv = null;
    /**
     * Programme being filled for the current programme element; the same object is added to the
     * current group's list.
     */
    public XmlTv.XmlprogrammeEpgData currentProgram = null;
    public String channelName = null;
    /**
     * programmeChannel and dateText hold the channel attribute and formatted day of the latest
     * programme. parse reads them as the previous group's key before overwriting them, and because
     * they are fields, a second parse on the same instance first compares against the last run's
     * values.
     */
    public String programmeChannel = null;
    public String dateText = null;
    /**
     * Maps each channel's name attribute to its XmlTv. It is never cleared, so channels from
     * earlier parse calls remain and a repeated name replaces the earlier entry.
     */
    public final HashMap channelMap = new HashMap<>();

    /**
     * Any XmlPullParserException, IOException or ParseException ends the walk at once and is only
     * logged. buildJson is then not called, and the groups collected so far are dropped, while
     * channels already put into channelMap stay.
     */
    public final void parse(InputStream inputStream) {
        try {
            // The three formats share one locale: xmlTimeFormat parses the start and stop
            // attributes, myEpgSdf turns the start into the day text used in group keys, and
            // xmltvSdf formats the times stored on each programme.
            SimpleDateFormat xmltvSdf = new SimpleDateFormat(TextCodec.decode(getEncodedData(), 0, 5, 3207), _u6dfu6e3u6e4u6e7u6e2._۟ۦۡۧ());
            SimpleDateFormat myEpgSdf = new SimpleDateFormat(_u6e7u6e6u6dfu6e6._ۡۨۤۡ(getEncodedData(), 5, 10, 1763), _u6dfu6e3u6e4u6e7u6e2._۟ۦۡۧ());
            SimpleDateFormat xmlTimeFormat = new SimpleDateFormat(SymbolCodec.decode(getEncodedData(), 15, 16, 784), _u6dfu6e3u6e4u6e7u6e2._۟ۦۡۧ());
            XmlPullParser parser = u6e5u6e8u6e0._ۧۦۡۧ();
            // Parser features must be set before setInput; this one is switched off.
            parser.setFeature(u6e6u6e7u6e5u6e4._۟ۦۦۦۡ(getEncodedData(), 31, 58, 2732), false);
            parser.setInput(inputStream, _u6e3u6e7u6e7u6e6._۟ۦ۠ۥۦ(getEncodedData(), 89, 5, 576));
            List<XmlTv.XmlprogrammeEpgData> programs = new ArrayList<>();
            HashMap<String, List<XmlTv.XmlprogrammeEpgData>> data = new HashMap<>();
            // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG. Only
            // start tags are acted on, and every other event falls through to next().
            int eventType = parser.getEventType();
            // Separator that joins channel and day into each key of data.
            final String textTag = GlyphCodec.decode(getEncodedData(), 94, 1, 730);
            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        String name = parser.getName();
                        String channelTag = _u6e3u6e8u6e3u6e5._۟۠ۢۡۦ(getEncodedData(), 95, 7, 1721);
                        // Dispatch on the element name's hash, then confirm with equals
                        switch (name.hashCode()) {
                            case 738950403:
                                if (name.equals(channelTag)) {
                                    // The name attribute read here becomes this channel's key in
                                    // channelMap.
                                    channelName = parser.getAttributeValue(null, _u6e0u6e4u6e5u6e5._۟ۧۥۣۢ(getEncodedData(), 120, 2, 1848));
                                    xmlTv = new XmlTv();
                                    _u6dfu6e5u6e6u6e1u6e6._ۣ۟۟ۤ۠(xmlTv, this.channelName);
                                    ArrayList arrayList = new ArrayList();
                                    // Reads the channel's children until next() returns an end
                                    // tag. nextText leaves the parser on each matched child's own
                                    // end tag, so those do not stop the loop, but the end tag of
                                    // any unmatched child does.
                                    while (parser.next() != 3) {
                                        if (parser.getEventType() == 2 && _u6e0u6e0u6e2u6e0._۟ۧ۟ۥۨ(getEncodedData(), 122, 12, 558).equals(parser.getName())) {
                                            arrayList.add(parser.nextText());
                                        }
                                    }
                                    // The collected texts, possibly none, are attached to the
                                    // channel before it is stored.
                                    ChannelsSetter.set(this.xmlTv, arrayList);
                                    this.channelMap.put(this.channelName, this.xmlTv);
                                    break;
                                }
                                break;
                            case -968778980:
                                if (name.equals(u6e5u6e5u6e7u6df._۠ۤ۟ۥ(getEncodedData(), 102, 9, 1143))) {
                                    // The key of the group in progress is captured before this
                                    // element's attributes overwrite the fields.
                                    String previousDate = this.dateText;
                                    String previousChannel = this.programmeChannel;
                                    this.currentProgram = new XmlTv().new XmlprogrammeEpgData();
                                    programmeChannel = parser.getAttributeValue(null, channelTag);
                                    String startTime = parser.getAttributeValue(null, TokenCodec.decode(getEncodedData(), 111, 5, 1918));
                                    String endTime = parser.getAttributeValue(null, u6e6u6e0u6e3u6e4._۟ۤ۟ۢۦ(getEncodedData(), 116, 4, 1787));
                                    Date startDate = xmlTimeFormat.parse(startTime);
                                    // A missing stop attribute leaves endDate null, so the
                                    // programme gets no end time; an unparseable start or stop
                                    // throws ParseException and ends parse.
                                    Date endDate = endTime != null ? xmlTimeFormat.parse(endTime) : null;
                                    if (startDate != null) {
                                        this.dateText = myEpgSdf.format(startDate);
                                    }
                                    // Flush the collected programmes when the channel or the day changes
                                    if (previousDate != null && previousChannel != null) {
                                        if (!previousChannel.equals(this.programmeChannel) || !previousDate.equals(this.dateText)) {
                                            StringBuilder sb = new StringBuilder();
                                            sb.append(previousChannel);
                                            sb.append(textTag);
                                            sb.append(previousDate);
                                            data.put(sb.toString(), programs);
                                            programs = new ArrayList<>();
                                        }
                                    } else {
                                        // Taken when either previous value is null, as for the
                                        // first programme on a fresh instance; this programme then
                                        // joins the new list.
                                        programs = new ArrayList<>();
                                    }
                                    if (startDate != null) {
                                        _u6dfu6e0u6e8u6e8._ۣ۟ۦۢ۟(this.currentProgram, xmltvSdf.format(startDate));
                                    }
                                    if (endDate != null) {
                                        _u6dfu6e0u6dfu6e1u6e0._۟ۡۨ۟ۦ(this.currentProgram, xmltvSdf.format(endDate));
                                    }
                                    // The programme's first child element must hold only text.
                                    // nextTag throws if the next non-whitespace event is not a
                                    // tag, and nextText throws on nested elements; either ends
                                    // parse.
                                    parser.nextTag();
                                    _u6dfu6e0u6e1._ۣۦ(this.currentProgram, parser.nextText());
                                    programs.add(this.currentProgram);
                                    break;
                                }
                                break;
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Store the last group before building the output
            StringBuilder sb = new StringBuilder();
            sb.append(this.programmeChannel);
            sb.append(textTag);
            sb.append(this.dateText);
            data.put(sb.toString(), programs);
            buildJson(data);
        } catch (XmlPullParserException | IOException | ParseException e) {
            String msg = _u6dfu6e4u6e7u6e2u6e5._۠۠ۥ(e, new StringBuilder(LexiconCodec.decode(getEncodedData(), 134, 13, 1189)));
            _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(LogTags.tag(), msg);
        }
    }

    /**
     * For each group key, splits off the channel and day and finds the channel through map. For
     * every string in that channel's Tvs.programmes list, it writes one JSON object holding that
     * string, the day and the group's programmes. Only the first two parts of a key are used.
     */
    public final void buildJson(HashMap data) {
        final String textTag = _u6e2u6e3u6e8u6e4._۟ۥۣۧۨ(getEncodedData(), 147, 1, 503);
        final String textTag2 = u6e6u6e5u6e5u6e5.ۦۦۦ۠(getEncodedData(), 148, 1, 2385);
        try {
            // Re-keys the channels by a value computed from each XmlTv instead of the name
            // attribute used in channelMap. If two channels give the same value, the one visited
            // later wins.
            HashMap map = new HashMap();
            Iterator iterator = this.channelMap.values().iterator();
            while (iterator.hasNext()) {
                XmlTv xmlTv = (XmlTv) iterator.next();
                map.put(_u6e2u6e8u6e8u6e4._۟ۦۧۨ(xmlTv), xmlTv);
            }
            Iterator iterator2 = data.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator2.next();
                String[] split = Splitter.split((String) entry.getKey(), textTag2);
                // Keys without the separator, and groups whose channel is not in map, are skipped
                // silently.
                if (split.length < 2) {
                    continue;
                } else {
                    String channel = split[0];
                    String date = split[1];
                    ArrayList<XmlTv.XmlprogrammeEpgData> programs = (ArrayList<XmlTv.XmlprogrammeEpgData>) entry.getValue();
                    XmlTv xmlTv = (XmlTv) map.get(channel);
                    if (xmlTv == null) {
                        continue;
                    } else {
                        // One object is built per string in the list, each with the same programme
                        // array, so a list of three strings writes three objects for each day.
                        Iterator iterator3 = Tvs.programmes(xmlTv).iterator();
                        while (iterator3.hasNext()) {
                            String decodedTitle = _u6e0u6e0u6dfu6e0._ۨۡۧ۟((String) iterator3.next());
                            JSONObject jSONEPGObj = new JSONObject();
                            try {
                                jSONEPGObj.put(_u6e0u6dfu6e3u6e3._۟ۡۡۤۤ(getEncodedData(), 149, 12, 2102), decodedTitle);
                                jSONEPGObj.put(StringCodec.decode(getEncodedData(), 161, 4, 2635), date);
                                JSONArray epgArray = new JSONArray();
                                // A group with a null list still gets an object with an empty
                                // array.
                                if (programs != null) {
                                    Iterator iterator4 = programs.iterator();
                                    while (iterator4.hasNext()) {
                                        XmlTv.XmlprogrammeEpgData program = (XmlTv.XmlprogrammeEpgData) iterator4.next();
                                        JSONObject array = new JSONObject();
                                        try {
                                            // A JSONException on one programme drops only that
                                            // programme's entry; the rest of the array is still
                                            // built.
                                            array.put(_u6dfu6dfu6e4u6e6u6e0._ۣۤ۟ۢ(getEncodedData(), 165, 5, 3211), Formats.start(program));
                                            array.put(_u6e8u6e6u6e8._ۨۤ۟۟(getEncodedData(), 170, 3, 2649), u6e5u6e1u6e6u6e3._ۡۡۢۥ(program));
                                            array.put(_u6dfu6e4u6e6u6e5u6e6._ۣۧۡۤ(getEncodedData(), 173, 5, 2820), EpgFields.title(program));
                                            epgArray.put(array);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                jSONEPGObj.put(WordCodec.decode(getEncodedData(), 178, 8, 2113), epgArray);

                                // jsonKey is a helper's value, the separator and the day, so
                                // objects for different titles on the same day share this key and
                                // differ in epgJson.
                                StringBuilder sb = new StringBuilder();
                                sb.append(_u6dfu6e5u6e0u6dfu6e1._ۣ۟ۤۤ۟());
                                sb.append(textTag);
                                sb.append(date);
                                String jsonKey = sb.toString();

                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(decodedTitle);
                                sb2.append(_u6dfu6e3u6e7u6dfu6df._۟ۦۣۤۧ(getEncodedData(), 186, 5, 1143));
                                String epgJson = sb2.toString();

                                // Stores the serialized object under jsonKey, with epgJson as the
                                // third argument.
                                Jsons.put(_u6dfu6e6u6e4u6e4u6e4._ۣۥۣۤ(jSONEPGObj), jsonKey, epgJson);

                                // map2 maps the title, separator and day to jsonKey, separator and
                                // epgJson joined.
                                HashMap map2 = _u6dfu6dfu6e4u6e6u6df._ۣ۟۠ۤۦ();
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(decodedTitle);
                                sb3.append(textTag2);
                                sb3.append(date);
                                String mapKey = sb3.toString();

                                StringBuilder sb4 = new StringBuilder();
                                sb4.append(jsonKey);
                                sb4.append(textTag);
                                sb4.append(epgJson);
                                map2.put(mapKey, sb4.toString());
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
            // After all groups, a message built around data is passed to a helper with 0, and one
            // more helper call runs; an exception anywhere in the method is only logged.
            StringBuilder sb5 = new StringBuilder();
            sb5.append(_u6dfu6dfu6e4u6e2u6e6._۟ۦۣ۠ۥ(getEncodedData(), 191, 17, 3056));
            sb5.append(_u6dfu6dfu6e6u6dfu6e6._۟۠ۧ۟۠(data));
            sb5.append(_u6dfu6e0u6e5u6e8._۟ۥۡۢۤ(getEncodedData(), 208, 8, 2041));
            _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(0, sb5.toString());
            _u6e0u6e3u6e2u6e4._۠۟۟۟(u6e6u6e1u6dfu6e6._ۡ۟ۡۢ());
        } catch (Exception e3) {
            String msg = _u6dfu6e4u6e7u6e2u6e5._۠۠ۥ(e3, new StringBuilder(u6e5u6e2u6e6._ۨۢۤۨ(getEncodedData(), 216, 13, 2222)));
            _u6dfu6e6u6e4u6e5._۟ۦۤۨۥ(LogTags.tag(), msg);
        }
    }

    /**
     * Returns -1 for index 0 and twice the index otherwise, so index 3 gives 6; an index outside 0
     * to 11 throws ArrayIndexOutOfBoundsException.
     */
    public static int lookupOffset() {
        int[] offsets = {-1, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22};
        return offsets[_u6e3u6e0u6e3u6e3._۟ۦ۠۠ۡ(Counter.count())];
    }

    /**
     * Returns the shared array itself while the helper's result is non-negative, and null
     * otherwise. Every codec call in this class takes this result as its first argument.
     */
    public static short[] getEncodedData() {
        return u6e5u6e7u6e5u6e6._۟ۥۣۡۥ() >= 0 ? encodedShorts : null;
    }

    /**
     * Each codec call names a slice by start and length plus a key, and the slices run back to
     * back: 0–4, 5–14, 15–30, 31–88 and so on up to 216–228 in buildJson.
     */
    private static final short[] encodedShorts = {3279, 3279, 3261, 3306, 3306, 1690, 1690, 1690, 1690, 1742, 1710, 1710, 1742, 1671, 1671, 873, 873, 873, 873, 861, 861, 884, 884, 856, 856, 893, 893, 867, 867, 816, 842, 2756, 2776, 2776, 2780, 2710, 2691, 2691, 2772, 2753, 2752, 2780, 2777, 2752, 2752, 2690, 2755, 2782, 2763, 2691, 2778, 2717, 2691, 2760, 2755, 2767, 2691, 2762, 2761, 2765, 2776, 2777, 2782, 2761, 2783, 2690, 2756, 2776, 2753, 2752, 2703, 2780, 2782, 2755, 2767, 2761, 2783, 2783, 2689, 2754, 2765, 2753, 2761, 2783, 2780, 2765, 2767, 2761, 2783, 533, 532, 518, 621, 632, 645, 1754, 1745, 1752, 1751, 1751, 1756, 1749, 1031, 1029, 1048, 1040, 1029, 1046, 1050, 1050, 1042, 1805, 1802, 1823, 1804, 1802, 1672, 1679, 1684, 1675, 1873, 1884, 586, 583, 605, 606, 578, 591, 599, 515, 576, 591, 579, 587, 1277, 1224, 1225, 1265, 1235, 1157, 1248, 1269, 1250, -29370, 25397, 21855, -28228, 472, 2318, 2133, 2142, 2135, 2136, 2136, 2131, 2138, 2153, 2136, 2135, 2139, 2131, 2607, 2602, 2623, 2606, 3320, 3327, 3306, 3321, 3327, 2620, 2615, 2621, 2928, 2925, 2928, 2920, 2913, 2084, 2097, 2086, 2078, 2085, 2080, 2101, 2080, 1113, 1053, 1028, 1048, 1049, 2984, 2973, 2972, 2980, 2950, 3024, 2997, 2976, 2999, -32237, 27744, 20604, 27104, -2820, 22018, 27908, 28224, 18899, -24728, -26710, 25225, 25751, -31222, 24789, 20681, 2294, 2243, 2242, 2298, 2264, 2190, 2283, 2302, 2281, 18291, 21494, 22868, -25161};
}
