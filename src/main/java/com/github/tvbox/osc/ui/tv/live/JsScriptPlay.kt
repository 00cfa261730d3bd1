/*
 * Turns an input url into a playable result and copies config fields onto a screen object.
 * resolvePlayUrl rebuilds resolvedUrl only while a value read from this instance is null. It then
 * fetches a script for that same value, through an address cache when a setting allows, composes
 * it with the url and returns that combined with PlayValues.current(). parseJsonConfig copies an
 * extension object and a rules string from a config object. The companion holds the string table
 * that every lookup here reads, static script fields, and rebuildUrl, which flattens a play id's
 * parameters into a joined query appended to a base URL.
 */
package com.github.tvbox.osc.ui.tv.live

import android.net.Uri
import androidx.annotation.experimental._u6e3u6e1u6e1u6e8
import androidx.constraintlayout.core.motion.parse.u6e5u6e8u6e0
import androidx.constraintlayout.core.motion.utils._u6e0u6e0u6e1u6e8
import androidx.constraintlayout.core.motion.utils._u6e2u6dfu6e3u6e3
import androidx.constraintlayout.core.widgets.analyzer._u6e2u6e8u6e6u6e7
import androidx.core.hardware.fingerprint._u6dfu6e5u6e4u6e0u6e4
import androidx.core.view.inputmethod._u6dfu6e4u6e6u6e5u6e8
import androidx.emoji2.text.flatbuffer._u6dfu6e1u6e2u6e7u6e0
import androidx.emoji2.viewsintegration._u6dfu6e7u6e0u6e6u6e5
import androidx.fragment.app.strictmode._u6dfu6e1u6e1u6e0u6e4
import androidx.leanback.graphics._u6dfu6e6u6dfu6e5u6e1
import androidx.lifecycle.livedata.core._u6dfu6e6u6e3u6dfu6e3
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.metadata._u6e1u6e0u6e3
import androidx.media3.exoplayer.offline._u6dfu6e1u6e0u6e4u6e3
import androidx.media3.exoplayer.trackselection._u6e4u6e1u6e6u6e1
import androidx.media3.extractor.jpeg.u6e6u6e1u6e2u6e3
import androidx.media3.extractor.ogg._u6dfu6e0u6e5u6e1u6e0
import androidx.media3.extractor.text.ttml._u6e0u6e7u6dfu6e5
import androidx.profileinstaller._u6dfu6e4u6e7u6e2u6e5
import androidx.profileinstaller.u6e6u6e8u6e6u6e5
import androidx.recyclerview.widget._u6dfu6e0u6e5u6e8
import androidx.sqlite.db._u6dfu6e6u6e5u6e1u6df
import androidx.viewbinding._u6dfu6e1u6e2u6e8u6e8
import appsettings.SettingsSource
import applog.LogTags
import com.bumptech.glide.load.data.u6e6u6e7u6e1u6e5
import com.github.tvbox.osc.player.controller.ScriptComposer
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.google.androidx.media3.exoplayer.extractor.ts._u6e2u6e3u6dfu6e0
import com.google.gson._u6dfu6e2u6e0u6e4u6e2
import com.google.zxing._u6dfu6e5u6e7u6e1u6e5
import com.google.zxing.common._u6e4u6e3u6e0
import com.google.zxing.multi._u6dfu6e7u6dfu6e0u6e6
import com.google.zxing.multi.qrcode._u6e0u6e4u6dfu6e1
import com.google.zxing.multi.qrcode._u6e0u6e7u6e8u6e2
import com.google.zxing.pdf417._u6e8u6e8u6e7u6e4
import com.google.zxing.pdf417.decoder.ec._u6dfu6e7u6e7u6e3u6e1
import com.google.zxing.qrcode.encoder._u6dfu6dfu6e4u6e6u6e0
import com.kingja.loadsir.u6e6u6e5u6e7u6e6
import com.sun.jna.ptr._u6e0u6dfu6e5u6df
import iterate.IterationHelper
import jsonaccess.JsonValues
import kotlin.jvm.internal._u6e1u6dfu6e7u6e8
import kotlin.sequences._u6dfu6e0u6dfu6dfu6e5
import okhttp3.internal.cache._u6dfu6e6u6e4u6e5
import org.json.JSONException
import org.json.JSONObject
import org.simpleframework.xml.convert.u6e5u6e8u6e4u6e3
import org.simpleframework.xml.stream._u6e4u6e3u6e3u6df
import playparams.PlayValues
import stringcodec.ShortStringCodec
import textcodec.ShortTextCodec
import textmatch.TextMatcher
import textops.TextSlicer

@UnstableApi
class JsScriptPlay(val activity: LivePlayActivity) {

    /**
     * Written only inside resolvePlayUrl's null-guarded block, holding the last URL built there.
     * It stays null until that block runs and is not reset when a later call fails.
     */
    var resolvedUrl: String? = null

    /**
     * Returns null when any step throws, after logging under LogTags.tag(). Otherwise it returns a
     * helper's combination of the composed script output with PlayValues.current(). Both branches
     * that build resolvedUrl end with the same separator, PlayValues.current() and tail, and
     * differ only in what comes first.
     */
    fun resolvePlayUrl(url: String): String? {
        // Every lookup in this file passes the shared table and two numbers. Across the file these
        // pairs chain end to end (0 and 9, 9 and 1, 10 and 5, and on to 74 and 4), reaching
        // exactly the 78 entries of ENCODED.
        val scriptName = `_u6e4u6e1u6e6u6e1`.`_ۡ۟ۨۡ`(encodedStrings(), 26, 7, 2093)
        val version = `_u6dfu6e6u6e5u6e1u6df`.`_ۣۤۧۤ`(encodedStrings(), 33, 8, 2285)

        try {
            // The value read here is also, below, the cache key and the argument of the script
            // fetch. resolvedUrl is rebuilt only while it is null.
            if (`_u6dfu6e6u6dfu6e5u6e1`.`ۥۤۤۧ`(this) == null) {
                val isMatch = TextMatcher.matches(
                    url,
                    `u6e6u6e5u6e7u6e6`.`_۟ۥۧ`(encodedStrings(), 41, 8, 1278)
                )
                val tail = `u6e5u6e8u6e4u6e3`.`_ۣ۟۠ۡ`(encodedStrings(), 49, 3, 836)
                val separator = `_u6dfu6e2u6e0u6e4u6e2`.`_۟ۧۥۥۧ`(encodedStrings(), 52, 1, 1629)
                // Both tests must pass: url must match the looked-up pattern and also scriptName.
                // Otherwise the version-prefixed form below is built instead.
                if (isMatch && TextMatcher.matches(url, scriptName)) {
                    val builder = StringBuilder()
                    // A markerIndex of -1 appends null in place of a prefix. Any other index
                    // appends the slice of url from 0 to markerIndex.
                    val markerIndex = `_u6dfu6e1u6e2u6e8u6e8`.`_۟ۤۢۤۧ`(url, scriptName)
                    `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(
                        builder,
                        if (markerIndex != -1) TextSlicer.slice(url, 0, markerIndex) else null
                    )
                    `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(builder, separator)
                    `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(builder, PlayValues.current())
                    // Called only for its effect; its return value is not used before tail is
                    // appended.
                    `_u6dfu6e1u6e0u6e4u6e3`.`_ۢۥۡۨ`()
                    `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(builder, tail)
                    resolvedUrl = `_u6dfu6e7u6e0u6e6u6e5`.`_ۣۣ۟ۡۤ`(builder)
                } else {
                    // Fallback form: version, then a helper's value, then the same separator,
                    // current play value and tail used above.
                    val builder = StringBuilder(version)
                    `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(builder, `_u6e2u6dfu6e3u6e3`.`_۟ۧۥۨۦ`())
                    `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(builder, separator)
                    `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(builder, PlayValues.current())
                    `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(builder, tail)
                    resolvedUrl = `_u6dfu6e7u6e0u6e6u6e5`.`_ۣۣ۟ۡۤ`(builder)
                }
            }

            // The settings value feeds a lookup under a table-derived key, and the result is cast
            // to Boolean?. When the helper over it returns false, the script is fetched directly
            // on every call; when it returns true, the cache below is consulted.
            val enabled = `_u6dfu6e1u6e1u6e0u6e4`.`_ۤۥۥۨ`(`u6e5u6e8u6e0`.`_۟۠۟۠ۤ`(SettingsSource.get()))
            val script: String?
            if (!`_u6dfu6e0u6dfu6dfu6e5`.`_۟۠ۨۧۥ`(
                    `_u6e2u6e3u6dfu6e0`.`_ۣ۟۟ۤ`(
                        `_u6dfu6e0u6e5u6e1u6e0`.`_۟ۤۧۨۥ`(encodedStrings(), 53, 4, 1971),
                        enabled
                    ) as Boolean?
                )
            ) {
                script = `_u6dfu6dfu6e4u6e6u6e0`.`_ۣۡۡ۠`(`_u6dfu6e6u6dfu6e5u6e1`.`ۥۤۤۧ`(this))
            } else {
                // 按地址缓存已获取的脚本
                val cache = `_u6e0u6e4u6dfu6e1`.`_۟ۦ۟ۢۨ`()
                // A hit reuses the stored script without fetching. A miss fetches once and stores
                // the result under the same key, so later calls with that key skip the fetch.
                if (`_u6e0u6e4u6dfu6e1`.`_۠ۢ۠۟`(cache, `_u6dfu6e6u6dfu6e5u6e1`.`ۥۤۤۧ`(this))) {
                    script = `_u6dfu6e0u6e5u6e8`.`_۟ۦ۠ۡۦ`(cache, `_u6dfu6e6u6dfu6e5u6e1`.`ۥۤۤۧ`(this)) as String?
                } else {
                    script = `_u6dfu6dfu6e4u6e6u6e0`.`_ۣۡۡ۠`(`_u6dfu6e6u6dfu6e5u6e1`.`ۥۤۤۧ`(this))
                    `u6e6u6e7u6e1u6e5`.`_ۣۨۢ`(cache, `_u6dfu6e6u6dfu6e5u6e1`.`ۥۤۤۧ`(this), script)
                }
            }
            // Script and the original url go into the composer; the composed value, not
            // resolvedUrl, is what gets combined and returned.
            val composed = ScriptComposer.compose(script, url)
            return `_u6dfu6e1u6e0u6e4u6e3`.`_ۨ۠ۦۣ`(
                `_u6dfu6e4u6e6u6e5u6e8`.`_ۣۤۦۡ`(),
                composed,
                PlayValues.current()
            )
        } catch (e: Exception) {
            // Any Exception ends here, including JSONException or a ClassCastException from the
            // Boolean? cast. The message is built from the exception and a table-derived prefix,
            // then logged, and null is returned. resolvedUrl keeps whatever was set before the
            // failure.
            val message = `_u6dfu6e4u6e7u6e2u6e5`.`_۠۠ۥ`(
                e,
                StringBuilder(`_u6e2u6e8u6e6u6e7`.`_ۣۨۥۡ`(encodedStrings(), 57, 10, 1868))
            )
            `_u6dfu6e6u6e4u6e5`.`_۟ۦۤۨۥ`(LogTags.tag(), message)
            return null
        }
    }

    /**
     * 解析配置中的扩展字段并写入播放页面
     */
    @Throws(JSONException::class)
    fun parseJsonConfig(json: JSONObject) {
        // The extension object is parsed and copied before anything is written to the screen. A
        // JSONException from a malformed value therefore leaves both rules and extMap untouched.
        val extField = ShortTextCodec.decode(encodedStrings(), 67, 7, 2093)
        val extMap: HashMap<String, String>?

        if (`u6e6u6e1u6e2u6e3`.`_۟ۥۦ۠ۧ`(json, extField)) {
            // A fresh map is made on each call. JSONObject keys are unique, so no entry is
            // overwritten while copying.
            extMap = HashMap()
            // The field's value must itself be JSON object text, or JSONObject's constructor
            // throws JSONException.
            val extObj = JSONObject(JsonValues.getString(json, extField))
            val keys = `_u6e3u6e1u6e1u6e8`.`_۟ۡۤۧۤ`(extObj)
            while (`_u6dfu6e5u6e4u6e0u6e4`.`_۟ۢۥۧۥ`(keys)) {
                val key = `_u6dfu6e5u6e7u6e1u6e5`.`ۥۧ۟ۥ`(keys) as String
                `u6e6u6e7u6e1u6e5`.`_ۣۨۢ`(extMap, key, JsonValues.getString(extObj, key))
            }
        } else {
            // A missing field yields null, and that null is still assigned below, clearing any
            // earlier extMap.
            extMap = null
        }

        val rulesField = `_u6e4u6e3u6e3u6df`.`_ۤۢۧۧ`(encodedStrings(), 74, 4, 2091)
        val hasRules = `u6e6u6e1u6e2u6e3`.`_۟ۥۦ۠ۧ`(json, rulesField)
        val playActivity = `_u6e8u6e8u6e7u6e4`.`_ۢۨۥۤ`(this)
        // rules is written only when the field exists, so, unlike extMap, a config without it
        // keeps the previous rules.
        if (hasRules) {
            playActivity.rules = JsonValues.getString(json, rulesField)
        }

        playActivity.extMap = extMap
    }

    companion object {

        var scriptSource: String? = null
        var scriptName: String? = null
        var scriptVersion: String? = null

        /**
         * A single map held by the companion, so it is shared by every instance of the class.
         */
        val sessionCache = HashMap<String, String>()

        // 加密的字符串表
        private val ENCODED = shortArrayOf(
            951, 997, 994, 1020, 951, 944, 938, 944, 951, 3172, 1212, 1211, 1185, 1211,
            1212, 1968, 1272, 1183, 1171, 1179, 1180, 1242, 1161, 1813, 1857, 1875, 2050, 2118, 2048, 2138, 2120, 2127,
            2050, 2187, 2180, 2177, 2184, 2263, 2242, 2242, 2242, 1233, 1173, 1163, 1223, 1233, 1172, 1165, 1233, 874,
            814, 823, 1650, -31063, 24735, 30880, 23787, -31146, 24672, 25291, 18874, -30564, -28928, 22198, -28075,
            1910, 1900, 2117, 2120, 2124, 2121, 2120, 2143, 2142, 2115, 2116, 2136, 2143
        )

        /**
         * Returns baseUrl, then a table string, then the query, then a trailing table string. The
         * query joins a head (table string, playId, wrap) with one wrapped key and value part per
         * key drawn from the Uri parsed from playId. For keys k1 and k2 the query is head S part1
         * S part2, where S is the one-entry separator.
         */
        fun rebuildUrl(baseUrl: String, playId: String): String {
            // playId is used twice: parsed here as the Uri whose keys are walked, and appended
            // into the head part below.
            val base: Uri = `u6e6u6e5u6e7u6e6`.`_۠ۤۥۧ`(playId)
            val parts = ArrayList<String>()
            val head = StringBuilder(`_u6e1u6dfu6e7u6e8`.`_۟ۢ۠ۦۤ`(encodedStrings(), 0, 9, 912))
            `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(head, playId)
            val wrap = `_u6dfu6e7u6dfu6e0u6e6`.`_ۤۧۧۦ`(encodedStrings(), 9, 1, 3139)
            `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(head, wrap)
            `_u6dfu6e1u6e2u6e7u6e0`.`_ۣۨۢۨ`(parts, `_u6dfu6e7u6e0u6e6u6e5`.`_ۣۣ۟ۡۤ`(head))
            val keys = IterationHelper.iteratorOf(`_u6dfu6e6u6e3u6dfu6e3`.`ۦۡ۟۟`(base))
            while (`_u6dfu6e5u6e4u6e0u6e4`.`_۟ۢۥۧۥ`(keys)) {
                val keyAny = `_u6dfu6e5u6e7u6e1u6e5`.`ۥۧ۟ۥ`(keys) as String
                val queryValue = `_u6e0u6e7u6e8u6e2`.`_۟۟ۨۥۨ`(base, keyAny)
                // 每个参数前后都包上同一分隔串
                val part = StringBuilder(wrap)
                `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(part, keyAny)
                `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(part, `_u6e0u6e7u6dfu6e5`.`_۠۟ۧۢ`(encodedStrings(), 10, 5, 1179))
                `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(part, queryValue)
                `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(part, wrap)
                `_u6dfu6e1u6e2u6e7u6e0`.`_ۣۨۢۨ`(parts, `_u6dfu6e7u6e0u6e6u6e5`.`_ۣۣ۟ۡۤ`(part))
            }
            val joined = StringBuilder()
            val partIterator = `_u6e0u6dfu6e5u6df`.`_ۣ۟ۦۦۡ`(parts)
            // The loop appends an element, stops after the last one, and otherwise appends the
            // separator, so no separator leads or trails. If parts were empty, query would stay
            // empty.
            if (`_u6dfu6e5u6e4u6e0u6e4`.`_۟ۢۥۧۥ`(partIterator)) {
                while (true) {
                    `_u6e4u6e3u6e0`.`_ۣۢ۠ۢ`(joined, `_u6dfu6e5u6e7u6e1u6e5`.`ۥۧ۟ۥ`(partIterator) as CharSequence)
                    if (!`_u6dfu6e5u6e4u6e0u6e4`.`_۟ۢۥۧۥ`(partIterator)) {
                        break
                    }
                    `_u6e4u6e3u6e0`.`_ۣۢ۠ۢ`(joined, `_u6e1u6e0u6e3`.`ۥۥۤ۟`(encodedStrings(), 15, 1, 1948))
                }
            }
            val query = `_u6dfu6e7u6e0u6e6u6e5`.`_ۣۣ۟ۡۤ`(joined)
            val result = StringBuilder()
            `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(result, baseUrl)
            `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(result, `u6e6u6e8u6e6u6e5`.`_ۣۣ۟ۧ۠`(encodedStrings(), 16, 7, 1266))
            `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(result, query)
            `_u6dfu6e7u6e7u6e3u6e1`.`_۟۟ۢ۠`(result, ShortStringCodec.decode(encodedStrings(), 23, 3, 1896))
            return `_u6dfu6e7u6e0u6e6u6e5`.`_ۣۣ۟ۡۤ`(result)
        }

        /**
         * Returns ENCODED when the helper's check yields zero or more, otherwise null, so every
         * lookup receives either the full table or null.
         */
        fun encodedStrings(): ShortArray? {
            return if (`_u6e0u6e0u6e1u6e8`.`_ۣ۟ۤۡ۠`() >= 0) ENCODED else null
        }
    }
}
