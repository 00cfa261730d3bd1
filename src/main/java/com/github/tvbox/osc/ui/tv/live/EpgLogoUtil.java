/*
 * Resolves logo data for a name from lookup maps and JSON entries. lookupLogo normalises the name
 * and searches a primary map, then a secondary one, returning the first hit. getLogoUrls reads the
 * JsonObject stored under the name and returns a two-element array. Its first element is a logo
 * string, either taken from the object or built from four parts, and its second is another value
 * read from the same object. keys() gates the key array used to decode its constant strings.
 */
package com.github.tvbox.osc.ui.tv.live;

import compare.StringEquality;

import logos.LogoMaps;

import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8;
import androidx.constraintlayout.core.parser._u6e0u6e4u6e5u6e5;
import androidx.core.internal.view._u6dfu6e2u6e6u6e5u6e7;
import androidx.core.view.contentcapture._u6e1u6e4u6dfu6e7;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5;
import androidx.interpolator.view.animation._u6e1u6e8u6e8u6e3;
import androidx.loader.content._u6dfu6dfu6e6u6e3u6e3;
import androidx.media3.extractor.amr.u6e5u6e1u6e7u6df;
import androidx.recyclerview.widget._u6dfu6e0u6e5u6e8;

import support.KeyDecoder;

import com.bumptech.glide._u6dfu6e6u6dfu6e6u6e8;
import com.bumptech.glide.load.data._u6dfu6e0u6e3u6e4u6e5;
import com.google.gson.JsonObject;
import com.google.zxing.multi.qrcode._u6e0u6e4u6dfu6e1;
import com.google.zxing.oned._u6dfu6dfu6e8u6e3u6e7;
import com.google.zxing.oned.rss.expanded.decoders._u6e0u6e0u6dfu6e0;
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1;
import com.lzy.okgo.request.base._u6e4u6e3u6e5;

import java.util.HashMap;

import org.conscrypt.ct.u6e5u6e0u6e2u6e4;
import org.greenrobot.eventbus._u6dfu6dfu6dfu6e0u6e8;
import org.simpleframework.xml.convert._u6dfu6e7u6e6u6dfu6df;

import codec.ShortDecoder;

public class EpgLogoUtil {

    public static JsonObject logoJson;
    private static final short[] shortKeys = {1207, 1204, 1212, 1204, 1862, 1816, 1798, 1807, 2964, 2372, 2392, 2392, 2396, 1560, 1549, 1562, 1556, 1561};
    public static final HashMap logoCache = new HashMap<>();

    /**
     * Both maps are tested with the same normalised key s, so the primary map wins when both
     * contain it. Any exception is passed to a handler and, like a miss in both maps, yields null.
     */
    public static String[] lookupLogo(String name) {
        String s = _u6e0u6e0u6dfu6e0._ۨۡۧ۟(name);
        try {
            HashMap primary = LogoMaps.getPrimaryMap();
            if (_u6e0u6e4u6dfu6e1._۠ۢ۠۟(primary, s)) {
                return u6e5u6e1u6e7u6df._ۣۤۥۡ(s, primary);
            }
            HashMap secondary = _u6e4u6e3u6e5._۟ۥۤۡۦ();
            if (_u6e0u6e4u6dfu6e1._۠ۢ۠۟(secondary, s)) {
                return u6e5u6e1u6e7u6df._ۣۤۥۡ(s, secondary);
            }
        } catch (Exception e) {
            _u6e1u6e4u6dfu6e7._۟۠ۧۡۡ(e);
        }
        return null;
    }

    /**
     * The method returns null when the map has no entry for the name. It returns {fallback,
     * fallback} when reading the entry throws, for example ClassCastException when the stored
     * value is not a JsonObject. The raw name is used here, not the normalised form that
     * lookupLogo builds.
     */
    public static String[] getLogoUrls(String name, HashMap hashMap) {
        String s = _u6dfu6e2u6e6u6e5u6e7._ۧۦۨ۠(keys(), 0, 4, 1243);
        String fallback = _u6e0u6e0u6e1u6e8._ۣۢۤۢ();
        JsonObject jsonObject;
        String logo;
        boolean equals;
        try {
            jsonObject = (JsonObject) _u6dfu6e0u6e5u6e8._۟ۦ۠ۡۦ(hashMap, name);
            if (jsonObject == null) {
                return null;
            }
            // The key must be present and its value must fail the check before the value is used;
            // otherwise logo becomes fallback.
            if (u6e5u6e0u6e2u6e4._ۡۢۨۨ(jsonObject, s)
                    && !_u6dfu6e0u6e3u6e4u6e5.ۥۣ۟(_u6dfu6e7u6e6u6dfu6df._ۨۦۥ(jsonObject, s))) {
                logo = _u6dfu6dfu6e6u6e3u6e3._۟ۧ۟۠ۡ(_u6dfu6e7u6e6u6dfu6df._ۨۦۥ(jsonObject, s));
            } else {
                logo = fallback;
            }
            // This records whether the logo ended up as the fallback, which decides below whether
            // the name or the logo value goes into the built string.
            equals = StringEquality.isEqual(fallback, logo);
        } catch (Exception e) {
            return new String[]{fallback, fallback};
        }

        String p = _u6e0u6e4u6e5u6e5._۟ۧۥۣۢ(keys(), 4, 4, 1896);
        String l = ShortDecoder.decode(keys(), 8, 1, 3003);

        try {
            // When the fallback was used, the name is placed between the same two leading parts
            // and one trailing part. Otherwise the stored logo is wrapped the same way, unless it
            // passes the check against the decoded string, in which case it is returned unchanged.
            if (equals) {
                StringBuilder sb = new StringBuilder();
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, _u6dfu6e6u6dfu6e6u6e8._۟ۦۢۥۧ());
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, l);
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, name);
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, p);
                logo = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(sb);
            } else if (!_u6e1u6e8u6e8u6e3.ۥۥۣۨ(logo, KeyDecoder.decode(keys(), 9, 4, 2348))) {
                StringBuilder sb = new StringBuilder();
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, _u6dfu6e6u6dfu6e6u6e8._۟ۦۢۥۧ());
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, l);
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, logo);
                _u6dfu6e7u6e7u6e3u6e1._۟۟ۢ۠(sb, p);
                logo = _u6dfu6e7u6e0u6e6u6e5._ۣۣ۟ۡۤ(sb);
            }
            // The second element is read from the same object under another decoded key. If that
            // read throws, the fallback pair is returned instead of a partial result.
            return new String[]{logo,
                    _u6dfu6dfu6e6u6e3u6e3._۟ۧ۟۠ۡ(_u6dfu6e7u6e6u6dfu6df._ۨۦۥ(jsonObject,
                    _u6dfu6dfu6e8u6e3u6e7._ۣ۟ۦۦ۟(keys(), 13, 5, 1661)))};
        } catch (Exception e) {
            return new String[]{fallback, fallback};
        }
    }

    public static short[] keys() {
        // Unlike the gate in BackGroundDrawableUtil, this one returns the keys only when the check
        // is above zero.
        return _u6dfu6dfu6dfu6e0u6e8._ۢۨۢۧ() > 0 ? shortKeys : null;
    }

}
